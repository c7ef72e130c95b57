/*
 * Draws three effect views and two drawables into native bitmaps and checks pixels. An
 * HwOutLineLayout draws its child's outline outside the child's bounds. An HnShadowLayout at
 * shadow level 2 pads for its blur and offset and clips its content to a rounded rect. An
 * HwRingProgressDrawable, animated to a quarter, fills arc and tick modes clockwise from 12
 * o'clock. An HwAnimatedGradientDrawable fades its alpha in while pressed and out after release.
 */
package com.hihonor.uikit.hweffect.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.hihonor.motionservice.R;
import com.hihonor.uikit.hwcommon.drawable.HwAnimatedGradientDrawable;
import com.hihonor.uikit.hwcommon.widget.HwOutLineLayout;
import com.hihonor.uikit.hwcommon.widget.OutlineDrawable;
import com.hihonor.uikit.hwprogressbar.graphics.drawable.HwLoadingDrawableImpl;
import com.hihonor.uikit.hwprogressbar.graphics.drawable.HwRingProgressDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DecorationsTest {
    /** A child whose outline is a red frame 2px outside its bounds. */
    static class OutlinedView extends View implements OutlineDrawable {
        OutlinedView(Activity activity) {
            super(activity);
        }

        @Override
        public void drawOutline(Canvas canvas) {
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            canvas.drawRect(-2, -2, getWidth() + 2, getHeight() + 2, paint);
        }
    }

    /**
     * Draws the view at its own size into a fresh transparent bitmap.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void outlineShadowAndRingDraw() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        HwOutLineLayout outline = new HwOutLineLayout(activity, null);
        FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(60, 60);
        // With a 20 px left margin the child's left edge is at x 20, so its outline covers about x
        // 17 to 19.
        childParams.setMargins(20, 20, 0, 0);
        outline.addView(new OutlinedView(activity), childParams);
        root.addView(outline, new FrameLayout.LayoutParams(100, 100));
        HnShadowLayout shadow = new HnShadowLayout(activity, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.hnShadowLevel, "level2").addAttribute(R.attr.hnShadowCornerRadius, "20px").build());
        View content = new View(activity);
        content.setBackgroundColor(Color.WHITE);
        shadow.addView(content);
        FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(200, 140);
        // A top margin of 120 places the card below the 100 px outline layout.
        shadowParams.topMargin = 120;
        root.addView(shadow, shadowParams);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        // The outline is drawn around the child, outside its bounds.
        assertEquals(Color.RED, draw(outline).getPixel(18, 50));

        // Level 2 at density 1: blur 18, offset 3; the content is clipped to its rounded rect.
        assertEquals(18, shadow.getPaddingLeft());
        // Top padding is the blur of 18 plus the offset of 3.
        assertEquals(21, shadow.getPaddingTop());
        Bitmap card = draw(shadow);
        // The centre of the card is plain content.
        assertEquals(Color.WHITE, card.getPixel(100, 70));
        // (19, 22) lies inside the padded area but in the 20 px rounded corner, so the clip leaves
        // it non-white.
        assertNotEquals(Color.WHITE, card.getPixel(19, 22));
        // Ten pixels above the bottom edge the shadow still paints something with non-zero alpha.
        assertTrue(Color.alpha(card.getPixel(100, 140 - 10)) > 0);

        // Arc from 12 o'clock, animated to a quarter through ProgressAnimatorListener.
        HwRingProgressDrawable ring = new HwRingProgressDrawable();
        ring.setStrokeWidth(8);
        ring.setFillColor(Color.RED);
        ring.setTrackColor(Color.GRAY);
        // Type 1 draws the progress as an arc.
        ring.setType(1);
        ring.setBounds(0, 0, 100, 100);
        // Animates to 0.25 over 300 ms; 400 ms of looper time lets the animation finish.
        new HwLoadingDrawableImpl(ring).animateProgress(0.25f, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Bitmap arc = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(arc));
        // (82, 17) is about 46 px from the centre at 45 degrees clockwise from 12 o'clock, so it
        // lies inside the filled quarter.
        assertEquals(Color.RED, arc.getPixel(82, 17));
        // (4, 50) is at 9 o'clock, outside the first quarter, so it shows the track colour.
        assertEquals(Color.GRAY, arc.getPixel(4, 50));

        // Ticks: the first quarter of the 120 ticks filled.
        ring.setType(2);
        ring.setTickWidth(2);
        arc.eraseColor(0);
        ring.draw(new Canvas(arc));
        // 12 o'clock, the start of the filled quarter, is red, and 6 o'clock is still track grey.
        assertEquals(Color.RED, arc.getPixel(50, 4));
        assertEquals(Color.GRAY, arc.getPixel(50, 95));

        // Press feedback fades in while pressed and out after.
        HwAnimatedGradientDrawable press = new HwAnimatedGradientDrawable(activity);
        // Pressed and enabled, the feedback reaches full alpha within 200 ms; released, it fades
        // back to 0 in another 200 ms.
        press.setState(new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(255, press.getAlpha());
        press.setState(new int[] {android.R.attr.state_enabled});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, press.getAlpha());
    }
}
