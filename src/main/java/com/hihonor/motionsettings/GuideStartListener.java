/*
 * Animator listener that makes the swing guide's mask visible as soon as the animation it is
 * attached to starts. The other callbacks do nothing.
 */
package com.hihonor.motionsettings;

import android.animation.Animator;
import android.view.View;

/**
 * Shows the guide's mask when its fade-in starts; {@link SwingGuideAnimationListener} hides it
 * again when the fade-out ends.
 */
class GuideStartListener implements Animator.AnimatorListener {
    final MotionSwingGuide guide;

    GuideStartListener(MotionSwingGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The guide's maskView field is read directly, so it must be set before the animation
        // starts, or this throws a NullPointerException.
        guide.maskView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
