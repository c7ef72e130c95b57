/*
 * Turns scroll input into single page moves. A nonzero delta while scrollState is 0 calls
 * onPositiveScroll for a positive delta and onNegativeScroll for a negative one, then returns
 * true. A zero delta, or a pager that is moving, returns false.
 */
package com.hihonor.uikit.hwviewpager.widget;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import app.input.events.OnScrollListener;

class SwipeEdgeListener implements OnScrollListener {

    final HwViewPager viewPager;

    SwipeEdgeListener(HwViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public boolean onScroll(float scrollDx, @NonNull MotionEvent event) {
        if (viewPager.isFloatEqual(scrollDx, 0.0F)) {
            return false;
        }
        // only page while the pager is idle
        if (viewPager.scrollState == 0) {
            if (scrollDx > 0) {
                viewPager.onPositiveScroll();
            } else {
                viewPager.onNegativeScroll();
            }
            return true;
        }
        return false;
    }
}
