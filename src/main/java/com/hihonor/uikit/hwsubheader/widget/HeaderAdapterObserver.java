package com.hihonor.uikit.hwsubheader.widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Clears cached headers on a full change, a removal or a move, since cached positions may no
 * longer match. Insertions and item-range changes use the no-op defaults and keep the cache.
 */
class HeaderAdapterObserver extends RecyclerView.AdapterDataObserver {
    final HwSubHeader header;

    HeaderAdapterObserver(HwSubHeader hwSubHeader) {
        this.header = hwSubHeader;
    }

    public void onChanged() {
        if (this.header.headerCache != null) {
            this.header.headerCache.clear();
        }
    }

    public void onItemRangeRemoved(int i, int i2) {
        if (this.header.headerCache != null) {
            this.header.headerCache.clear();
        }
    }

    public void onItemRangeMoved(int i, int i2, int i3) {
        if (this.header.headerCache != null) {
            this.header.headerCache.clear();
        }
    }
}
