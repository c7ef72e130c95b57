/*
 * Relays change notifications from a wrapped adapter to a HeaderWrapperAdapter, shifting each
 * position by the current number of header rows so it matches the wrapper's positions.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import androidx.recyclerview.widget.RecyclerView;

class HeaderAdapterObserver extends RecyclerView.AdapterDataObserver {
    final HeaderWrapperAdapter adapter;

    HeaderAdapterObserver(HeaderWrapperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        // Example: with 2 headers, inserting 3 items at inner position 5 is reported as 3 items at
        // position 7.
        this.adapter.notifyItemRangeInserted(this.adapter.getHeadersCount() + positionStart, itemCount);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        this.adapter.notifyItemRangeChanged(this.adapter.getHeadersCount() + positionStart, itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        int headerCount = this.adapter.getHeadersCount();
        // A moved range is reported as a single item move, with both ends given the same header
        // offset.
        this.adapter.notifyItemMoved(fromPosition + headerCount, toPosition + headerCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        this.adapter.notifyItemRangeRemoved(this.adapter.getHeadersCount() + positionStart, itemCount);
    }
}
