/*
 * Holds the progress value for an HwRingProgressDrawable and pushes it into the ring's ratio. This
 * happens at once through setProgress, or by animating from the stored value with one reused
 * ValueAnimator.
 */
package com.hihonor.uikit.hwprogressbar.graphics.drawable;

import android.animation.ValueAnimator;

/**
 * Drives the progress of an HwRingProgressDrawable: set at once, or moved there by an animator
 * whose values come back through ProgressAnimatorListener.
 */
public class HwLoadingDrawableImpl {
    private final HwRingProgressDrawable ring;

    private final ValueAnimator animator = new ValueAnimator();

    /**
     * The start point of the next animateProgress; it changes only through setProgress.
     */
    private float progress;

    /**
     * @param ring the ring that shows the progress
     */
    public HwLoadingDrawableImpl(HwRingProgressDrawable ring) {
        this.ring = ring;
        animator.addUpdateListener(new ProgressAnimatorListener(this));
    }

    /**
     * Animates the progress from its current value to the given one.
     *
     * @param target progress from 0 to 1
     * @param duration animation length in milliseconds
     */
    public void animateProgress(float target, long duration) {
        // Cancelling first lets a new target take over mid-animation, starting from the progress
        // last stored.
        animator.cancel();
        animator.setFloatValues(progress, target);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Shows the given progress (0 to 1) on the ring.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        ring.setRatio(progress);
    }
}
