/*
 * Presents RecyclerView with one flat list: the header views, then the wrapped adapter's items,
 * then the footer views, then an optional single footer view. Positions are mapped by subtracting
 * the header count and then the wrapped item count. View types come from the header and footer map
 * keys, from the wrapped adapter, or are Integer.MAX_VALUE for the footer view. onCreateViewHolder
 * checks the view type against those maps before it delegates, and lifecycle callbacks reach the
 * wrapped adapter only for holders that are not HeaderViewHolder.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps an adapter and adds header and footer views around its items.
 */
public class HeaderWrapperAdapter extends RecyclerView.Adapter {
    /**
     * Maps view type keys to header views; the index order in the map is the order in which the
     * headers appear.
     */
    private SparseArrayCompat headers;

    /**
     * Maps view type keys to footer views, shown in index order after the wrapped items.
     */
    private SparseArrayCompat footers;

    /**
     * An extra footer placed after all mapped footers; it is counted only when non-null.
     */
    private View footerView;

    private RecyclerView.Adapter wrappedAdapter;

    private RecyclerView.AdapterDataObserver adapterObserver;

    /**
     * The view type of footerView. Because the header and footer maps are checked first, their
     * keys and the wrapped adapter's view types should not use this value.
     */
    private static final int FOOTER_VIEW_TYPE = Integer.MAX_VALUE;

    private static final String TAG = "HeaderRecyclerView";

    /**
     * Used only to build placeholder views when no usable holder is created.
     */
    private Context context;

    /**
     * The header and footer maps and footerView are stored as given. HeaderAdapterObserver is
     * registered on the wrapped adapter so that it receives that adapter's change events.
     */
    HeaderWrapperAdapter(SparseArrayCompat headerViews, SparseArrayCompat footerViews,
                         View footerView, RecyclerView.Adapter adapter, Context context) {
        adapterObserver = new HeaderAdapterObserver(this);

        this.headers = headerViews;
        this.footers = footerViews;
        this.footerView = footerView;
        this.context = context;
        if (this.wrappedAdapter != null) {
            this.wrappedAdapter.unregisterAdapterDataObserver(adapterObserver);
        }
        this.wrappedAdapter = adapter;
        if (this.wrappedAdapter != null) {
            this.wrappedAdapter.registerAdapterDataObserver(adapterObserver);
        }
    }

    public int getHeadersCount() {
        return headers != null ? headers.size() : 0;
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    @Override
    public int getItemCount() {
        // Example: 2 headers, 10 wrapped items, 1 footer and a footer view give 14 positions.
        int footerCount = footers != null ? footers.size() : 0;
        int adapterCount = wrappedAdapter != null ? wrappedAdapter.getItemCount() : 0;
        int footerViewCount = footerView != null ? 1 : 0;
        return getHeadersCount() + footerCount + footerViewCount + adapterCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int numHeaders = getHeadersCount();

        // Header views are bound to nothing, so their positions are skipped.
        if (position < numHeaders) {
            return;
        }

        // Example: with 2 headers, position 5 binds wrapped item 3. Footer positions land at or
        // beyond the wrapped count and are not bound.
        position = position - numHeaders;

        if (wrappedAdapter != null && position < wrappedAdapter.getItemCount()) {
            wrappedAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int numHeaders = getHeadersCount();
        // Each header uses its map key at that index as its view type, so each header gets a type
        // of its own.
        if (position < numHeaders && headers != null) {
            return headers.keyAt(position);
        }

        int adjPosition = position - numHeaders;
        int adapterCount = 0;

        if (wrappedAdapter != null) {
            adapterCount = wrappedAdapter.getItemCount();
            if (adjPosition < adapterCount) {
                return wrappedAdapter.getItemViewType(adjPosition);
            }
        }

        int numFooters = footers != null ? footers.size() : 0;
        // Example: with 2 headers, 10 items and 1 footer, position 12 gives adjPosition 10 and
        // footerPosition 0, which is the footer key. Position 13 gives footerPosition 1 and falls
        // through to FOOTER_VIEW_TYPE.
        int footerPosition = adjPosition - adapterCount;

        if (footerPosition < numFooters && footers != null) {
            return footers.keyAt(footerPosition);
        }

        return FOOTER_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Header and footer keys take priority, so a wrapped view type equal to one of those keys
        // gets a header or footer holder.
        if (headers != null && headers.get(viewType) != null) {
            holder = new HeaderViewHolder((View) (headers.get(viewType)), false);
        } else if (footers != null && footers.get(viewType) != null) {
            holder = new HeaderViewHolder((View) (footers.get(viewType)), true);
        } else if (viewType == FOOTER_VIEW_TYPE) {
            holder = new HeaderViewHolder(footerView, false);
        } else {
            Log.w(TAG, "onCreateViewHolder, viewType no match header view.");
        }

        // The holder is still null here only when no header or footer type matched.
        if (holder == null && wrappedAdapter != null) {
            holder = wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
        Log.w(TAG, "onCreateViewHolder, viewType does not match.");

        // A missing holder or one whose view is already attached is replaced by an empty placeholder.
        if (holder == null || (holder.itemView != null && holder.itemView.getParent() != null)) {
            // A view that already has a parent cannot be added to the list again. This is the case
            // when a second holder is created for a header or footer view that is already in use.
            holder = new HeaderViewHolder(new View(context), false);
        }

        return holder;
    }

    // Header and footer holders are not forwarded to the wrapped adapter.
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof HeaderViewHolder) && wrappedAdapter != null) {
            wrappedAdapter.onViewRecycled(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Placeholder holders are also HeaderViewHolder, so they are never forwarded either.
        if (!(holder instanceof HeaderViewHolder) && wrappedAdapter != null) {
            wrappedAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof HeaderViewHolder) && wrappedAdapter != null) {
            wrappedAdapter.onViewDetachedFromWindow(holder);
        }
    }

}
