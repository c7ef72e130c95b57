/*
 * Hides the guide's mask view once an animation ends, while start, cancel and repeat do nothing.
 */
package com.hihonor.motionsettings;

import android.view.View;

class SwingGuideAnimationListener implements android.animation.Animator.AnimatorListener {
    final MotionSwingGuide guide;

    SwingGuideAnimationListener(MotionSwingGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onAnimationStart(android.animation.Animator animation) {
    }

    @Override
    public void onAnimationEnd(android.animation.Animator animation) {
        // An Android animator that is cancelled still calls onAnimationEnd after
        // onAnimationCancel, so the mask is hidden in both cases.
        guide.maskView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(android.animation.Animator animation) {
    }

    @Override
    public void onAnimationRepeat(android.animation.Animator animation) {
    }
}
