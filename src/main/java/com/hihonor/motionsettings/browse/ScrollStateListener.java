/*
 * Drops search focus as soon as the user starts dragging the app list, using the activity's search
 * view.
 */
package com.hihonor.motionsettings.browse;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {
    final ApplicationListActivity activity;

    ScrollStateListener(ApplicationListActivity applicationListActivity) {
        activity = applicationListActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Dragging the list drops search focus, which also closes the mask.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            activity.mSearchView.clearFocus();
        }
    }

    /**
     * Per-frame scroll positions are not needed; only the state change above is handled.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
