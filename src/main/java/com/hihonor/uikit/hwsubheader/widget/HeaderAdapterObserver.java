/*
 * Registered as a RecyclerView adapter observer on HwSubHeader, so that each kind of data change
 * empties the shared header cache.
 */
package com.hihonor.uikit.hwsubheader.widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Clears cached headers on any change, since cached positions or their bound contents may no
 * longer match.
 */
class HeaderAdapterObserver extends RecyclerView.AdapterDataObserver {
    final HwSubHeader header;

    HeaderAdapterObserver(HwSubHeader hwSubHeader) {
        this.header = hwSubHeader;
    }

    public void onChanged() {
        // The cache may be null, so each callback checks it before clearing.
        if (this.header.headerCache != null) {
            this.header.headerCache.clear();
        }
    }

    public void onItemRangeInserted(int positionStart, int itemCount) {
        // Inserts and changes go through onChanged; removals and moves clear the cache directly,
        // with the same effect.
        onChanged();
    }

    public void onItemRangeChanged(int positionStart, int itemCount) {
        onChanged();
    }

    public void onItemRangeRemoved(int positionStart, int itemCount) {
        if (this.header.headerCache != null) {
            this.header.headerCache.clear();
        }
    }

    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        if (this.header.headerCache != null) {
            this.header.headerCache.clear();
        }
    }
}
