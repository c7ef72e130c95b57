/*
 * Wraps a page change listener so it sees page indexes counted from the other end of the adapter,
 * raw index i becoming count - 1 - i. While the pager's skipIndexMapping flag is set, all three
 * callbacks are dropped instead of forwarded. lastPosition keeps the latest mapped scroll
 * position.
 */
package com.hihonor.motionsettings.tutorial;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;
import com.hihonor.uikit.hwviewpager.widget.OnPageChangeListener;

class ReversedPageChangeListener implements OnPageChangeListener {
    @NonNull
    private final OnPageChangeListener delegate;
    final HnViewPager viewPager;
    private int lastPosition;

    ReversedPageChangeListener(HnViewPager viewPager, @NonNull OnPageChangeListener delegate) {
        this.viewPager = viewPager;
        this.delegate = delegate;
        this.lastPosition = -1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!viewPager.skipIndexMapping) {
            // A non-zero offset means the pager is between raw pages position and position + 1, so
            // the base moves to the right page, which after reversal is the left one; with count
            // 5, raw 1 at offset 0.3 becomes page 2 with offset 0.7.
            if (!(Math.abs(positionOffset - 0.0f) < 0.001) || positionOffsetPixels != 0) {
                position++;
            }
            lastPosition = reverse(position);
            float mirroredOffset = positionOffset > 0.0f ? 1 - positionOffset : positionOffset;
            this.delegate.onPageScrolled(lastPosition, mirroredOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (!viewPager.skipIndexMapping) {
            this.delegate.onPageSelected(reverse(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (!viewPager.skipIndexMapping) {
            this.delegate.onPageScrollStateChanged(state);
        }
    }

    /**
     * Without an adapter the index passes through unchanged.
     */
    private int reverse(int position) {
        HwPagerAdapter adapter = viewPager.getAdapter();
        return adapter != null ? (adapter.getCount() - position) - 1 : position;
    }
}
