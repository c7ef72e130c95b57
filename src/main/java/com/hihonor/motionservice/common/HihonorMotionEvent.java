/*
 * A mutable value object. An engine fills it through the setters, and the service passes it on to
 * clients. It has no behaviour and no validation. Every int field starts at zero and the extras
 * start at null until something writes them.
 */
package com.hihonor.motionservice.common;

import android.os.Bundle;

/**
 * One recognised motion: its type, result, direction and, for some types, an extras bundle
 * (the step counter's batched steps) or activity step counts.
 */
public class HihonorMotionEvent {
    private int motionType;
    private int motionRecoResult;
    private int motionDirection;
    /**
     * The bundle is stored as given, not copied, so later changes made by the setter's caller show
     * through getMotionExtras.
     */
    private Bundle motionExtras;
    private int activityState;
    private int totalSteps;
    private int walkSteps;
    private int runSteps;

    public int getMotionType() {
        return motionType;
    }

    public void setMotionType(int motionType) {
        this.motionType = motionType;
    }

    public int getMotionRecoResult() {
        return motionRecoResult;
    }

    public void setMotionRecoResult(int motionRecoResult) {
        this.motionRecoResult = motionRecoResult;
    }

    public int getMotionDirection() {
        return motionDirection;
    }

    public void setMotionDirection(int motionDirection) {
        this.motionDirection = motionDirection;
    }

    /**
     * Gets the extras bundle; null when none was set.
     *
     * @return the extras
     */
    public Bundle getMotionExtras() {
        return motionExtras;
    }

    public void setMotionExtras(Bundle motionExtras) {
        this.motionExtras = motionExtras;
    }

    public int getActivityState() {
        return activityState;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    public int getWalkSteps() {
        return walkSteps;
    }

    public int getRunSteps() {
        return runSteps;
    }
}
