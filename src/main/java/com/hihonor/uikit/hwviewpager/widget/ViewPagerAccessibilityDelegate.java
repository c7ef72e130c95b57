/*
 * Exposes HwViewPager to accessibility services. Node info and events carry the pager's class name
 * and mark it scrollable only when the adapter has more than one page. Forward and backward scroll
 * actions are offered and performed only when the pager can scroll that way along its orientation.
 * Each action moves one item through setCurrentItem, with pageAnimationEnabled cleared during the
 * call.
 */
package com.hihonor.uikit.hwviewpager.widget;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

class ViewPagerAccessibilityDelegate extends AccessibilityDelegateCompat {

    final HwViewPager viewPager;

    ViewPagerAccessibilityDelegate(HwViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Base-class handling comes first; only actions it does not consume fall through to
        // paging.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        switch (action) {
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD:
                // Vertical pagers test canScrollVertically and horizontal ones
                // canScrollHorizontally; the argument 1 means the positive direction and -1 the
                // negative one.
                if ((!viewPager.isHorizontal() && viewPager.canScrollVertically(1))
                        || (viewPager.isHorizontal() && viewPager.canScrollHorizontally(1))) {
                    // The flag is set back to true after the move, whatever it held before the
                    // action.
                    viewPager.pageAnimationEnabled = false;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    viewPager.pageAnimationEnabled = true;
                    return true;
                }
                return false;
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD:
                if ((!viewPager.isHorizontal() && viewPager.canScrollVertically(-1))
                        || (viewPager.isHorizontal() && viewPager.canScrollHorizontally(-1))) {
                    viewPager.pageAnimationEnabled = false;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                    viewPager.pageAnimationEnabled = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(@NonNull View host, @NonNull AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(HwViewPager.class.getName());
        // Having no adapter, or having 0 or 1 pages, makes the pager report as not scrollable.
        info.setScrollable(viewPager.adapter != null && viewPager.adapter.getCount() > 1);
        // The offered actions use the same orientation checks that performAccessibilityAction
        // applies before it moves.
        if ((viewPager.isHorizontal() && viewPager.canScrollHorizontally(1))
                || (!viewPager.isHorizontal() && viewPager.canScrollVertically(1))) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
        }
        if ((viewPager.isHorizontal() && viewPager.canScrollHorizontally(-1))
                || (!viewPager.isHorizontal() && viewPager.canScrollVertically(-1))) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(@NonNull View host, @NonNull AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName(HwViewPager.class.getName());
        event.setScrollable(viewPager.adapter != null && viewPager.adapter.getCount() > 1);
        // Only scroll events carry indices. The count and currentItem are taken from the pager
        // unmapped, so with a LoopPagerAdapter they are virtual positions and the padded count.
        // The from and to indices are both the current item.
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED) {
            if (viewPager.adapter != null) {
                event.setItemCount(viewPager.adapter.getCount());
                event.setFromIndex(viewPager.currentItem);
                event.setToIndex(viewPager.currentItem);
            }
        }
    }
}
