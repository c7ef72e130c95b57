package com.hihonor.uikit.hwrecyclerview.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout and vertical scrolling defer to LinearLayoutManager unchanged.
 */
public class HwLinearLayoutManager extends LinearLayoutManager {
    protected HwLinearLayoutManager() {
        super(null);
    }

    /**
     * onLayoutChildren.
     *
     * @param recycler RecyclerView.Recycler
     * @param state RecyclerView.State
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    /**
     * scrollVerticallyBy
     *
     * @param dy delta y
     * @param recycler Recycler
     * @param state State
     * @return int
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
