/*
 * Draws a circular progress indicator, either as a continuous ring or as 120 short radial ticks,
 * filled clockwise from 12 o'clock by a ratio. Each setter stores its value and requests a redraw.
 * Fill and track colors are held as single-color state lists and resolved against the drawable
 * state by updateStateColors, which runs on every color setter and every state change.
 * onBoundsChange insets the arc rectangle by half the stroke width, and setStrokeWidth reruns it.
 * draw picks the style from type and paints the track, then the fill.
 */
package com.hihonor.uikit.hwprogressbar.graphics.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HwRingProgressDrawable extends Drawable {
    private static final int TICK_NUMBER = 120;
    /**
     * 360 divided by 120 gives 3 degrees between neighbouring ticks.
     */
    private static final float TICK_ANGLE = 360f / TICK_NUMBER;
    /**
     * Canvas angles start at 3 o'clock and grow clockwise, so -90 starts drawing at 12 o'clock.
     */
    private static final float ANGLE_START = -90f;

    // Drawing styles selected through setType
    private static final int TYPE_ARC = 1;
    private static final int TYPE_TICK = 2;

    private Paint tickPaint;
    private RectF arcBounds;
    private int strokeWidth;
    private int tickWidth;
    private int trackColor;
    private int fillColor;
    /**
     * Holds TYPE_ARC or TYPE_TICK; any other value, including the initial 0, makes draw paint
     * nothing.
     */
    private int type;
    /**
     * Share of the ring to fill; draw multiplies it by 360 degrees for the arc or by the tick
     * count for ticks.
     */
    private float ratio;

    private ColorStateList fillColorList;
    private ColorStateList trackColorList;
    private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HwRingProgressDrawable() {
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStyle(Paint.Style.STROKE);

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);

        arcBounds = new RectF();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return updateStateColors();
    }

    /**
     * Resolves both lists against the current state, using the current color as the fallback. It
     * redraws only if a color changed, and the result tells onStateChange whether the new state
     * altered the appearance.
     */
    private boolean updateStateColors() {
        int[] currentState = getState();
        boolean hasChanged = false;
        if (fillColorList != null) {
            int newColor = fillColorList.getColorForState(currentState, fillColor);
            if (newColor != fillColor) {
                fillColor = newColor;
                hasChanged = true;
            }
        }
        if (trackColorList != null) {
            int newColor = trackColorList.getColorForState(currentState, trackColor);
            if (newColor != trackColor) {
                trackColor = newColor;
                hasChanged = true;
            }
        }

        if (hasChanged) {
            invalidateSelf();
        }

        return hasChanged;
    }

    public void setFillColor(int fillColor) {
        // The list is resolved at once, so fillColor holds the new value before the next draw.
        this.fillColorList = ColorStateList.valueOf(fillColor);
        updateStateColors();
    }

    public void setTrackColor(int trackColor) {
        this.trackColorList = ColorStateList.valueOf(trackColor);
        updateStateColors();
    }

    public void setStrokeWidth(int strokeWidth) {
        if (strokeWidth != this.strokeWidth) {
            this.strokeWidth = strokeWidth;
            arcPaint.setStrokeWidth(this.strokeWidth);
            // The arc is inset by half the stroke, so the inset follows the new width.
            onBoundsChange(getBounds());
            invalidateSelf();
        }
    }

    public void setTickWidth(int width) {
        if (width != this.tickWidth) {
            this.tickWidth = width;
            tickPaint.setStrokeWidth(this.tickWidth);
            invalidateSelf();
        }
    }

    public void setRatio(float ratio) {
        // Comparing bit patterns treats NaN as equal to itself and 0.0 as different from -0.0,
        // unlike ==.
        if (Float.floatToIntBits(ratio) != Float.floatToIntBits(this.ratio)) {
            this.ratio = ratio;
            invalidateSelf();
        }
    }

    public void setType(int type) {
        if (type != this.type) {
            this.type = type;
            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (arcBounds == null) {
            return;
        }

        canvas.save();
        switch (type) {
            case TYPE_ARC:
                if (arcPaint != null) {
                    // Example: ratio 0.25 gives 90 degrees, so the track runs from 0 for 270
                    // degrees and the fill from -90 for 90 degrees, covering 12 to 3 o'clock.
                    final float arcAngle = ratio * 360f;
                    arcPaint.setColor(trackColor);
                    canvas.drawArc(arcBounds, ANGLE_START + arcAngle, 360f - arcAngle, false, arcPaint);

                    arcPaint.setColor(fillColor);
                    canvas.drawArc(arcBounds, ANGLE_START, arcAngle, false, arcPaint);
                }
                break;
            case TYPE_TICK:
                if (tickPaint != null) {
                    // Example: ratio 0.25 gives 30 filled ticks, the first 30 going clockwise from
                    // 12 o'clock.
                    final int fillCount = Math.round(ratio * TICK_NUMBER);
                    final float centerX = (arcBounds.left + arcBounds.right) * 0.5f;
                    final float centerY = (arcBounds.top + arcBounds.bottom) * 0.5f;
                    for (int i = 0; i < TICK_NUMBER; i++) {
                        tickPaint.setColor(i < fillCount ? fillColor : trackColor);
                        // Each tick is a vertical segment of length strokeWidth near the top. It
                        // is offset by half the tick width so the round cap reaches y = 0.
                        // Rotating about the centre then moves the next tick 3 degrees clockwise.
                        canvas.drawLine(centerX, strokeWidth + tickWidth * 0.5f, centerX, tickWidth * 0.5f, tickPaint);
                        canvas.rotate(TICK_ANGLE, centerX, centerY);
                    }
                }
                break;
            default:
                break;
        }

        // Undoes the rotations from the tick loop so later drawing on this canvas is not turned.
        canvas.restore();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The stroke is centred on the path, so insetting by half its width keeps it inside the
        // bounds. For example, bounds 0..100 with stroke 10 give an arc rectangle of 5..95.
        arcBounds.left = bounds.left + this.strokeWidth * 0.5f;
        arcBounds.top = bounds.top + this.strokeWidth * 0.5f;
        arcBounds.right = bounds.right - this.strokeWidth * 0.5f;
        arcBounds.bottom = bounds.bottom - this.strokeWidth * 0.5f;
    }
}
