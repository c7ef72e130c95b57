/*
 * Samples a SpringMotion from the animation clock. The constructor starts the spring now,
 * setStartTime moves that start into the past, and isAtRest and getCurrentDelta evaluate the
 * spring at the seconds elapsed since.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.animation.AnimationUtils;

import common.ui.motion.SpringMotion;

/**
 * Overscroll of a fling that ran into an end: a spring anchored at 0 that starts there with the
 * fling's speed, swings out and comes back. The offset is clamped to [minDelta, maxDelta].
 */
class SpringFlingModel extends SpringMotion {
    private final int minDelta;
    private final int maxDelta;
    private long startTime;

    SpringFlingModel(float stiffness, float damping, int minDelta, int maxDelta, float velocity) {
        super(damping, stiffness, 0.5f);
        this.minDelta = minDelta;
        this.maxDelta = maxDelta;
        setStartPosition(0.0f);
        setEndPosition(0.0f, velocity, -1L);
        startTime = AnimationUtils.currentAnimationTimeMillis();
    }

    /**
     * @param startDelta how many ms of the spring have already passed
     */
    void setStartTime(long startDelta) {
        // A start delta of 120 puts startTime 120 ms in the past, so the first sample is taken at
        // 0.12 s instead of 0.
        startTime = AnimationUtils.currentAnimationTimeMillis() - startDelta;
    }

    private float elapsedSeconds() {
        return (AnimationUtils.currentAnimationTimeMillis() - startTime) / 1000.0f;
    }

    boolean isAtRest() {
        float time = elapsedSeconds();
        // Time 0 never counts as at rest, so a model sampled in the millisecond it started still
        // counts as moving.
        return time > 0 && isAtEquilibrium(getPositionAt(time), getVelocity(time));
    }

    float getCurrentDelta() {
        return Math.max(minDelta, Math.min(maxDelta, getPositionAt(elapsedSeconds())));
    }
}
