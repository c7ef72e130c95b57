/*
 * Robolectric tests of HwViewPager covering swipes, direct and accessibility page changes, the
 * mouse wheel, loop mode, offscreen page retention, window insets, saved state through a Parcel,
 * and a tab strip added as a child. showPager puts a pager with PagerTestSupport pages into a
 * started activity and registers a listener that appends each selected position to selected. swipe
 * sends a timed drag, and settle runs any smooth scroll to its end before the assertions. Each
 * test builds its own pager and list.
 */
package com.hihonor.uikit.hwviewpager.widget;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Insets;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.AbsSavedState;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HwViewPagerTest {
    /**
     * Positions reported by onPageSelected, in order.
     */
    private final List<Integer> selected = new ArrayList<>();

    /**
     * Loop mode is set before the adapter is attached, and the listener is registered before the
     * pager is shown.
     */
    private HwViewPager showPager(int pages, boolean loop) {
        Activity activity = PagerTestSupport.show(new View(org.robolectric.RuntimeEnvironment.getApplication()));
        HwViewPager pager = new HwViewPager(activity);
        pager.setLoopEnabled(loop);
        pager.setAdapter(new PagerTestSupport(pages));
        pager.addOnPageChangeListener(PagerTestSupport.recordSelected(selected));
        activity.setContentView(pager);
        shadowOf(getMainLooper()).idle();
        return pager;
    }

    /**
     * Event times are set explicitly, 10 ms per move and the up at 50 ms, rather than read from
     * the looper clock, so the drag has a fixed speed. From 0.8 to 0.2 of the width, the moves
     * land at 0.65, 0.5, 0.35 and 0.2.
     */
    private static void swipe(HwViewPager pager, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2.0F;
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 4; i++) {
            float x = fromX + (toX - fromX) * i / 4;
            pager.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, toX, y, 0));
        PagerTestSupport.settle(pager);
    }

    @Test
    public void swipeAndSetCurrentItemPageWithCallbacksAndKeepOffscreenPages() {
        HwViewPager pager = showPager(4, false);
        int width = pager.getWidth();
        // A drag of 60% of the width to the left goes to the next page.
        swipe(pager, width * 0.8F, width * 0.2F);
        assertEquals(1, pager.getCurrentItem());
        // Page 1 sits one page width to the right, so scrollX equals the width.
        assertEquals(width, pager.getScrollX());
        pager.setCurrentItem(3, false);
        // The jump without animation reports 3 directly, with nothing reported for page 2.
        assertEquals(List.of(1, 3), selected);
        pager.setOffscreenPageLimit(3);
        shadowOf(getMainLooper()).idle();
        // With a limit of 3, all four pages stay attached as children.
        assertEquals(4, pager.getChildCount());
    }

    @Test
    public void loopModeWrapsPastTheFirstPageAndReportsRealPositions() {
        HwViewPager pager = showPager(3, true);
        assertEquals(0, pager.getCurrentItem());
        // In loop mode the adapter still reports its own 3 pages.
        assertEquals(3, pager.getAdapter().getCount());
        int width = pager.getWidth();
        // Dragging right from page 0 wraps to the last page, and only that page is reported as
        // selected.
        swipe(pager, width * 0.2F, width * 0.8F);
        assertEquals(2, pager.getCurrentItem());
        // the pager left the duplicate of page 2 for the real one
        assertEquals(4, pager.currentItem);
        assertEquals(List.of(2), selected);
    }

    @Test
    public void mouseWheelAndAccessibilityScrollPage() {
        HwViewPager pager = showPager(3, false);
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.toolType = MotionEvent.TOOL_TYPE_MOUSE;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        // One wheel notch of -1 on the vertical axis, from a mouse, moves the pager forward by one
        // page.
        coords.setAxisValue(MotionEvent.AXIS_VSCROLL, -1.0F);
        long time = SystemClock.uptimeMillis();
        MotionEvent wheel = MotionEvent.obtain(time, time, MotionEvent.ACTION_SCROLL, 1,
                new MotionEvent.PointerProperties[] {properties}, new MotionEvent.PointerCoords[] {coords},
                0, 0, 1.0F, 1.0F, 0, 0, InputDevice.SOURCE_MOUSE, 0);
        // true means the pager consumed the wheel event.
        assertTrue(pager.dispatchGenericMotionEvent(wheel));
        PagerTestSupport.settle(pager);
        assertEquals(1, pager.getCurrentItem());
        // The forward accessibility action moves to page 2 and reports it, so selected holds both
        // pages in order.
        assertTrue(pager.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(List.of(1, 2), selected);
    }

    @Test
    public void insetsReachEveryPageAndStateSurvivesSaveAndRestore() {
        HwViewPager pager = showPager(3, false);
        List<Integer> received = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Each page records the left system inset it receives.
            pager.getChildAt(i).setOnApplyWindowInsetsListener((v, insets) -> {
                received.add(insets.getSystemWindowInsetLeft());
                return insets;
            });
        }
        WindowInsets insets = new WindowInsets.Builder().setSystemWindowInsets(Insets.of(48, 0, 0, 0)).build();
        pager.dispatchApplyWindowInsets(insets);
        // Every page must see the 48 px left inset; more calls than pages are allowed.
        assertTrue(received.size() >= pager.getChildCount() && received.stream().allMatch(value -> value == 48));

        pager.setCurrentItem(2, false);
        HwViewPager.SavedState saved = (HwViewPager.SavedState) pager.onSaveInstanceState();
        // The RTL state is built by hand with an empty super state and the same position, so both
        // kinds of saved state are round-tripped.
        HwViewPager.RtlSavedState rtlSaved = new HwViewPager.RtlSavedState(AbsSavedState.EMPTY_STATE, true);
        rtlSaved.position = saved.position;
        for (Parcelable state : new Parcelable[] {saved, rtlSaved}) {
            Parcel parcel = Parcel.obtain();
            // Each state is written to a Parcel, read back, and must come back as the same class.
            parcel.writeParcelable(state, 0);
            parcel.setDataPosition(0);
            // The test's class loader lets the nested saved-state classes be found.
            Parcelable read = parcel.readParcelable(getClass().getClassLoader());
            assertSame(state.getClass(), read.getClass());
            HwViewPager restored = new HwViewPager(pager.getContext());
            // State is restored before the adapter is set; attaching the adapter then lands on the
            // saved page 2.
            restored.onRestoreInstanceState(read);
            restored.setAdapter(new PagerTestSupport(3));
            assertEquals(2, restored.getCurrentItem());
        }
    }

    @Test
    public void tabStripSitsAbovePagesShowsNeighbourTitlesAndPages() {
        HwViewPager pager = showPager(3, false);
        HwPagerTabStrip strip = new HwPagerTabStrip(pager.getContext(), null);
        HwViewPager.LayoutParams params = new HwViewPager.LayoutParams();
        params.height = HwViewPager.LayoutParams.WRAP_CONTENT;
        // The strip is inserted at child index 0 with wrap-content height.
        pager.addView(strip, 0, params);
        shadowOf(getMainLooper()).idle();
        // On page 0, the title shows page 0's title and the next button shows page 1's.
        assertEquals("title 0|title 1", strip.titleView.getText() + "|" + strip.nextButton.getText());
        View page = pager.getChildAt(1);
        // The pages are laid out directly below the strip.
        assertEquals(strip.getBottom(), page.getTop());
        // the pages are drawn first, the strip (child 0) over them
        assertEquals(0, pager.getChildDrawingOrder(pager.getChildCount(), pager.getChildCount() - 1));
        // The next button moves to page 1, after which all three titles shift along by one.
        strip.nextButton.performClick();
        PagerTestSupport.settle(pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("title 0|title 1|title 2",
                strip.prevButton.getText() + "|" + strip.titleView.getText() + "|" + strip.nextButton.getText());
    }
}
