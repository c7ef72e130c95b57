/*
 * TextureView that shrinks its measured size to fit a set width-to-height ratio inside the space
 * the base measurement gives it, keeping the full extent on one axis.
 */
package com.hihonor.motionsettings.tutorial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class MotionTextureView extends TextureView {

    /**
     * 0 means no ratio has been set, and onMeasure keeps the base size.
     */
    private float aspectRatio = 0.0f;

    public MotionTextureView(Context context) {
        super(context);
    }

    public MotionTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MotionTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAspectRatio(int width, int height) {
        aspectRatio = (float) width / height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio == 0.0f) {
            return;
        }
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        float viewRatio = (float) viewWidth / viewHeight;
        int realWidth = viewWidth;
        int realHeight = viewHeight;
        // A 1080x1920 view (0.5625) with ratio 0.75 is narrower than the ratio, so the height
        // becomes 1080 / 0.75 = 1440, giving 1080x1440.
        if (viewRatio > aspectRatio) {
            realWidth = (int) (viewHeight * aspectRatio);
        } else {
            realHeight = (int) (viewWidth / aspectRatio);
        }
        setMeasuredDimension(realWidth, realHeight);
    }
}
