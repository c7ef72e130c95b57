/*
 * On a button click it cancels the dialog, stores "1" under the fragment's current preference key
 * if the checkbox is ticked, and reports eventId with JSON marking the dialog off and the state as
 * the checkbox value.
 */
package com.hihonor.motionsettings.tutorial;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.hihonor.motionsettings.MotionReporter;
import com.hihonor.motionsettings.utils.MotionSettingsUtils;

import org.json.JSONObject;

class DialogStateClickListener implements DialogInterface.OnClickListener {
    final CheckBox checkBox;
    final MotionScenesSettingFragmentNew fragment;
    final int eventId;

    DialogStateClickListener(MotionScenesSettingFragmentNew fragment, CheckBox checkBox, int eventId) {
        this.fragment = fragment;
        this.checkBox = checkBox;
        this.eventId = eventId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null dialog skips only the cancel; the preference write and report still happen.
        if (dialog != null) {
            dialog.cancel();
        }
        // An unticked box writes nothing, so the preference is left as it was.
        if (checkBox.isChecked()) {
            MotionSettingsUtils.putMotionPrefString(fragment.getActivity(), fragment.currentPreferenceKey, "1");
        }
        JSONObject clickEvent = new JSONObject();
        MotionScenesSettingFragmentNew.putOnOffState(clickEvent, "dialog", false);
        MotionScenesSettingFragmentNew.putOnOffState(clickEvent, "state", checkBox.isChecked());
        MotionReporter.reportEventContent(fragment.getActivity(), eventId, clickEvent.toString());
    }
}
