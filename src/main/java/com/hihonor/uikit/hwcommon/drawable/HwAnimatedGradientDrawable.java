/*
 * Gives a view a rounded, translucent black overlay. Its alpha animates toward 255 while the state
 * set contains pressed or hovered, and back to 0 otherwise, over 100 ms. One animator is reused:
 * each change cancels it and restarts from the current alpha, so a quick press and release
 * reverses smoothly.
 */
package com.hihonor.uikit.hwcommon.drawable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * Press and hover feedback background: a rounded rectangle that fades in while its view is
 * pressed or hovered and fades out after.
 */
public class HwAnimatedGradientDrawable extends GradientDrawable {
    private static final int FEEDBACK_COLOR = 0x1A000000;

    private static final long FADE_DURATION = 100L;

    /**
     * Its values are replaced in onStateChange before every start.
     */
    private final ValueAnimator fade = ValueAnimator.ofInt(0, 0);

    private boolean highlighted;

    /**
     * @param context the context (for the 8dp corner radius)
     */
    public HwAnimatedGradientDrawable(Context context) {
        setShape(RECTANGLE);
        setColor(FEEDBACK_COLOR);
        setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        setAlpha(0);
        fade.setDuration(FADE_DURATION);
        // Each frame writes the animated int straight into the drawable's alpha, and getAlpha
        // later reads it back as the start of the next fade.
        fade.addUpdateListener(animation -> setAlpha((Integer) animation.getAnimatedValue()));
    }

    @Override
    public boolean isStateful() {
        // Returning true makes the view pass its state changes to onStateChange.
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean changed = super.onStateChange(state);
        boolean pressedOrHovered = false;
        for (int s : state) {
            if (s == android.R.attr.state_pressed || s == android.R.attr.state_hovered) {
                pressedOrHovered = true;
            }
        }
        // Only a switch between highlighted and not restarts the fade. Other state changes, such
        // as focus, return whatever the superclass reported.
        if (pressedOrHovered != highlighted) {
            highlighted = pressedOrHovered;
            fade.cancel();
            fade.setIntValues(getAlpha(), highlighted ? 255 : 0);
            fade.start();
            return true;
        }
        return changed;
    }
}
