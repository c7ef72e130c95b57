package com.hihonor.uikit.hwviewpager.widget;

/**
 * Receives the page changes of a {@link HwViewPager}: scrolling, selection and scroll state
 * (0 idle, 1 dragging, 2 settling).
 */
public interface OnPageChangeListener {
    /**
     * Called while the current page scrolls.
     *
     * @param position the page at the left edge
     * @param positionOffset how far the next page has come in, from 0 to 1
     * @param positionOffsetPixels the same in pixels
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * Called when a new page becomes the selected one.
     *
     * @param position the selected page
     */
    void onPageSelected(int position);

    /**
     * Called when the scroll state changes.
     *
     * @param state 0 idle, 1 dragging, 2 settling
     */
    void onPageScrollStateChanged(int state);
}
