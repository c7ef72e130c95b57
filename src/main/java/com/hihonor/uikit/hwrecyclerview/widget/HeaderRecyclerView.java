package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.motionservice.R;

/**
 * Wraps every adapter so header and footer views can be shown around its items.
 */
public class HeaderRecyclerView extends HwRecyclerView {
    private static final int HEADER_TYPE_BASE = -100000;
    private static final int FOOTER_TYPE_BASE = -200000;

    private SparseArrayCompat headerViews;
    private SparseArrayCompat footerViews;
    private View footerView;
    private RecyclerView.Adapter mAdapter;
    private Context context;

    public HeaderRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, R.attr.hwRecyclerViewStyle);
        this.headerViews = new SparseArrayCompat(10);
        this.footerViews = new SparseArrayCompat(10);
        this.context = context;
    }

    public HeaderRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.headerViews = new SparseArrayCompat(10);
        this.footerViews = new SparseArrayCompat(10);
        this.context = context;
    }

    /**
     * setAdapter
     *
     * @param adapter RecyclerView.Adapter
     */
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The wrapper gets the header and footer maps and the current footerView, which may be
        // null. mAdapter and the RecyclerView hold the wrapper, not the caller's adapter.
        this.mAdapter = new HeaderWrapperAdapter(this.headerViews, this.footerViews, this.footerView, adapter, this.context);
        super.setAdapter(this.mAdapter);
    }

    /**
     * Adds a view shown above the adapter's items. Its view type is its place in the header map,
     * counted from a base that adapters' own view types do not reach.
     *
     * @param view the header view
     */
    public void addHeaderView(View view) {
        this.headerViews.put(HEADER_TYPE_BASE + this.headerViews.size(), view);
        if (this.mAdapter != null) {
            this.mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds a view shown below the adapter's items, typed as {@link #addHeaderView} is.
     *
     * @param view the footer view
     */
    public void addFooterView(View view) {
        this.footerViews.put(FOOTER_TYPE_BASE + this.footerViews.size(), view);
        if (this.mAdapter != null) {
            this.mAdapter.notifyDataSetChanged();
        }
    }
}
