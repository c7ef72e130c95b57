/*
 * Adapter observer that turns every kind of data change into one onAdapterDataChanged call on the
 * mouse selection handler. Ranges, positions and payloads are ignored; only the fact that the data
 * changed is passed on, so the handler must work out for itself what is still valid.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

class ContentAdapterObserver extends RecyclerView.AdapterDataObserver {
    final MouseSelectionHandler selectionHandler;

    ContentAdapterObserver(MouseSelectionHandler selectionHandler, GestureDelegate delegate) {
        this.selectionHandler = selectionHandler;
    }

    /**
     * RecyclerView.AdapterDataObserver.onItemRangeChanged
     *
     * @param positionStart positionStart
     * @param itemCount itemCount
     * @param payload payload
     */
    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
        this.selectionHandler.onAdapterDataChanged();
        // This goes to the two-argument overload, which notifies the handler again, so a change
        // with a payload reaches onAdapterDataChanged twice.
        this.onItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onChanged() {
        this.selectionHandler.onAdapterDataChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        this.selectionHandler.onAdapterDataChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        this.selectionHandler.onAdapterDataChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        this.selectionHandler.onAdapterDataChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        this.selectionHandler.onAdapterDataChanged();
    }
}
