/*
 * Presents a spinner adapter as a ListAdapter for the drop-down list. Every call forwards to the
 * wrapped adapter, and a null adapter reads as an empty, enabled list. Every row, including rows
 * drawn through getView, is built with the adapter's drop-down view, and a single view type is
 * reported.
 */
package com.hihonor.uikit.hwspinner.widget;

import android.content.res.Resources;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;
import android.widget.ThemedSpinnerAdapter;

import androidx.annotation.Nullable;

class SpinnerAdapterWrapper implements ListAdapter, SpinnerAdapter {
    private ListAdapter listAdapter;
    private SpinnerAdapter adapter;

    /**
     * The same object is kept twice: once as a SpinnerAdapter for data and views, and once as a
     * ListAdapter only when it implements that interface, for the enabled checks.
     */
    SpinnerAdapterWrapper(@Nullable SpinnerAdapter spinnerAdapter, @Nullable Resources.Theme theme) {
        this.adapter = spinnerAdapter;
        if (spinnerAdapter instanceof ListAdapter) {
            this.listAdapter = (ListAdapter) spinnerAdapter;
        }
        // The given theme is applied only to a themed adapter that has no drop-down theme yet, so
        // a theme already set on the adapter is kept.
        if (theme != null && (spinnerAdapter instanceof ThemedSpinnerAdapter)) {
            ThemedSpinnerAdapter themedSpinnerAdapter = (ThemedSpinnerAdapter) spinnerAdapter;
            if (themedSpinnerAdapter.getDropDownViewTheme() == null) {
                themedSpinnerAdapter.setDropDownViewTheme(theme);
            }
        }
    }

    /**
     * Without a ListAdapter view of the adapter, every row is treated as enabled.
     */
    public boolean areAllItemsEnabled() {
        if (this.listAdapter == null) {
            return true;
        }
        return this.listAdapter.areAllItemsEnabled();
    }

    public boolean isEnabled(int position) {
        if (this.listAdapter == null) {
            return true;
        }
        return this.listAdapter.isEnabled(position);
    }

    public int getCount() {
        return this.adapter == null ? 0 : this.adapter.getCount();
    }

    public Object getItem(int position) {
        return this.adapter == null ? null : this.adapter.getItem(position);
    }

    public long getItemId(int position) {
        // A missing adapter yields -1 as the id, next to a count of 0 and null items and views.
        return this.adapter == null ? -1 : this.adapter.getItemId(position);
    }

    public boolean hasStableIds() {
        return this.adapter != null && this.adapter.hasStableIds();
    }

    /**
     * List rows reuse the drop-down view, so the popup shows the same rows as the adapter's
     * drop-down.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        return getDropDownView(position, convertView, parent);
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return this.adapter == null ? null : this.adapter.getDropDownView(position, convertView, parent);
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
        return getCount() == 0;
    }

    /**
     * One view type for all positions matches getViewTypeCount, which lets the list recycle any
     * row view for any position.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    public int getViewTypeCount() {
        return 1;
    }
}
