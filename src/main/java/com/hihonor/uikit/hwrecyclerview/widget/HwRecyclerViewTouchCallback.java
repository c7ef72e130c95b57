package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import app.input.events.OnScrollDeltaListener;

/**
 * Forwards scroll deltas to the owning HwRecyclerView. The MotionEvent is not passed on.
 */
class HwRecyclerViewTouchCallback implements OnScrollDeltaListener {
    final HwRecyclerView hwRecyclerView;

    HwRecyclerViewTouchCallback(HwRecyclerView hwRecyclerView) {
        this.hwRecyclerView = hwRecyclerView;
    }

    /**
     *OnScrollDeltaListener.onScrollDelta
     *
     * @param deltaX deltaX
     * @param deltaY deltaY
     * @param event MotionEvent
     * @return the result of the recycler view's handling
     */
    @Override
    public boolean onScrollDelta(float deltaX, float deltaY, @NonNull MotionEvent event) {
        // The result is whatever handleScrollDelta reports.
        return this.hwRecyclerView.handleScrollDelta(deltaX, deltaY);
    }
}
