/*
 * Drives a one-shot fling on an HwRecyclerView. start records the offset and start time, marks the
 * fling active and runs at once. run asks the view to continue the fling, then stops nested
 * scrolling and clears the view's fling flag and state. Because isFinished is set again, any later
 * run call does nothing until start is called again.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.animation.AnimationUtils;
import android.widget.OverScroller;

class FlingRunnable implements Runnable {

    private final int[] consumed = new int[2];

    private int flingOffset;

    boolean isFinished = true;

    final HwRecyclerView recyclerView;
    private int scrollState = 0;
    private long startTime = 0;

    FlingRunnable(HwRecyclerView recyclerView, TouchTarget touchHost) {
        this.recyclerView = recyclerView;
    }

    final void finishScroll() {
        recyclerView.stopNestedScroll();
        recyclerView.isFlinging = false;
        scrollState = 0;
        recyclerView.flingState = 0;
        isFinished = true;
    }

    /**
     * Starts the fling with the given offset.
     *
     * @param scroller the scroller
     * @param flingOffset the fling offset
     */
    void start(OverScroller scroller, int flingOffset) {
        this.flingOffset = flingOffset;
        scrollState = 1;
        isFinished = false;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        run();
    }

    @Override
    public void run() {
        // Guards against a post or repeated call after finishScroll has already reset the state.
        if (isFinished) {
            return;
        }
        recyclerView.continueFling();
        finishScroll();
    }
}
