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
    private SparseArrayCompat headerViews;
    private SparseArrayCompat footerViews;
    private View headerView;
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
        // The wrapper gets the header and footer maps and the current headerView, which may be
        // null. mAdapter and the RecyclerView hold the wrapper, not the caller's adapter.
        this.mAdapter = new HeaderWrapperAdapter(this.headerViews, this.footerViews, this.headerView, adapter, this.context);
        super.setAdapter(this.mAdapter);
    }
}
