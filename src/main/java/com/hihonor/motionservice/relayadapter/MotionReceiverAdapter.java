/*
 * Turns a recognized motion event into a broadcast intent that is sent under a permission. Events
 * whose result is 0 are dropped. Two motion types get an extras bundle attached. The context given
 * at construction is used for sending until destroy clears it, so broadcasts must stop before
 * destroy is called.
 */
package com.hihonor.motionservice.relayadapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hihonor.motionservice.common.HihonorMotionEvent;
import com.hihonor.motionsettings.MotionLog;

public class MotionReceiverAdapter {
    private Context mContext = null;

    public MotionReceiverAdapter(Context context) {
        mContext = context;
    }

    public void broadcastRecognitionResult(HihonorMotionEvent motionResult) {
        // A result of 0 returns here, so nothing is sent and nothing is logged.
        if (motionResult.getMotionRecoResult() == 0) {
            return;
        }
        Intent intentResult = new Intent("com.hihonor.action_MOTIONRECOGNITION");
        intentResult.putExtra("motion_type_recognition", motionResult.getMotionType());
        intentResult.putExtra("motion_recognition_result", motionResult.getMotionRecoResult());
        intentResult.putExtra("motion_recognition_direction", motionResult.getMotionDirection());
        Bundle bundle = null;
        // Type 900 gets a fresh bundle built from the event's activity state and step counts. Type
        // 1100 reuses the event's own extras bundle. Any other type leaves bundle null, so the
        // extras key is left out of the intent entirely.
        if (motionResult.getMotionType() == 900) {
            bundle = new Bundle();
            bundle.putInt("activity_state", motionResult.getActivityState());
            bundle.putInt("activity_steps_total", motionResult.getTotalSteps());
            bundle.putInt("activity_steps_walk", motionResult.getWalkSteps());
            bundle.putInt("activity_steps_run", motionResult.getRunSteps());
        } else if (motionResult.getMotionType() == 1100) {
            bundle = motionResult.getMotionExtras();
        }
        if (bundle != null) {
            intentResult.putExtra("motion_recognition_extras", bundle);
        }
        if (motionResult.getMotionType() == 800) {
            MotionLog.i("MotionReceiverAdapter", "broadcastMotionRecoResult motionType is Pocket");
        }
        MotionLog
                .i("MotionReceiverAdapter", "broadcastMotionRecoResult motionType: " + motionResult.getMotionType()
                        + " motionRecoResult: " + motionResult.getMotionRecoResult() + " motionDirection: "
                        + motionResult.getMotionDirection() + " motionExtra: " + bundle);
        // The second argument is a receiver permission: only receivers that hold it get the
        // intent.
        mContext.sendBroadcast(intentResult, "com.hihonor.motion.permission.MOTION_ACTION_RECOGNITION");
    }

    public void destroy() {
        mContext = null;
    }
}
