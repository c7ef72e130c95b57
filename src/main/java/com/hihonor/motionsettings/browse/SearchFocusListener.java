/*
 * Animates the activity's mask layer with the search field's focus, opening it on gain and closing
 * it on loss. A new animator is built and started on each change.
 */
package com.hihonor.motionsettings.browse;

import android.view.View;

import com.hihonor.android.view.HwSearchAnimationUtils;

class SearchFocusListener implements View.OnFocusChangeListener {
    final ApplicationListActivity activity;

    SearchFocusListener(ApplicationListActivity applicationListActivity) {
        activity = applicationListActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            HwSearchAnimationUtils.getSearchFixedOpenAnimator(activity, activity.maskLayer).start();
        } else {
            HwSearchAnimationUtils.getSearchFixedCloseAnimator(activity, activity.maskLayer).start();
        }
    }
}
