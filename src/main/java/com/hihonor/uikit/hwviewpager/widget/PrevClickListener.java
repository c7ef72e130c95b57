/*
 * Click handler that moves the tab strip's pager one page back by setting its current item minus
 * one.
 */
package com.hihonor.uikit.hwviewpager.widget;

import android.view.View;

class PrevClickListener implements View.OnClickListener {
    final HwPagerTabStrip tabStrip;

    PrevClickListener(HwPagerTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }
    @Override
    public void onClick(View v) {
        tabStrip.pager.setCurrentItem(tabStrip.pager.getCurrentItem() - 1);
    }
}
