package com.hihonor.uikit.hwrecyclerview.widget;

import android.os.Build.VERSION_CODES;
import android.view.animation.LinearInterpolator;

import androidx.annotation.RequiresApi;

/**
 * This class is a smooth keep scroll runnable. It scrolls the list by a fixed amount
 * on every animation frame.
 */
class SmoothScrollRunnable implements Runnable {
    final HwRecyclerView recyclerView;
    private int scrollAmount;

    /**
     * Construct a new SmoothScrollRunnable object.
     *
     * @param recyclerView RecyclerView
     * @param touchHost TouchTarget (unused)
     */
    SmoothScrollRunnable(HwRecyclerView recyclerView, TouchTarget touchHost) {
        this.recyclerView = recyclerView;
    }

    /**
     * Start the runnable, save the parameter and post it on the next animation frame.
     *
     * @param smoothScrollAmount amount for smooth scroll
     */
    protected void start(int smoothScrollAmount) {
        // Removing any pending post first keeps only one copy of this runnable queued. Repeated
        // start calls then change the amount without stacking scrolls.
        recyclerView.removeCallbacks(this);
        this.scrollAmount = smoothScrollAmount;
        recyclerView.postOnAnimation(this);
    }

    @RequiresApi(api = VERSION_CODES.M)
    @Override
    public void run() {
        if (recyclerView.selectionHelper != null && recyclerView.selectionHelper.isAutoScrolling()) {
            recyclerView.selectionHelper.updateSelection(recyclerView.lastTouchX, recyclerView.lastTouchY,
                    recyclerView.autoScrollDirection);
        }
        recyclerView.smoothScrollBy(0, scrollAmount, new LinearInterpolator());
        // Reposts itself every frame. It stops only when it is removed from the view's callbacks.
        recyclerView.postOnAnimation(this);
    }
}
