/*
 * Keeps the indicator's attachedToWindow flag in step with the view's window state. When autoPlay
 * is set, it also starts auto-play on attach and stops it on detach, so the scheduling follows the
 * window state.
 */
package com.hihonor.uikit.hwdotspageindicator.widget;

import android.view.View;

/**
 * 监听整体状态，停止和恢复时需要停止和恢复自动轮播。
 *
 */

class AttachStateListener implements View.OnAttachStateChangeListener {
    /**
     * Instantiates a new Attach state listener.
     *
     * @param indicator indicator
     */
    AttachStateListener(HwDotsPageIndicator indicator) {
        this.indicator = indicator;
    }

    private final HwDotsPageIndicator indicator;

    @Override
    public void onViewAttachedToWindow(View view) {
        indicator.attachedToWindow = true;
        if (indicator.autoPlay) {
            indicator.startAutoPlay();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        indicator.attachedToWindow = false;
        if (indicator.autoPlay) {
            indicator.stopAutoPlay();
        }
    }
}
