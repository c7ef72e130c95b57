/*
 * Stand-in for the phone maker's OS interface
 * com.hihonor.android.motiondetection.MotionDetectionListener (the host motion client's result
 * callback, absent on this machine).
 */
package com.hihonor.android.motiondetection;

/**
 * Receives each motion recognition result.
 */
public interface MotionDetectionListener {
    /**
     * @param recoResult the result as broadcast by the motion service
     */
    void notifyMotionRecoResult(MotionRecoResult recoResult);
}
