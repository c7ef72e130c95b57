package com.hihonor.motionsettings.tutorial;

import android.content.DialogInterface;
import android.widget.CheckBox;

/**
 * Positive button of the swing guide dialog: swingType is the guide type (1-3) and eventId the
 * event id (185-187) handed to onSwingGuideConfirmed. Which button fired is not checked.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
    final int swingType;
    final CheckBox checkBox;
    final MotionScenesSettingFragmentNew fragment;
    final int eventId;

    ConfirmClickListener(MotionScenesSettingFragmentNew fragment, int swingType, CheckBox checkBox, int eventId) {
        this.fragment = fragment;
        this.swingType = swingType;
        this.checkBox = checkBox;
        this.eventId = eventId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MotionScenesSettingFragmentNew.onSwingGuideConfirmed(fragment, swingType, checkBox, eventId);
    }
}
