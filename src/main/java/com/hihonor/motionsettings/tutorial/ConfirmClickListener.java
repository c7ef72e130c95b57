package com.hihonor.motionsettings.tutorial;

import android.content.DialogInterface;
import android.widget.CheckBox;

/**
 * Positive button of the swing guide dialog: position is the guide type (1-3) and tutorialType the
 * event id (185-187) handed to onSwingGuideConfirmed. Which button fired is not checked.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
    final int position;
    final CheckBox checkBox;
    final MotionScenesSettingFragmentNew fragment;
    final int tutorialType;

    ConfirmClickListener(MotionScenesSettingFragmentNew fragment, int position, CheckBox checkBox, int tutorialType) {
        this.fragment = fragment;
        this.position = position;
        this.checkBox = checkBox;
        this.tutorialType = tutorialType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MotionScenesSettingFragmentNew.onSwingGuideConfirmed(fragment, position, checkBox, tutorialType);
    }
}
