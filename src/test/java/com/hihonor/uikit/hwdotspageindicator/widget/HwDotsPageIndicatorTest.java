/*
 * Attaches HwDotsPageIndicator to an HwViewPager and checks that the dot count follows the adapter
 * count and the current dot follows the page. With auto-play on, each interval advances the pager
 * and wraps from the last page to the first. Once the indicator is removed from the layout, the
 * pager stops advancing.
 */
package com.hihonor.uikit.hwdotspageindicator.widget;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.LinearLayout;

import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import com.hihonor.uikit.hwviewpager.widget.PagerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HwDotsPageIndicatorTest {
    @Test
    public void dotsFollowCountAndPageAndAutoPlayWrapsAndPausesWhileDetached() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        HwViewPager pager = new HwViewPager(context);
        PagerTestSupport adapter = new PagerTestSupport(2);
        pager.setAdapter(adapter);
        // A weight of 1 gives the pager all height the dots leave.
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
        HwDotsPageIndicator dots = new HwDotsPageIndicator(context);
        root.addView(dots);
        dots.setViewPager(pager);
        PagerTestSupport.show(root);
        assertEquals(2, dots.pageCount);
        // Raising the count and notifying the adapter updates pageCount from 2 to 3 without
        // setting the pager again.
        adapter.count = 3;
        adapter.notifyDataSetChanged();
        assertEquals(3, dots.pageCount);
        // Jumps straight to the last page without smooth scrolling, so currentPage is 2 at once.
        pager.setCurrentItem(2, false);
        assertEquals(2, dots.currentPage);

        // Waiting exactly one interval makes the next auto step due.
        Duration interval = Duration.ofMillis(dots.autoPlayInterval);
        dots.setAutoPlay(true);
        shadowOf(getMainLooper()).idleFor(interval);
        // From the last page, 2, auto-play wraps to 0.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, dots.currentPage);
        shadowOf(getMainLooper()).idleFor(interval);
        // The step from 0 to 1 scrolls, so the scroll must settle before the current item is read.
        PagerTestSupport.settle(pager);
        assertEquals(1, pager.getCurrentItem());
        // Detached from the window, the indicator posts no further steps, so two more intervals
        // leave the pager on page 1.
        root.removeView(dots);
        shadowOf(getMainLooper()).idleFor(interval.multipliedBy(2));
        assertEquals(1, pager.getCurrentItem());
    }
}
