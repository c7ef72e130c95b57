/*
 * Runs motion config initialisation and saves the finger-joint default on a background thread.
 */
package com.hihonor.motionservice.motionexception;

import android.os.AsyncTask;

import com.hihonor.motionservice.common.MotionServiceUtils;
import com.hihonor.motionsettings.MotionUtils;

class BootPrepareTask extends AsyncTask<String, Void, Void> {
    final MotionBootReceiver receiver;

    BootPrepareTask(MotionBootReceiver motionBootReceiver) {
        this.receiver = motionBootReceiver;
    }

    /**
     * The context comes from the receiver's mContext field, which onReceive sets before executing
     * this task, so it is the context of the latest broadcast.
     */
    @Override
    protected Void doInBackground(String... params) {
        // initialise motion config
        MotionServiceUtils.initMotionConfig(this.receiver.mContext);
        MotionUtils.saveFingerJointDefaultValue(this.receiver.mContext, true);
        return null;
    }
}
