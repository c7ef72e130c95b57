/*
 * Sends both change and invalidation notifications from the adapter to HwViewPager.dataSetChanged,
 * so the pager handles the two alike.
 */
package com.hihonor.uikit.hwviewpager.widget;

import android.database.DataSetObserver;

class PagerDataSetObserver extends DataSetObserver {

    final HwViewPager viewPager;

    PagerDataSetObserver(HwViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onChanged() {
        viewPager.dataSetChanged();
    }

    @Override
    public void onInvalidated() {
        viewPager.dataSetChanged();
    }
}
