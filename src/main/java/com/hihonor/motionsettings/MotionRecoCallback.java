package com.hihonor.motionsettings;

/**
 * Callback for motion recognition results
 */
public interface MotionRecoCallback {
    /**
     * onMotionRecognized
     * @param motionType motionType
     * @param recoResult recoResult
     * @param motionDirection motionDirection
     */
    public void onMotionRecognized(int motionType, int recoResult, int motionDirection);
}
