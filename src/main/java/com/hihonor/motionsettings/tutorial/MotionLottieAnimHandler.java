/*
 * Handler that calls playAnimation on a MotionLottieAnimation when it receives message what 1. The
 * animation is held only weakly, so queued messages do not keep it alive, and every message that
 * reaches a live animation is logged first.
 */
package com.hihonor.motionsettings.tutorial;

import helper.LogMessageBuilder;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/*
 * MotionLottieAnimHandler Handler for MotionLottieAnimation
 */
class MotionLottieAnimHandler extends Handler {
    private WeakReference mAnimation;

    MotionLottieAnimHandler(MotionLottieAnimation animation) {
        mAnimation = new WeakReference<MotionLottieAnimation>(animation);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // If the animation has been collected, get returns null and the message is dropped.
        MotionLottieAnimation animation = (MotionLottieAnimation) mAnimation.get();
        if (animation != null && msg != null) {
            LogMessageBuilder.appendAndLog(LogMessageBuilder.create("MotionLottieAnimHandler msg.what = "),
                    msg.what, "MotionLottieAnimation");
            // message 1 starts the animation
            if (msg.what == 1) {
                animation.playAnimation();
            }
        }
    }
}
