package com.hihonor.uikit.hwspinner.widget;

import android.content.res.Resources;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;
import android.widget.ThemedSpinnerAdapter;

import androidx.annotation.Nullable;

/**
 * Wraps a SpinnerAdapter for use as a popup list; every method tolerates a null adapter, which
 * reports zero items and no views.
 */
class SpinnerAdapterWrapper implements ListAdapter, SpinnerAdapter {
    private ListAdapter listAdapter;
    private SpinnerAdapter adapter;

    /**
     * A themed adapter gets this theme only if it has no drop-down theme yet; an existing one is
     * kept.
     */
    SpinnerAdapterWrapper(@Nullable SpinnerAdapter spinnerAdapter, @Nullable Resources.Theme theme) {
        this.adapter = spinnerAdapter;
        if (spinnerAdapter instanceof ListAdapter) {
            this.listAdapter = (ListAdapter) spinnerAdapter;
        }
        if (theme != null && (spinnerAdapter instanceof ThemedSpinnerAdapter)) {
            ThemedSpinnerAdapter themedSpinnerAdapter = (ThemedSpinnerAdapter) spinnerAdapter;
            if (themedSpinnerAdapter.getDropDownViewTheme() == null) {
                themedSpinnerAdapter.setDropDownViewTheme(theme);
            }
        }
    }

    /**
     * When the adapter is not a ListAdapter, every item counts as enabled.
     */
    public boolean areAllItemsEnabled() {
        boolean z = true;
        if (this.listAdapter == null) {
            return true;
        }
        if (!this.listAdapter.areAllItemsEnabled()) {
            z = false;
        }
        return z;
    }

    public boolean isEnabled(int i) {
        boolean z = true;
        if (this.listAdapter == null) {
            return true;
        }
        if (!this.listAdapter.isEnabled(i)) {
            z = false;
        }
        return z;
    }

    public int getCount() {
        return this.adapter == null ? 0 : this.adapter.getCount();
    }

    public Object getItem(int i) {
        return this.adapter == null ? null : this.adapter.getItem(i);
    }

    public long getItemId(int i) {
        // The id is -1 when no adapter is set.
        return this.adapter == null ? -1 : this.adapter.getItemId(i);
    }

    public boolean hasStableIds() {
        return this.adapter != null && this.adapter.hasStableIds();
    }

    /**
     * The popup list shows drop-down views, so both methods return the same view.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        return getDropDownView(i, view, viewGroup);
    }

    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        return this.adapter == null ? null : this.adapter.getDropDownView(i, view, viewGroup);
    }

    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(dataSetObserver);
        }
    }

    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
    }

    public boolean isEmpty() {
        boolean z = true;
        if (getCount() != 0) {
            z = false;
        }
        return z;
    }

    /**
     * One view type is reported whatever the wrapped adapter says, so any recycled view can be
     * reused for any position.
     */
    public int getItemViewType(int i) {
        return 0;
    }

    public int getViewTypeCount() {
        return 1;
    }
}
