/*
 * Spring animation that works in offsets from its start position: the spring runs from 0 to target
 * minus start, and each frame adds the spring's displacement back to the start. Time is measured
 * from construction on the animation clock, and shiftStartTime moves that origin earlier.
 * advanceFrame must be called each frame to refresh position and velocity; it returns true once
 * the spring is at rest, snapping position to the target.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.animation.AnimationUtils;

import common.ui.motion.SpringMotion;

class SpringAnimation extends SpringMotion {
    private float basePosition;
    private float position;
    private float velocity = 0.0F;
    private long mStartTime;

    /**
     * Spring constructor.
     *
     * @param damping damping
     * @param stiffness stiffness
     * @param position position
     * @param target target
     * @param velocity velocity
     */
    SpringAnimation(float damping, float stiffness, float position, float target, float velocity) {
        super(damping, stiffness, 0.001F);
        this.basePosition = position;
        this.position = this.basePosition;
        this.velocity = velocity;
        this.setValueThreshold(1.0F);
        this.setStartPosition(0.0F);
        // E.g. position 100 and target 300 set the spring to run from 0 to 200, so getPosition
        // moves from 100 toward 300.
        this.setEndPosition(target - this.basePosition, velocity, -1L);
        this.mStartTime = AnimationUtils.currentAnimationTimeMillis();
    }

    /**
     * shiftStartTime new method
     *
     * @param delta delta
     */
    public void shiftStartTime(long delta) {
        // Moving the start earlier makes elapsed time larger, so the next frame jumps delta
        // milliseconds further along the curve.
        this.mStartTime -= delta;
    }

    /**
     * return position
     *
     * @return position
     */
    float getPosition() {
        return this.position;
    }

    /**
     * advanceFrame
     *
     * @return true once the spring has settled
     */
    public boolean advanceFrame() {
        float time = (float) (AnimationUtils.currentAnimationTimeMillis() - this.mStartTime) / 1000.0F;
        this.velocity = this.getVelocity(time);
        float distance = this.getPositionAt(time);
        this.position = this.basePosition + distance;
        // This equals distance; equilibrium is checked on the offset from the start, not on the
        // absolute position.
        float delta = this.position - this.basePosition;
        return this.isAtEquilibrium(delta, this.velocity) ?
                this.finishAnimation() : false;
    }

    private boolean finishAnimation() {
        this.position = this.basePosition + this.getEndPosition();
        this.velocity = 0.0F;
        return true;
    }
}
