/*
 * Handles the negative button of the ring volume prompt: it logs, dismisses the dialog, then
 * finishes the owning RingAdjustVolumeInfo so the prompt's host screen closes with it.
 */
package com.hihonor.motionsettings.recommend;

import android.content.DialogInterface;

import com.hihonor.motionsettings.MotionLog;
import com.hihonor.motionsettings.MotionUtils;

class RingAdjustCancelListener implements DialogInterface.OnClickListener {
    final RingAdjustVolumeInfo activity;

    RingAdjustCancelListener(RingAdjustVolumeInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MotionLog.i("RingAdjustVolumeInfo", "Cancel button of swing grab dialog is pressed!");
        dialog.dismiss();
        MotionUtils.finishActivity(activity);
    }
}
