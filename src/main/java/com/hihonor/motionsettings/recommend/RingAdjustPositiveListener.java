/*
 * Handles the positive button of the ring volume prompt. It opens the tutorial that matches the
 * action which launched the prompt, reports the choice, then dismisses the dialog and finishes the
 * activity.
 */
package com.hihonor.motionsettings.recommend;

import android.content.DialogInterface;

import com.hihonor.motionsettings.MotionLog;
import com.hihonor.motionsettings.MotionReporter;
import com.hihonor.motionsettings.MotionUtils;

class RingAdjustPositiveListener implements DialogInterface.OnClickListener {
    final RingAdjustVolumeInfo activity;

    RingAdjustPositiveListener(RingAdjustVolumeInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MotionLog.i("RingAdjustVolumeInfo", "Jump To MotionScenesSettings !");
        // mAction is non-empty here, because the dialog only appears after onCreate has rejected
        // empty actions. Both timer actions fall through to the external-display tutorial.
        if (activity.mAction.equals("com.hihonor.motionservice.action.RING_ADJUST_VOLUME")) {
            activity.launchMotionScenesTutorial();
        } else {
            activity.launchExtDisplayTutorial();
        }
        MotionReporter.reportRingAdjustDialogStatus(activity.getApplicationContext(), 1);
        dialog.dismiss();
        MotionUtils.finishActivity(activity);
    }
}
