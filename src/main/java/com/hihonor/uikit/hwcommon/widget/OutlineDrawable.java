package com.hihonor.uikit.hwcommon.widget;

import android.graphics.Canvas;

/**
 * 需要由父布局额外绘制外轮廓的子View实现此接口
 */
public interface OutlineDrawable {
    /**
     * 渲染Outline到Canvas
     *
     * @param canvas 画布
     */
    void drawOutline(Canvas canvas);
}
