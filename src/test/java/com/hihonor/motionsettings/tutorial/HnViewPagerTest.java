/*
 * Checks that the view pager mirrors page order under a right-to-left default locale. It shows
 * four test pages, moves to logical page 1 and expects the scroll to move left by one page width.
 * The selection listener must fire once with the logical index. The saved state must also parcel
 * as the pager's own RTL state class. The default locale is global to the JVM, so it is saved and
 * restored around the test.
 */
package com.hihonor.motionsettings.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import com.hihonor.uikit.hwviewpager.widget.PagerTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HnViewPagerTest {
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void rightToLeftLocaleMirrorsPagesOnceAndReportsLogicalPositions() {
        // Arabic is a right-to-left locale, and it is set before the pager is created so the pager
        // picks up that direction.
        Locale.setDefault(new Locale("ar"));
        HnViewPager pager = new HnViewPager(RuntimeEnvironment.getApplication());
        pager.setAdapter(new PagerTestSupport(4));
        List<Integer> selected = new ArrayList<>();
        pager.addOnPageChangeListener(PagerTestSupport.recordSelected(selected));
        PagerTestSupport.show(pager);
        // Page 0's scroll position; later positions are measured from it instead of from zero,
        // since the mirrored layout need not start at zero.
        int startX = pager.getScrollX();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("page 0", shownPage(pager));

        pager.setCurrentItem(1);
        PagerTestSupport.settle(pager);
        assertEquals(1, pager.getCurrentItem());
        // the next logical page lies to the left
        assertEquals(startX - pager.getWidth(), pager.getScrollX());
        assertEquals("page 1", shownPage(pager));
        // Only one selection event, for logical position 1, proves that the mirroring does not
        // report the reversed index as well.
        assertEquals(List.of(1), selected);

        // Writes the saved state to a Parcel and reads it back, so the test covers the parcel
        // round trip and not just the object's type.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(pager.onSaveInstanceState(), 0);
        parcel.setDataPosition(0);
        assertTrue(parcel.readParcelable(getClass().getClassLoader()) instanceof HnViewPager.RtlSavedState);
    }

    /**
     * The page in view is the child whose left edge equals the pager's scroll offset; null when
     * none lines up.
     */
    private static String shownPage(HnViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return ((TextView) page).getText().toString();
            }
        }
        return null;
    }
}
