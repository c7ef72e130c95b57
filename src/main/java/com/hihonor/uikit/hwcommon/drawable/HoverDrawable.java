/*
 * Draws a hover highlight as one anti-aliased rounded rectangle in a fixed colour, over a settable
 * rect or else the drawable bounds. Alpha changes scale the colour's own alpha instead of
 * replacing it.
 */
package com.hihonor.uikit.hwcommon.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Hover highlight: a rounded rectangle of one colour over the given rect, or over the whole bounds
 * when no rect is set.
 */
public class HoverDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final int baseAlpha;
    private Rect rect;

    public HoverDrawable(Context context, float radius, int color) {
        this.radius = radius;
        // The colour's alpha byte, kept so setAlpha can scale it. The unsigned shift gives 0 to
        // 255 even for an opaque colour, whose int value is negative.
        this.baseAlpha = color >>> 24;
        paint.setColor(color);
    }

    /**
     * @param rect the area to fill, or null for the whole bounds
     */
    public void setRect(@Nullable Rect rect) {
        // Copied, so later changes to the caller's Rect do not move the highlight.
        this.rect = rect == null ? null : new Rect(rect);
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawRoundRect(new RectF(rect != null ? rect : getBounds()), radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Example: a colour alpha of 128 stays 128 with setAlpha(255) and becomes 128 * 128 / 255
        // = 64 with setAlpha(128).
        paint.setAlpha(baseAlpha * alpha / 255);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
