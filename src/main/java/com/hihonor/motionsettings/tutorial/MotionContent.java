/*
 * A RelativeLayout that sets its own height from the real display size: on tablets half the
 * display height in landscape and a third in portrait; on other devices a third in portrait or on
 * a foldable in full screen. In any other case it keeps the height spec its parent gave.
 */
package com.hihonor.motionsettings.tutorial;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.hihonor.motionsettings.utils.MotionSettingsUtils;

public class MotionContent extends RelativeLayout {
    private Context mContext;

    public MotionContent(Context context) {
        super(context);
        mContext = context;
    }

    public MotionContent(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
    }

    public MotionContent(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        WindowManager windowManager = mContext.getSystemService(WindowManager.class);
        Point point = new Point();
        // If no display is available the point stays 0 by 0, the computed height is 0 and the
        // parent's spec is kept.
        if (windowManager != null && windowManager.getDefaultDisplay() != null) {
            windowManager.getDefaultDisplay().getRealSize(point);
        }
        int contentViewHeight = 0;
        if (MotionSettingsUtils.isTabletDevice()) {
            if (MotionSettingsUtils.isLandscape(mContext)) {
                // 平板横屏
                contentViewHeight = point.y / 2;
            } else {
                // 平板竖屏
                contentViewHeight = point.y / 3;
            }
        } else {
            if (!MotionSettingsUtils.isLandscape(mContext) || (MotionSettingsUtils.isFoldable() && MotionSettingsUtils.isFullScreen())) {
                contentViewHeight = point.y / 3;
            }
        }
        // EXACTLY fixes the height: on a 2400-pixel-tall phone display in portrait the layout is
        // 800 pixels.
        heightMeasureSpec = contentViewHeight > 0 ? View.MeasureSpec.makeMeasureSpec(contentViewHeight, View.MeasureSpec.EXACTLY) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
