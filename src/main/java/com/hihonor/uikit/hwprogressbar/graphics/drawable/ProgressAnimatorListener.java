/*
 * Passes each animation frame's value to the loading drawable as its progress, so the animator
 * must produce Float values.
 */
package com.hihonor.uikit.hwprogressbar.graphics.drawable;

import android.animation.ValueAnimator;

class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final HwLoadingDrawableImpl impl;

    ProgressAnimatorListener(HwLoadingDrawableImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation == null) {
            return;
        }
        impl.setProgress((Float) animation.getAnimatedValue());
    }
}
