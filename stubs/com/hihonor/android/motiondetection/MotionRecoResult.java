/*
 * Stand-in for the phone maker's OS class com.hihonor.android.motiondetection.MotionRecoResult
 * (one motion recognition result as the host's motion client hands it over, absent on this
 * machine).
 */
package com.hihonor.android.motiondetection;

/**
 * One recognised motion: its type, the result code and the direction.
 */
public class MotionRecoResult {
    public int mMotionType;
    public int mRecoResult;
    public int mMotionDirection;

    public MotionRecoResult(int motionType, int recoResult, int motionDirection) {
        mMotionType = motionType;
        mRecoResult = recoResult;
        mMotionDirection = motionDirection;
    }
}
