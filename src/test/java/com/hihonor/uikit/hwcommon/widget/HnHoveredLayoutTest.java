/*
 * Puts a clickable HnHoveredLayout in an activity and sends it mouse hover events. Its background
 * is a layer list whose second layer shows a HoverDrawable only while the view is hovered and
 * enabled. The test also checks that enabling hover support a second time does not replace the
 * background, and that the resolved pointer icon is the system arrow.
 */
package com.hihonor.uikit.hwcommon.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.widget.FrameLayout;

import app.compat.HoverPointerSupport;

import com.hihonor.uikit.hwcommon.drawable.HoverDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HnHoveredLayoutTest {
    /**
     * Hover events must come from a mouse source, here at (50, 50) inside the 100 by 100 layout.
     */
    private static MotionEvent hover(int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 50, 50, 0);
        event.setSource(InputDevice.SOURCE_MOUSE);
        return event;
    }

    @Test
    public void hoverShowsHighlightWhileEnabledAndArrowPointer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        HnHoveredLayout layout = new HnHoveredLayout(activity, null);
        // The view is made clickable before it is attached.
        layout.setClickable(true);
        root.addView(layout, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        Drawable background = layout.getBackground();
        // Layer 1 of the background is the hover layer; before any hover its current drawable is
        // not a HoverDrawable.
        Drawable hoverLayer = ((LayerDrawable) background).getDrawable(1);
        assertFalse(hoverLayer.getCurrent() instanceof HoverDrawable);

        layout.dispatchGenericMotionEvent(hover(MotionEvent.ACTION_HOVER_ENTER));
        assertTrue(layout.isHovered());
        assertTrue(hoverLayer.getCurrent() instanceof HoverDrawable);

        // Disabling the view removes the highlight even though it is still hovered.
        layout.setEnabled(false);
        assertFalse(hoverLayer.getCurrent() instanceof HoverDrawable);
        // Re-enabled so the later checks run on an enabled view.
        layout.setEnabled(true);

        // Once per view: a second call keeps the same background.
        HoverPointerSupport.setHoverEnable(layout);
        assertSame(background, layout.getBackground());

        // Without the vendor animated icon the arrow is used.
        assertEquals(PointerIcon.getSystemIcon(activity, PointerIcon.TYPE_ARROW),
            layout.onResolvePointerIcon(hover(MotionEvent.ACTION_HOVER_MOVE), 0));
    }
}
