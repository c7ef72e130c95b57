/*
 * Runs one auto-play step: it moves the indicator's pager forward by one page and, while autoPlay
 * is set, posts autoPlayRunnable again after autoPlayInterval through the indicator's handler. If
 * the pager or adapter is missing, or there are fewer than two pages, it only logs a warning.
 */
package com.hihonor.uikit.hwdotspageindicator.widget;

import android.util.Log;

import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;

class AutoScrollTask implements Runnable {
    /**
     * Instantiates a new Auto scroll task.
     *
     * @param indicator indicator
     */
    AutoScrollTask(HwDotsPageIndicator indicator) {
        this.indicator = indicator;
    }

    private final HwDotsPageIndicator indicator;

    @Override
    public void run() {
        String output = null;
        if (indicator.viewPager != null && indicator.viewPager.getAdapter() != null) {
            final HwPagerAdapter adapter = indicator.viewPager.getAdapter();
            if (adapter.getCount() >= 2) {
                int currentIndex = indicator.viewPager.getCurrentItem();
                // Without looping, the last page jumps back to 0 with no animation, e.g. with 3
                // pages index 2 goes to 0 while index 1 scrolls smoothly to 2. With looping,
                // current plus one is requested even from the last page.
                if (!indicator.viewPager.isLoopEnabled() && currentIndex == adapter.getCount() - 1) {
                    indicator.viewPager.setCurrentItem(0, false);
                } else {
                    indicator.viewPager.setCurrentItem(currentIndex + 1, true);
                }
                if (indicator.autoPlay) {
                    indicator.handler.postDelayed(indicator.autoPlayRunnable, indicator.autoPlayInterval);
                }
                return;
            } else {
                output = "the page count is less than two";
            }
        } else {
            output = new StringBuilder("Runnable, mViewPager=").append(indicator.viewPager).toString();
        }
        Log.w("HwDotsPageIndicator", output);
    }
}
