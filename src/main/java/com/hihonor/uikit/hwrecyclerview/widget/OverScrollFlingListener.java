/*
 * Feeds HwRecyclerView's overscroll. Each onScrolled call stores the delta, adds dy to the list's
 * totalScrollY and calls handleScrolled. When a fling ends, onScrollStateChanged passes the stored
 * delta to startOverScrollFling. The fling starts only if no scrollAnimator runs, a layout manager
 * and an OverScroller exist, every scrollable axis allows overscroll, and skipOverScrollFling is
 * false.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.util.Log;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Tracks the latest scroll delta and scroll state, so a fling that settles into idle can carry on
 * as an overscroll fling.
 */
class OverScrollFlingListener extends RecyclerView.OnScrollListener {
    /**
     * The list whose fields totalScrollY, scrollAnimator and skipOverScrollFling are read and
     * written here; onScrollStateChanged checks this list, not the one passed to it.
     */
    final HwRecyclerView recyclerView;
    /**
     * Starts at 0, RecyclerView.SCROLL_STATE_IDLE, so a fling end is only seen after a SETTLING
     * state has actually been reported.
     */
    private int lastScrollState;
    /**
     * Delta of the most recent onScrolled call, handed to startOverScrollFling as the fling's last
     * step: a fling whose last frame moved dy 12 passes 12.
     */
    private int dx;
    private int dy;

    OverScrollFlingListener(HwRecyclerView hwRecyclerView) {
        this.lastScrollState = 0;
        this.dx = 0;
        this.dy = 0;
        this.recyclerView = hwRecyclerView;
    }

    /**
     * RecyclerView.OnScrollListener.onScrollStateChanged
     *
     * @param recyclerView RecyclerView
     * @param newState   newState
     */
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // At the top edge, where it cannot scroll up, the running total goes back to 0. Rounding
        // drift in the summed deltas is therefore not kept.
        if (!this.recyclerView.canScrollVertically(-1)) {
            this.recyclerView.totalScrollY = 0;
        }

        // The state is swapped before the check so the old state can be compared with the new one.
        // The stored state is updated even when a later branch returns early.
        int previousState = this.lastScrollState;
        this.lastScrollState = newState;
        // Only the SETTLING to IDLE transition, the end of a fling, can start an overscroll fling.
        if (previousState == RecyclerView.SCROLL_STATE_SETTLING &&
                this.lastScrollState == RecyclerView.SCROLL_STATE_IDLE) {
            // Nothing starts while scrollAnimator is running.
            if (this.recyclerView.scrollAnimator == null || !this.recyclerView.scrollAnimator.isRunning()) {
                RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    Log.e("HwRecyclerView", "onScrollStateChanged: call getLayoutManager failed");
                    return;
                }

                // Each axis the layout manager scrolls must allow overscroll. An axis it cannot
                // scroll does not block.
                if (!layoutManager.canScrollVertically() || this.recyclerView.isVerticalOverScrollAllowed()) {
                    if (!layoutManager.canScrollHorizontally() || this.recyclerView.isHorizontalOverScrollAllowed()) {
                        OverScroller scroller = this.recyclerView.getOverScroller();
                        if (scroller == null) {
                            return;
                        }

                        if (!this.recyclerView.skipOverScrollFling) {
                            // Takes the delta from the last onScrolled call as its input.
                            this.recyclerView.startOverScrollFling(scroller, this.dx, this.dy, 0L);
                        }

                    }
                }
            }
        }
    }

    /**
     * RecyclerView.OnScrollListener.onScrolled
     *
     * @param recyclerView RecyclerView
     * @param dx dx
     * @param dy dy
     */
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Only the latest delta is kept, not a sum. totalScrollY carries the sum.
        this.dx = dx;
        this.dy = dy;
        // The sum resets only at the top edge in onScrollStateChanged, so it follows the offset
        // from the top: scrolling down 30 and then up 10 leaves 20.
        this.recyclerView.totalScrollY += dy;
        // Runs after totalScrollY already includes this dy.
        this.recyclerView.handleScrolled();
    }
}
