/*
 * Extends the title strip with a coloured indicator bar around the current title, an optional
 * full-length underline and tap-to-page navigation. The constructor converts fixed dp sizes to
 * pixels and re-applies padding and text spacing so that the overridden setters clamp them. On
 * each scroll, onPageScrolled records the indicator's old bounds and lets the parent move the
 * title. It then derives the indicator alpha from the offset and invalidates the area, and onDraw
 * paints the bar with that alpha. onTouchEvent changes page only on an up event whose gesture
 * never passed the touch slop.
 */
package com.hihonor.uikit.hwviewpager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The indicator and the underline share indicatorColor's RGB; only the indicator takes
 * indicatorAlpha.
 */
public class HwPagerTabStrip extends HwPagerTitleStrip {
    private int indicatorColor;

    private int indicatorHeight;

    private int minPaddingBottom;

    private int minTextSpacing;

    private int tabPadding;

    private int underlineThickness;

    private int minHeight;

    private int touchSlop;

    private float downX;

    private float downY;

    private boolean touchMoved;

    private final Paint paint;

    private final Rect indicatorRect;

    private int indicatorAlpha;

    private boolean drawUnderline; // draws the full-length underline along the strip edge

    private boolean backgroundOverridden; // judge if set background property

    public HwPagerTabStrip(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        indicatorRect = new Rect();
        // The bar stays fully opaque until the first scroll callback recomputes the alpha.
        indicatorAlpha = 255;
        indicatorColor = defaultIndicatorColor;
        drawUnderline = false;
        backgroundOverridden = false;
        paint = new Paint();
        paint.setColor(indicatorColor);

        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels, rounded to nearest; at density 2.0 this gives 3 * 2 + 0.5 = 6.5,
        // truncated to 6 px.
        indicatorHeight = (int) ((density * 3.0F) + 0.5F);
        minPaddingBottom = (int) ((density * 6.0F) + 0.5F);
        // Unlike the other sizes this one truncates without the +0.5; at density 1.5 it gives 96
        // px.
        minTextSpacing = (int) (64.0F * density);
        tabPadding = (int) ((density * 16.0F) + 0.5F);
        underlineThickness = (int) ((density * 1.0F) + 0.5F);
        minHeight = (int) ((density * 32.0F) + 0.5F);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();

        // Passes the current values back through the overridden setters so that bottom padding is
        // at least minPaddingBottom and text spacing is at least minTextSpacing.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        setTextSpacing(getTextSpacing());
        setWillNotDraw(false);
        prevButton.setFocusable(true);
        prevButton.setOnClickListener(new PrevClickListener(this));

        nextButton.setFocusable(true);
        nextButton.setOnClickListener(new NextClickListener(this));

        // A strip created without a background gets the underline.
        if (getBackground() == null) {
            drawUnderline = true;
        }
    }

    @Override
    int getMinHeight() {
        Drawable background = getBackground();
        int backgroundHeight = 0;
        if (background != null) {
            backgroundHeight = background.getIntrinsicHeight();
        }
        // Takes the larger of the background's intrinsic height and 32 dp. A drawable with no
        // intrinsic size reports a negative height, so minHeight wins.
        return Math.max(backgroundHeight, minHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        super.onDraw(canvas);
        // Without an attached pager the strip draws as horizontal and left-to-right.
        boolean isHorizontal = true;
        boolean isRtl = false;
        if (pager != null) {
            isHorizontal = pager.getOrientation() == LinearLayout.HORIZONTAL;
            isRtl = pager.isRtl();
        }

        int height = getHeight();
        // Horizontal strips put the bar on the bottom edge; vertical ones put it just below the
        // title.
        int bottom = isHorizontal ? height : titleView.getBottom() + indicatorHeight;
        int left = titleView.getLeft() - tabPadding;
        int right = titleView.getRight() + tabPadding;
        int top = bottom - indicatorHeight;
        // Puts indicatorAlpha in the top byte over indicatorColor's RGB; alpha 128 with 0xFF336699
        // gives 0x80336699.
        paint.setColor(indicatorAlpha << 24 | (indicatorColor & 0xFFFFFF));
        canvas.drawRect(left, top, right, bottom, paint);

        if (drawUnderline) {
            // The underline ignores indicatorAlpha and is always opaque.
            paint.setColor(0xFF000000 | (indicatorColor & 0xFFFFFF));
            if (isHorizontal) {
                canvas.drawRect(getPaddingLeft(), height - underlineThickness, getWidth()
                        - getPaddingRight(), height, paint);
            } else if (isRtl) {
                canvas.drawRect(getPaddingLeft(), getPaddingTop(), getPaddingLeft()
                        + underlineThickness, height, paint);
            } else {
                canvas.drawRect(getWidth() - getPaddingRight() - underlineThickness, getPaddingTop(),
                        getWidth() - getPaddingRight(), height, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }

        int action = event.getAction();
        // After the gesture passes the slop, later events return false until the next down resets
        // touchMoved.
        if (action == MotionEvent.ACTION_DOWN || !touchMoved) {
            float x = event.getX();
            float y = event.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    touchMoved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Passing the slop on either axis marks the gesture as a drag, so its up event
                    // will not change page.
                    if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                        touchMoved = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // a tap beside the title moves to the neighbouring page
                    if (pager != null) {
                        boolean isHorizontal = pager.getOrientation() == LinearLayout.HORIZONTAL;
                        if (isHorizontal) {
                            boolean isRtl = pager.isRtl();
                            // Left of the title means the previous page in left-to-right and the
                            // next page in RTL.
                            if (x < titleView.getLeft() - tabPadding) {
                                pager.setCurrentItem(isRtl ? pager.getCurrentItem() + 1
                                        : pager.getCurrentItem() - 1);
                            } else if (x > titleView.getRight() + tabPadding) {
                                pager.setCurrentItem(!isRtl ? pager.getCurrentItem() + 1
                                        : pager.getCurrentItem() - 1);
                            }
                        } else if (y < titleView.getTop() - tabPadding) {
                            pager.setCurrentItem(pager.getCurrentItem() - 1);
                        } else if (y > titleView.getBottom() + tabPadding) {
                            pager.setCurrentItem(pager.getCurrentItem() + 1);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Consuming every event of an unmoved gesture keeps delivering the rest of it here.
            return true;
        }
        return false;
    }

    @Override
    void onPageScrolled(int position, float offset, boolean force) {
        // Starts with the indicator's old bounds so that the union below also covers the new ones;
        // invalidating both areas erases the old indicator after the title moves.
        // In a vertical pager the indicator sits just under the title, where onDraw draws it.
        int bottom = pager == null || pager.getOrientation() == LinearLayout.HORIZONTAL ? getHeight()
                : titleView.getBottom() + indicatorHeight;
        int left = titleView.getLeft() - tabPadding;
        int right = titleView.getRight() + tabPadding;
        int top = bottom - indicatorHeight;
        indicatorRect.set(left, top, right, bottom);
        super.onPageScrolled(position, offset, force);
        // Opaque when settled and invisible halfway. Offset 0 gives 255, offset 0.5 gives 0, and
        // offset 0.25 gives 0.5 * 255 = 127.5, truncated to 127.
        indicatorAlpha = (int) (Math.abs(offset - 0.5F) * 2.0F * 255.0F);
        // Reuses the top and bottom computed before the parent moved the title; only left and
        // right are recomputed.
        indicatorRect.union(titleView.getLeft() - tabPadding, top,
                titleView.getRight() + tabPadding, bottom);
        invalidate(indicatorRect);
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        super.setBackgroundColor(color);
        if (!backgroundOverridden) {
            // Draws the underline only when the colour's alpha byte is zero; 0x00FFFFFF enables
            // it, 0x80FFFFFF disables it.
            drawUnderline = (color & 0xFF000000) == 0;
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        super.setBackgroundDrawable(drawable);
        if (!backgroundOverridden) {
            // Removing the background drawable turns the underline back on.
            drawUnderline = drawable == null;
        }
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        if (!backgroundOverridden) {
            // Resource id 0 clears the background, so it re-enables the underline.
            drawUnderline = resId == 0;
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Raises too-small bottom padding; at density 2.0 a request of 4 px becomes 12 px.
        if (bottom < minPaddingBottom) {
            bottom = minPaddingBottom;
        }

        super.setPadding(left, top, right, bottom);
    }

    @Override
    public void setTextSpacing(int textSpacing) {
        // Raises spacing below 64 dp to that minimum; at density 1.0 a request of 20 becomes 64.
        if (textSpacing < minTextSpacing) {
            textSpacing = minTextSpacing;
        }

        super.setTextSpacing(textSpacing);
    }
}
