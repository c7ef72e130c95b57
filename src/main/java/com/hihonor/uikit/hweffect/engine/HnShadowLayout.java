/*
 * A FrameLayout that draws a soft rounded shadow around its content, reserving padding for it and
 * keeping the content area free of it. The constructor turns a shadow level attribute into a
 * vertical offset and a blur radius, then setPadding sizes the margin that the shadow fills.
 * onSizeChanged renders the shadow into a quarter-size bitmap that becomes the stretched
 * background. onDraw then erases that background inside the padded content rectangle and stores
 * the rectangle in contentRect, which dispatchDraw reads to clip the child to the same rounded
 * shape.
 */
package com.hihonor.uikit.hweffect.engine;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.hihonor.motionservice.R;
import app.res.values.styleable.HnShadowStyleable;

/**
 * 自定义带阴影的容器，继承自FrameLayout
 */
public class HnShadowLayout extends FrameLayout {
    /*用于清除绘制背景*/
    private static final PorterDuffXfermode CLEAR_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    /*阴影模糊半径*/
    private float shadowRadius;
    /*阴影偏移宽度*/
    private float offsetX = 0;
    /*裁剪路径*/
    private Path clipPath;
    /*阴影偏移高度*/
    private float offsetY;
    /*阴影色值*/
    private int shadowColor;
    /*卡片背景-圆角*/
    private float cornerRadius;
    /** 阴影画笔 */
    private Paint shadowPaint;
    /*抗锯齿画笔，用于清除内容背景*/
    private Paint clearPaint;
    /*内容部分绘制区域*/
    private final RectF contentRect = new RectF();
    /*是否绘制阴影*/
    private boolean shadowEnabled = true;
    /**
     * Cached results of setPadding(), applied through View.setPadding; they are not read back
     * anywhere else.
     */
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    /*阴影是否在四周对称留白*/
    private boolean isSymmetric = true;

    /**
     * create instance of HnShadowLayout by using context、attrs object, style id
     *
     * @param context context of application
     * @param attrs   interface to a collection of attributes
     * @param defStyleAttr style id
     */
    public HnShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A hardware layer gives the view its own offscreen buffer, so the CLEAR paint in onDraw
        // erases only pixels inside this view.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        TypedArray a = getContext().obtainStyledAttributes(attrs, HnShadowStyleable.HnShadowLayout);
        if (a != null) {
            try {
                cornerRadius = a.getDimension(HnShadowStyleable.HnShadowLayout_cornerRadius, 0);
                // Levels 0 to 3 scale offsetY and shadowRadius in dp, and any other value falls
                // back to level 0; offsetX is never set here and stays 0. For example, density 3
                // at level 2 gives offsetY 9px and shadowRadius 54px.
                int shadowLevel = a.getInt(R.styleable.HnShadowLayout_hnShadowLevel, 0);
                float density = getContext().getResources().getDisplayMetrics().density;
                switch (shadowLevel) {
                    case 0:
                        offsetY = density * 1;
                        shadowRadius = density * 8;
                        break;
                    case 1:
                        offsetY = density * 2;
                        shadowRadius = density * 12;
                        break;
                    case 2:
                        offsetY = density * 3;
                        shadowRadius = density * 18;
                        break;
                    case 3:
                        offsetY = density * 4;
                        shadowRadius = density * 24;
                        break;
                    default:
                        offsetY = density * 1;
                        shadowRadius = density * 8;
                }
            } finally {
                a.recycle();
            }
        }
        // The shadow color comes only from a resource, not from an attribute.
        shadowColor = context.getColor(R.color.default_shadow_color);
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setStyle(Paint.Style.FILL);
        clipPath = new Path();
        // This must run after shadowRadius and offsetY are known, because the padding is derived
        // from them.
        setPadding();
    }

    public HnShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The height comes from contentRect as last filled by onDraw; before the first onDraw it
        // is 0.
        int h = (int) (contentRect.bottom - contentRect.top);
        if (getChildAt(0) != null) {
            clipPath.reset();
            // Caps the corner radius at half the content height, giving a pill shape. Integer
            // division applies, so h=41 gives a radius of 20.
            if (cornerRadius > h / 2) {
                clipPath.addRoundRect(contentRect, h / 2, h / 2, Path.Direction.CW);
            } else {
                clipPath.addRoundRect(contentRect, cornerRadius, cornerRadius, Path.Direction.CW);
            }
            canvas.clipPath(clipPath);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Returns early on an empty size, since a bitmap needs positive dimensions.
        if (w <= 0 || h <= 0) {
            return;
        }
        BitmapDrawable bg = null;
        if (shadowEnabled) {
            float radius = cornerRadius;
            float shadowSize = shadowRadius;
            float offsetX = this.offsetX;
            float offsetY = this.offsetY;
            // 阴影按四分之一尺寸绘制，再由背景拉伸铺满
            offsetX = offsetX / 4;
            offsetY = offsetY / 4;
            shadowSize = shadowSize / 4;
            radius = radius / 4;
            int bitmapWidth = w / 4;
            // Widths of 1 to 3 px would divide down to 0, so the bitmap is kept at least 1px wide.
            bitmapWidth = bitmapWidth == 0 ? 1 : bitmapWidth;
            int bitmapHeight = h / 4;
            bitmapHeight = bitmapHeight == 0 ? 1 : bitmapHeight;
            Bitmap output = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(output);
            RectF shadowRect = new RectF(shadowSize, shadowSize, bitmapWidth - shadowSize, bitmapHeight - shadowSize);
            // In symmetric mode the rectangle shrinks by |offset| on both sides, matching the
            // equal padding from setPadding().
            if (isSymmetric) {
                if (offsetY > 0) {
                    shadowRect.top += offsetY;
                    shadowRect.bottom -= offsetY;
                } else if (offsetY < 0) {
                    shadowRect.top += Math.abs(offsetY);
                    shadowRect.bottom -= Math.abs(offsetY);
                }
                if (offsetX > 0) {
                    shadowRect.left += offsetX;
                    shadowRect.right -= offsetX;
                } else if (offsetX < 0) {
                    shadowRect.left += Math.abs(offsetX);
                    shadowRect.right -= Math.abs(offsetX);
                }
            } else {
                // The rectangle moves opposite to the offset, and the shadow layer then shifts the
                // blur back by +offset.
                shadowRect.top -= offsetY;
                shadowRect.bottom -= offsetY;
                shadowRect.right -= offsetX;
                shadowRect.left -= offsetX;
            }
            // A transparent fill means the rectangle body adds no color of its own.
            shadowPaint.setColor(0);
            shadowPaint.setShadowLayer(shadowSize, offsetX, offsetY, shadowColor);
            canvas.drawRoundRect(shadowRect, radius, radius, shadowPaint);
            // Set as the background, the drawable is stretched to the view bounds, scaling the
            // quarter-size shadow back up.
            bg = new BitmapDrawable(output);
        }
        // A null value removes any earlier shadow background when shadows are disabled.
        setBackground(bg);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // CLEAR wipes the background pixels under the content area, so the shadow shows only in
        // the padding ring. The mode is removed after drawing.
        clearPaint.setXfermode(CLEAR_XFERMODE);
        // contentRect is refreshed on every draw from the current padding, and dispatchDraw reuses
        // it.
        contentRect.left = getPaddingLeft();
        contentRect.top = getPaddingTop();
        contentRect.right = getWidth() - getPaddingRight();
        contentRect.bottom = getHeight() - getPaddingBottom();
        // This uses cornerRadius uncapped, while dispatchDraw caps it at half the height.
        canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, clearPaint);
        clearPaint.setXfermode(null);
    }

    /**
     * set current frame padding
     */
    public void setPadding() {
        // When shadows are disabled or the radius is zero, the existing padding is left untouched.
        if (shadowEnabled && shadowRadius > 0) {
            if (isSymmetric) {
                // For example, shadowRadius 24 and offsetY 3 give 27 at top and bottom and 24 at
                // left and right.
                paddingLeft = (int) (shadowRadius + Math.abs(offsetX));
                paddingTop = (int) (shadowRadius + Math.abs(offsetY));
                paddingRight = paddingLeft;
                paddingBottom = paddingTop;
            } else {
                // Offsets are clamped to ±shadowRadius, and the fields themselves change, so no
                // padding goes negative. For example, radius 24 and offsetY 3 give top 21 and
                // bottom 27.
                if (Math.abs(offsetY) > shadowRadius) {
                    offsetY = offsetY > 0 ? shadowRadius : -shadowRadius;
                }
                if (Math.abs(offsetX) > shadowRadius) {
                    offsetX = offsetX > 0 ? shadowRadius : -shadowRadius;
                }
                paddingTop = (int) (shadowRadius - offsetY);
                paddingBottom = (int) (shadowRadius + offsetY);
                paddingRight = (int) (shadowRadius - offsetX);
                paddingLeft = (int) (shadowRadius + offsetX);
            }
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }
}
