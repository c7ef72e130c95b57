/*
 * Scroll listener that asks the AlphaIndexScroller to recompute its current letter after every
 * scroll step, whatever the direction or distance.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class ScrollStateListener extends RecyclerView.OnScrollListener {
    final AlphaIndexScroller indexDecoration;

    ScrollStateListener(AlphaIndexScroller indexDecoration) {
        this.indexDecoration = indexDecoration;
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
        this.indexDecoration.updateCurrentLetter();
    }
}
