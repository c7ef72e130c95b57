/*
 * Passes adapter data changes on to the indicator as a new page count.
 */
package com.hihonor.uikit.hwdotspageindicator.widget;

import android.database.DataSetObserver;

class AdapterObserver extends DataSetObserver {
    /**
     * Instantiates a new Adapter observer.
     *
     * @param indicator indicator
     */
    AdapterObserver(HwDotsPageIndicator indicator) {
        this.indicator = indicator;
    }

    private final HwDotsPageIndicator indicator;

    @Override
    public void onChanged() {
        // Reads the count through the indicator's pager, so the pager and its adapter must both be
        // set whenever this fires.
        indicator.onPageCountChanged(indicator.viewPager.getAdapter().getCount());
    }
}
