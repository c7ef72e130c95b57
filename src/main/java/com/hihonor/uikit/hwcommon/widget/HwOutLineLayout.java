/*
 * Holds at most one child and, after drawing it, draws the child's outline on top when the child
 * implements OutlineDrawable. Clipping is turned off on this layout and, once it is attached, on
 * its parent too, so an outline that reaches past the child's bounds is not cut off.
 */
package com.hihonor.uikit.hwcommon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 只容纳一个子View，并在其上额外绘制子View外轮廓的Layout
 */
public class HwOutLineLayout extends FrameLayout {
    /**
     * Instantiates a new Hw out line layout.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public HwOutLineLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * Instantiates a new Hw out line layout.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public HwOutLineLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        setClipToPadding(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final ViewParent parent = getParent();
        // 避免子View外轮廓的绘制被父布局裁剪
        if (null != parent && parent instanceof ViewGroup) {
            ViewGroup parentGroup = (ViewGroup) parent;
            parentGroup.setClipChildren(false);
            parentGroup.setClipToPadding(false);
        }
    }

    /**
     * The other ViewGroup addView overloads end up here, so any child after the first is silently
     * dropped.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // 只保留一个子View
        if (getChildCount() > 0) {
            return;
        }
        super.addView(child, index, params);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // A null canvas or child draws nothing and returns false.
        if (canvas == null || child == null) {
            return false;
        }
        boolean drawOK = super.drawChild(canvas, child, drawingTime);

        // 绘制子view的外轮廓
        if (child instanceof OutlineDrawable) {
            // Shifts the canvas to the child's top-left corner so drawOutline works in the child's
            // own coordinates, e.g. a child at (20, 30) has its point (0, 0) drawn at (20, 30)
            // here. The save and restore calls keep this shift from reaching later children.
            canvas.save();
            canvas.translate(child.getLeft(), child.getTop());
            ((OutlineDrawable) child).drawOutline(canvas);
            canvas.restore();
        }
        return drawOK;
    }
}
