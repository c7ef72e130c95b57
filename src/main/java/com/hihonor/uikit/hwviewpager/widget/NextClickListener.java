/*
 * Click handler that moves the tab strip's pager one page forward by setting its current item plus
 * one.
 */
package com.hihonor.uikit.hwviewpager.widget;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final HwPagerTabStrip tabStrip;

    NextClickListener(HwPagerTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }
    @Override
    public void onClick(View v) {
        tabStrip.pager.setCurrentItem(tabStrip.pager.getCurrentItem() + 1);
    }
}
