/*
 * Abstract PagerAdapter base that HwViewPager requires for its pages. Its one addition is
 * registerInnerObserver, which the pager calls from setAdapter to attach its data-set observer,
 * and which by default registers that observer on this adapter.
 */
package com.hihonor.uikit.hwviewpager.widget;

import android.database.DataSetObserver;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Base of the adapters that supply the pages of a {@link HwViewPager}. The page API is the one of
 * AndroidX's PagerAdapter; this class adds the hook through which the pager observes the data.
 */
public abstract class HwPagerAdapter extends PagerAdapter {
    /**
     * Registers the pager's own data-set observer. A wrapping adapter passes it on to the adapter it
     * wraps, so the pager hears about changes of the data that really changes.
     *
     * @param observer the pager's observer
     */
    void registerInnerObserver(DataSetObserver observer) {
        registerDataSetObserver(observer);
    }
}
