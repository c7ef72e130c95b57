/*
 * Robolectric tests of HwSpinner's drop-down popup. A 300 × 120 spinner with 16 px side padding
 * and three items is shown and touched; the tests then check whether the popup is showing, its
 * size and position, and row clicks. show builds the activity and the spinner and must run first.
 * touch sends a single event without running the looper, while tap sends a down and an up and then
 * lets a second of posted work run. Row clicks are recorded in clicks, in order.
 */
package com.hihonor.uikit.hwspinner.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HwSpinnerTest {
    /**
     * Set by show; each test builds a new one.
     */
    private HwSpinner spinner;

    private final List<Integer> clicks = new ArrayList<>();

    /**
     * dropDownWidth is passed as the XML attribute string, "wrap_content" or "200px". The 16 px
     * side padding leaves 300 - 32 = 268 px of content width.
     */
    private void show(String dropDownWidth) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        spinner = new HwSpinner(activity, Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.dropDownWidth, dropDownWidth).build());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item,
            new String[] {"One", "Two", "Three"});
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemClickListener((parent, view, position, id) -> clicks.add(position));
        spinner.setPadding(16, 0, 16, 0);
        root.addView(spinner, new LinearLayout.LayoutParams(300, 120));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0; x and y are in the view's own
        // coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        // A second of looper time lets the click and the popup's show or dismiss work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void tapOpensPopupAndPickSelectsClicksAndCloses() {
        show("wrap_content");
        tap(spinner, 150, 60);
        assertTrue(spinner.popup.isShowing());
        // Width rule for wrap content: at least the spinner's width inside its padding.
        assertTrue(spinner.popup.getListView().getWidth() >= 300 - 32);

        HwListView list = spinner.popup.getListView();
        // The popup list is at its top, so child 2 is the third item, "Three".
        View row = list.getChildAt(2);
        // Taps 10 px in from the row's left edge, at its vertical middle, in the list's
        // coordinates.
        tap(list, row.getLeft() + 10, row.getTop() + row.getHeight() / 2f);

        assertEquals(2, spinner.getSelectedItemPosition());
        assertEquals(List.of(2), clicks);
        // Picking a row selects it, reports position 2 once and closes the popup.
        assertFalse(spinner.popup.isShowing());
    }

    @Test
    public void dragOpensPopupAlignedToRightEdgeInRtl() {
        // The manifest does not declare RTL support; the host turns it on here.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        show("200px");
        // The layout direction is switched after the spinner is shown.
        spinner.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        touch(spinner, MotionEvent.ACTION_DOWN, 150, 60);
        // A drag from the spinner opens the popup while the finger is still down.
        touch(spinner, MotionEvent.ACTION_MOVE, 150, 400);
        assertTrue(spinner.popup.isShowing());

        WindowManager.LayoutParams lp =
            (WindowManager.LayoutParams) spinner.popup.getListView().getRootView().getLayoutParams();
        int[] at = new int[2];
        spinner.getLocationInWindow(at);
        int backgroundRight = spinner.popupPadding.right;
        // With a fixed 200 px drop-down width, the popup's width adds its background's left and
        // right padding.
        assertEquals(200 + spinner.popupPadding.left + backgroundRight, spinner.popup.getWidth());
        // The popup's right edge is the spinner's left in the window, plus 300 - 16 (the spinner
        // content's right edge), plus the background's right padding. In RTL the list content
        // therefore lines up with the right edge of the spinner's content.
        assertEquals(at[0] + 300 - 16 + backgroundRight, lp.x + spinner.popup.getWidth());

        // Released away from the rows: closed, and the next tap opens it again.
        touch(spinner, MotionEvent.ACTION_UP, 150, 2000);
        assertFalse(spinner.popup.isShowing());
        tap(spinner, 150, 60);
        assertTrue(spinner.popup.isShowing());
    }
}
