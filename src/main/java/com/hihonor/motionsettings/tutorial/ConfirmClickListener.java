package com.hihonor.motionsettings.tutorial;

import android.content.DialogInterface;
import android.widget.CheckBox;

/**
 * Defers the preference change for the row at position until this dialog button is clicked. Which
 * button fired is not checked.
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
        fragment.onPreferenceChangeBranch(position, checkBox, tutorialType);
    }
}
