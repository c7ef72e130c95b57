/*
 * Robolectric tests for HwAlphaIndexerListView beside a ListView of 40 names in sections A to D. A
 * touch helper aims at the centre of an entry row, given the number of equal rows. The first test
 * draws the bar to native bitmaps and checks, for a touch, the selected section, the popup letter,
 * haptic ticks, the list scroll, the highlight colour and accessibility text. The second test
 * builds a shorter indexer in which B and C fold into a bullet, and checks that "#" stays the last
 * entry when the bar shrinks further.
 */
package com.hihonor.uikit.hwalphaindexerlistview.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HwAlphaIndexerListViewTest {
    /**
     * Ten names per letter: i / 10 picks the letter, so NAMES[23] is "Cname23" and sections A to D
     * start at positions 0, 10, 20 and 30.
     */
    private static final String[] NAMES = new String[40];

    static {
        for (int i = 0; i < NAMES.length; i++) {
            NAMES[i] = "ABCD".charAt(i / 10) + "name" + i;
        }
    }

    private static final String[] SECTIONS = {"A", "B", "C", "D"};

    /** Names with their first letters as sections. */
    static class NameAdapter extends ArrayAdapter<String> implements SectionIndexer {
        NameAdapter(Activity activity) {
            super(activity, android.R.layout.simple_list_item_1, NAMES);
        }

        @Override
        public Object[] getSections() {
            return SECTIONS;
        }

        /**
         * Returns the first name that starts with the section letter, for example 20 for section 2
         * ("C"), and 0 if none matches.
         */
        @Override
        public int getPositionForSection(int section) {
            for (int i = 0; i < NAMES.length; i++) {
                if (NAMES[i].startsWith(SECTIONS[section])) {
                    return i;
                }
            }
            return 0;
        }

        @Override
        public int getSectionForPosition(int position) {
            // Maps a position back to its section by its first letter, for example 23 to 2.
            return Arrays.asList(SECTIONS).indexOf(NAMES[position].substring(0, 1));
        }
    }

    private static void touch(HwAlphaIndexerListView bar, int action, int entry) {
        // Entry rows split the height evenly (27 entries: "#" and A to Z).
        touch(bar, action, entry, 27);
    }

    /**
     * Aims at the centre of a row: entry 3 of 27 on a 400 px bar gives y = 3.5 * 400 / 27, about
     * 51.9.
     */
    private static void touch(HwAlphaIndexerListView bar, int action, int entry, int entries) {
        float y = (entry + 0.5f) * bar.getHeight() / entries;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, bar.getWidth() / 2f, y, 0));
    }

    /** Shows the bar at the given height to the right of a list of the names, which it indexes. */
    private static ListView showBesideNames(Activity activity, HwAlphaIndexerListView bar, int height) {
        LinearLayout root = new LinearLayout(activity);
        ListView list = new ListView(activity);
        list.setAdapter(new NameAdapter(activity));
        bar.setListView(list);
        root.addView(list, new LinearLayout.LayoutParams(0, height, 1f));
        // The bar is 48 px wide beside a list that takes the remaining width, and both share the
        // given height.
        root.addView(bar, new LinearLayout.LayoutParams(48, height));
        activity.setContentView(root);
        // Idling runs the layout pass, so the bar has a real width and height before any touch.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void touchHighlightsSectionShowsPopupTicksAndMovesList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> ticks = new ArrayList<>();
        // Records each haptic feedback type instead of performing it, so the test can count the
        // ticks.
        HwAlphaIndexerListView bar = new HwAlphaIndexerListView(activity, null) {
            @Override
            public boolean performHapticFeedback(int type, int flags) {
                ticks.add(type);
                return true;
            }
        };
        ListView list = showBesideNames(activity, bar, 400);
        Bitmap bitmap = Bitmap.createBitmap(48, 400, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));

        // Entry 2 is "B" and entry 3 is "C", since entry 0 is "#".
        touch(bar, MotionEvent.ACTION_DOWN, 2);
        touch(bar, MotionEvent.ACTION_MOVE, 3);
        // A second move within the same entry gives no second tick.
        touch(bar, MotionEvent.ACTION_MOVE, 3);
        assertEquals("C", bar.currentSection);
        shadowOf(Looper.getMainLooper()).idle();
        // The list moves to 20, which is what getPositionForSection returns for "C".
        assertEquals(20, list.getFirstVisiblePosition());
        assertTrue(bar.popupWindow.isShowing());
        assertEquals("C", ((TextView) bar.popupWindow.getContentView()).getText().toString());
        // The down and the move into a new entry give a single tick between them, with feedback
        // type 7.
        assertEquals(List.of(7), ticks);

        // The highlighted letter is drawn in the highlight colour (#256FFF), in its own row only.
        bitmap.eraseColor(0);
        bar.draw(new Canvas(bitmap));
        // With integer division, row 3 spans y 44 to 59 on the 400 px bar.
        int rowTop = 3 * 400 / 27;
        int rowBottom = 4 * 400 / 27;
        boolean highlightInRow = false;
        boolean highlightElsewhere = false;
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 48; x++) {
                int pixel = bitmap.getPixel(x, y);
                // Counts a pixel as highlight when it is mostly opaque, with a high blue byte and
                // a low red byte.
                boolean blue = (pixel & 0xFF) > 0xC0 && ((pixel >> 16) & 0xFF) < 0x80 && (pixel >>> 24) > 0x80;
                // Four pixels of slack above and below the row allow for glyph edges and
                // antialiasing.
                if (blue && y >= rowTop - 4 && y <= rowBottom + 4) {
                    highlightInRow = true;
                } else if (blue) {
                    highlightElsewhere = true;
                }
            }
        }
        assertTrue(highlightInRow);
        assertFalse(highlightElsewhere);

        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_SELECTED);
        bar.onInitializeAccessibilityEvent(event);
        // The event carries the section letter as text and its lower-case form as content
        // description.
        assertEquals("C", event.getText().get(0).toString());
        assertEquals("c", event.getContentDescription());

        touch(bar, MotionEvent.ACTION_UP, 3);
        // After the finger lifts, the popup is hidden within one second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(bar.popupWindow.isShowing());
    }

    @Test
    public void hashAtEndStaysLastAndBulletMovesListToFirstRowOfItsLetters() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HwAlphaIndexerListView bar = new HwAlphaIndexerListView(activity, null);
        ListView list = showBesideNames(activity, bar, 280);
        // 280 px hold 18 entries: A, "B C" as a bullet, D, ..., Z, then "#".
        bar.buildIndexer(false, true);
        bar.draw(new Canvas(Bitmap.createBitmap(48, 280, Bitmap.Config.ARGB_8888)));

        // Entry 1 of 18 is the bullet row that stands for B and C.
        touch(bar, MotionEvent.ACTION_DOWN, 1, 18);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HwAlphaIndexerListView.BULLET, bar.currentSection);
        // Choosing the bullet scrolls the list to 10, the first B name.
        assertEquals(10, list.getFirstVisiblePosition());
        touch(bar, MotionEvent.ACTION_UP, 1, 18);

        // Shrinking the bar to 250 px must still keep A first and "#" as the last of the 18 rows.
        bar.setLayoutParams(new LinearLayout.LayoutParams(48, 250));
        shadowOf(Looper.getMainLooper()).idle();
        bar.draw(new Canvas(Bitmap.createBitmap(48, 250, Bitmap.Config.ARGB_8888)));
        touch(bar, MotionEvent.ACTION_DOWN, 0, 18);
        assertEquals("A", bar.currentSection);
        touch(bar, MotionEvent.ACTION_MOVE, 17, 18);
        assertEquals("#", bar.currentSection);
    }
}
