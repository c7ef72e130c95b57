/*
 * Forwards motion detection results to MotionDetectionOperator. Each non-null MotionRecoResult is
 * logged, and its type, result and direction fields are passed to dispatchMotionResult, which
 * calls every registered MotionRecoCallback in order.
 */
package com.hihonor.motionsettings;

import com.hihonor.android.motiondetection.MotionRecoResult;

import helper.LogMessageBuilder;

class MotionResultListener implements com.hihonor.android.motiondetection.MotionDetectionListener {
    final MotionDetectionOperator operator;

    MotionResultListener(MotionDetectionOperator operator) {
        this.operator = operator;
    }

    @Override
    public void notifyMotionRecoResult(final MotionRecoResult recoMsg) {
        // A null result is dropped with no log line and no dispatch.
        if (recoMsg == null) {
            return;
        }
        StringBuilder builder = LogMessageBuilder.newBuilder("motionType: ")
            .append(recoMsg.mMotionType)
            .append("   recoResult: ")
            .append(recoMsg.mRecoResult)
            .append(" mMotionDirection: ")
            .append(recoMsg.mMotionDirection);
        LogMessageBuilder.logMessage("mMotionPoxyListener recoMsg: ", builder.toString(), "MotionDetectionOperator");
        operator.dispatchMotionResult(recoMsg.mMotionType,
            recoMsg.mRecoResult,
            recoMsg.mMotionDirection);
    }
}
