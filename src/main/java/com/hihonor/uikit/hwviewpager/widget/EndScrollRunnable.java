/*
 * Runnable that sets the pager to the idle scroll state and then runs its populate pass, in that
 * order.
 */
package com.hihonor.uikit.hwviewpager.widget;

class EndScrollRunnable implements Runnable {
    final HwViewPager viewPager;

    EndScrollRunnable(HwViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void run() {
        // 0: idle
        viewPager.setScrollState(0);
        viewPager.populate();
    }
}
