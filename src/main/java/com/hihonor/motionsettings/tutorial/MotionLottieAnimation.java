/*
 * Binds a Lottie view to an animation and image folder and reports cycle ends: when an update
 * shows the animation fully done, message 1 is posted to a MotionLottieAnimHandler 1500 ms later,
 * and pauseAnimation removes a queued one before pausing.
 */
package com.hihonor.motionsettings.tutorial;

import android.animation.ValueAnimator;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.motionsettings.MotionLog;

public class MotionLottieAnimation implements ValueAnimator.AnimatorUpdateListener {
    // Delay in milliseconds of the message sent once an animation cycle has finished
    private static final int MAX_MESSAGE_DELAY=1500;

    private String imageAssetsFolder;
    private String animationPath;
    private LottieAnimationView lottieView;

    private MotionLottieAnimHandler handler;
    public MotionLottieAnimation(LottieAnimationView lottieView, String imageAssetsFolder,
                          String animationPath) {
        this.lottieView = lottieView;
        this.imageAssetsFolder=imageAssetsFolder;
        this.animationPath = animationPath;
        // The handler is created before the view gets this listener, so the first update cannot
        // see a null handler.
        handler = new MotionLottieAnimHandler(this);
        this.lottieView.addAnimatorUpdateListener(this);
        this.lottieView.setAnimation(animationPath);
        this.lottieView.setImageAssetsFolder(imageAssetsFolder);
    }

    public void pauseAnimation() {
        // A replay queued at the end of the last cycle must not restart a paused page.
        handler.removeMessages(1);
        lottieView.pauseAnimation();
    }

    public void playAnimation() {
        lottieView.playAnimation();
    }

    @Override
    public void onAnimationUpdate(@Nullable ValueAnimator animator) {
        if (animator == null) {
            MotionLog.e("MotionLottieAnimation", "animation is null.");
            return;
        }
        // Only an animated fraction of exactly 1 counts as the end; earlier frames post nothing.
        if (animator.getAnimatedFraction() == 1) {
            handler.sendEmptyMessageDelayed(1,MAX_MESSAGE_DELAY);
        }
    }

}
