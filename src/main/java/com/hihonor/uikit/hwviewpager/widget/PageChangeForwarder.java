/*
 * Sits between HwViewPager and a client OnPageChangeListener. When the adapter is a
 * LoopPagerAdapter and looping is on, it turns the pager's virtual positions into real ones. All
 * three callbacks are dropped while pageEventsSuppressed is set. The scroll-state and scroll
 * callbacks also perform the loop jump: on position 1 or count-2, the pager is moved without
 * animation to the virtual position of the same real page. onPageSelected passes a page on only
 * when it differs from the last one passed.
 */
package com.hihonor.uikit.hwviewpager.widget;

import androidx.annotation.NonNull;

class PageChangeForwarder implements OnPageChangeListener {

    @NonNull
    private final OnPageChangeListener delegate;

    /**
     * Real position last sent to the delegate's onPageScrolled.
     */
    private int adjustedPosition;

    /**
     * Offset from the previous onPageScrolled. It starts at -1, so the first callback can never
     * trigger the jump.
     */
    private float lastPositionOffset;

    /**
     * Last real position sent to onPageSelected. It starts at -1, so the first selection at any
     * non-negative position is passed on.
     */
    private float lastSelectedPage;

    final HwViewPager viewPager;

    PageChangeForwarder(HwViewPager viewPager, OnPageChangeListener delegate, ItemPositionComparator comparator) {
        this.viewPager = viewPager;
        this.lastPositionOffset = -1;
        this.lastSelectedPage = -1;
        this.delegate = delegate;
        this.adjustedPosition = -1;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (viewPager.pageEventsSuppressed) {
            return;
        }
        if (viewPager.adapter != null) {
            int oldPosition = viewPager.currentItem;
            int realPosition;
            if (viewPager.adapter instanceof LoopPagerAdapter && viewPager.loopEnabled) {
                LoopPagerAdapter adapter = (LoopPagerAdapter) viewPager.adapter;
                realPosition = adapter.toRealPosition(oldPosition);
            } else {
                realPosition = oldPosition;
            }
            // 2: settling
            if (viewPager.loopEnabled && state != 2
                    && (oldPosition == 1 || oldPosition == viewPager.adapter.getCount() - 2)) {
                // Example: a wrapped count of 5 gives a pager count of 9. Position 1 maps to real
                // 4 and position 7 to real 0. That page is then set, at its virtual position, without
                // animation.
                viewPager.setCurrentItemInternal(((LoopPagerAdapter) viewPager.adapter).toVirtualPosition(realPosition), false);
            }
        }
        delegate.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (viewPager.pageEventsSuppressed) {
            return;
        }
        int realPosition = position;
        int pageCount;
        if (viewPager.adapter != null) {
            pageCount = viewPager.adapter.getCount();
            if (viewPager.adapter instanceof LoopPagerAdapter && viewPager.loopEnabled) {
                LoopPagerAdapter adapter = (LoopPagerAdapter) viewPager.adapter;
                realPosition = adapter.toRealPosition(position);
            }
            // A single zero offset during motion is not enough; both this callback and the
            // previous one must be at offset 0. Example: 3 real pages give a count of 7, so
            // resting on 5 maps to real 0 and jumps to virtual 2.
            if (viewPager.loopEnabled && positionOffset == 0.0F
                    && lastPositionOffset == 0.0F && (position == 1 || position == pageCount - 2)) {
                viewPager.setCurrentItemInternal(((LoopPagerAdapter) viewPager.adapter).toVirtualPosition(realPosition), false);
            }
        }
        lastPositionOffset = positionOffset;
        adjustedPosition = realPosition;
        // The delegate gets the real position, while the offset and pixel values pass through
        // unchanged.
        delegate.onPageScrolled(adjustedPosition, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        if (viewPager.pageEventsSuppressed) {
            return;
        }
        int dispatchPosition = position;
        if (viewPager.adapter instanceof LoopPagerAdapter && viewPager.loopEnabled) {
            LoopPagerAdapter adapter = (LoopPagerAdapter) viewPager.adapter;
            dispatchPosition = adapter.toRealPosition(position);
        }
        // If the loop jump reports its new virtual position here, it maps to the same real page
        // and is not sent a second time.
        if (lastSelectedPage != dispatchPosition) {
            lastSelectedPage = dispatchPosition;
            delegate.onPageSelected(dispatchPosition);
        }
    }
}
