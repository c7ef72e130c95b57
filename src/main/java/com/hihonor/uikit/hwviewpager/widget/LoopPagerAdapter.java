/*
 * Wraps another HwPagerAdapter so the pager can loop. With infiniteLoop set, the reported count is
 * the wrapped count plus four. Position-based calls (instantiate, destroy, title, width, primary
 * item) are mapped to real positions through toRealPosition. Observers, state saving and the
 * update bracket go straight to the wrapped adapter. When cacheEdgeItems is set, destroyItem keeps
 * the objects at virtual positions 2 and wrappedCount+1 in cachedItems. A later instantiateItem at
 * the same position returns that object instead of asking the wrapped adapter.
 */
package com.hihonor.uikit.hwviewpager.widget;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

class LoopPagerAdapter extends HwPagerAdapter {
    @NonNull
    private final HwPagerAdapter adapter;

    /**
     * Edge-page objects awaiting reuse, keyed by virtual position.
     */
    private SparseArray cachedItems = new SparseArray();

    private boolean cacheEdgeItems;

    private boolean infiniteLoop;

    protected LoopPagerAdapter(@NonNull HwPagerAdapter adapterIn, boolean infiniteLoop) {
        adapter = adapterIn;
        this.infiniteLoop = infiniteLoop;
    }

    /**
     * Subtracts the offset of two and takes the remainder modulo the wrapped count, turning a
     * negative Java remainder positive. With 5 real pages this maps 0→3, 1→4, 2→0, 6→4 and 8→1. An
     * empty wrapped adapter returns 0 instead of dividing by zero.
     */
    int toRealPosition(int position) {
        int count = getWrappedCount();
        if (count == 0) {
            return 0;
        }

        int realPosition = (position - 2) % count;
        if (realPosition < 0) {
            realPosition += count;
        }
        return realPosition;
    }

    /**
     * Maps onto the first copy of the real pages: real 0 becomes 2 and real 4 becomes 6.
     */
    int toVirtualPosition(int realPosition) {
        return realPosition + 2;
    }

    @Override
    void registerInnerObserver(DataSetObserver observer) {
        adapter.registerInnerObserver(observer);
    }

    void setCacheEdgeItems(boolean cacheEdgeItems) {
        this.cacheEdgeItems = cacheEdgeItems;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        int wrappedCount = getWrappedCount();
        // Virtual position of the last real page; for 5 real pages it is 6.
        int lastPosition = wrappedCount + 2 - 1;

        int realPosition = position;
        if (infiniteLoop) {
            realPosition = toRealPosition(position);
        }

        // Only the first and last real pages are cached. Every other page, and every page when
        // caching is off, is destroyed by the wrapped adapter.
        if (!cacheEdgeItems || (position != 2 && position != lastPosition)) {
            adapter.destroyItem(container, realPosition, object);
            return;
        }

        // The object is keyed by its virtual position, so only an instantiateItem at that same
        // position reuses it. A second cached destroy at that position replaces the earlier entry.
        ItemInfo itemInfo = new ItemInfo(container, realPosition, object);
        cachedItems.put(position, itemInfo);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public int getCount() {
        // Two extra positions sit on each side of the real pages. For example, 5 real pages give
        // virtual positions 0 to 8, with the real pages at 2 to 6.
        return infiniteLoop ? adapter.getCount() + 4 : adapter.getCount();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return adapter.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int realPosition = position;
        if (infiniteLoop) {
            realPosition = toRealPosition(position);
        }
        return adapter.getPageTitle(realPosition);
    }

    @Override
    public float getPageWidth(int position) {
        int realPosition = position;
        if (infiniteLoop) {
            realPosition = toRealPosition(position);
        }
        return adapter.getPageWidth(realPosition);
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int realPosition = position;
        if (infiniteLoop) {
            realPosition = toRealPosition(position);
        }

        if (!cacheEdgeItems) {
            return adapter.instantiateItem(container, realPosition);
        }

        // A cache hit is removed, so each cached object is handed out once. A miss falls back to
        // the wrapped adapter.
        ItemInfo cachedItem = (ItemInfo) cachedItems.get(position);
        if (cachedItem == null) {
            return adapter.instantiateItem(container, realPosition);
        }

        cachedItems.remove(position);
        return cachedItem.item;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return adapter.isViewFromObject(view, object);
    }

    HwPagerAdapter getWrappedAdapter() {
        return adapter;
    }

    int getWrappedCount() {
        return adapter.getCount();
    }

    @Override
    public void registerDataSetObserver(@NonNull DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        adapter.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        int realPosition = position;
        if (infiniteLoop) {
            realPosition = toRealPosition(position);
        }
        adapter.setPrimaryItem(container, realPosition, object);
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void unregisterDataSetObserver(@NonNull DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }
}
