/*
 * Presents a wrapped HwPagerAdapter in reverse order, so pager position p reaches wrapped item
 * count - 1 - p; with 4 items, position 0 is item 3. Calls that take no position, including data
 * set observer registration, go straight to the wrapped adapter, so its change notifications reach
 * the pager directly. lastCount holds the item count from construction or from the last
 * revalidate() that saw a change, and setPrimaryItem maps with it instead of the live count.
 */
package com.hihonor.motionsettings.tutorial;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;

public class ReversedPagerAdapter extends HwPagerAdapter {
    @NonNull
    private final HwPagerAdapter wrappedAdapter;
    final HnViewPager viewPager;
    int lastCount;

    public ReversedPagerAdapter(HnViewPager viewPager, @NonNull HwPagerAdapter wrappedAdapter) {
        this.viewPager = viewPager;
        this.wrappedAdapter = wrappedAdapter;
        this.lastCount = wrappedAdapter.getCount();
    }

    // Moves the pager back in range when the wrapped adapter's item count has changed.
    void revalidate() {
        // Equal counts change nothing. Otherwise the pager moves, without index mapping, to raw
        // position previousCount - 1 floored at 0, and the new count is recorded; lastCount 3 and
        // count 5 give position 2.
        int count = getCount();
        int previousCount = lastCount;
        if (count != previousCount) {
            HnViewPager.setCurrentItemUnmapped(viewPager, Math.max(0, previousCount - 1));
            lastCount = count;
        }
    }

    private int reverse(int position) {
        return (wrappedAdapter.getCount() - position) - 1;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        wrappedAdapter.startUpdate(container);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return wrappedAdapter.instantiateItem(container, (getCount() - position) - 1);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        wrappedAdapter.destroyItem(container, (getCount() - position) - 1, object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        wrappedAdapter.setPrimaryItem(container, (lastCount - position) - 1, object);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        wrappedAdapter.finishUpdate(container);
    }

    @Override
    public int getCount() {
        return wrappedAdapter.getCount();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return wrappedAdapter.isViewFromObject(view, object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        wrappedAdapter.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        return wrappedAdapter.saveState();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        wrappedAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrappedAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public float getPageWidth(int position) {
        return wrappedAdapter.getPageWidth((getCount() - position) - 1);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return wrappedAdapter.getPageTitle((getCount() - position) - 1);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Negative results are sentinels rather than indexes and pass through unmapped;
        // non-negative ones are reversed.
        int originalPosition = this.wrappedAdapter.getItemPosition(object);
        return originalPosition >= 0 ? this.reverse(originalPosition) : originalPosition;
    }

    @NonNull
    public HwPagerAdapter getWrappedAdapter() {
        // Gives access to the adapter in its original order, whose positions are not reversed.
        return this.wrappedAdapter;
    }
}
