/*
 * Pass-through activity that maps one of three swing action strings to tutorial type 31, 30 or 37.
 * It starts MotionScenesSettings with that type as "motion_tutorial_type" and then finishes. It
 * finishes in every path: null intent, empty action, unknown action, or a launch that fails.
 */
package com.hihonor.motionsettings.tutorial;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.motionsettings.MotionLog;
import com.hihonor.motionsettings.MotionUtils;

public class MotionScenesSettingsForTips extends Activity {
    private static final String TAG = "MotionScenesSettingsForSettings";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            MotionUtils.finishActivity(this);
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            MotionUtils.finishActivity(this);
            return;
        }
        MotionLog.i(TAG, "MotionScenesSettingsForTips onCreate action= " + action);
        Intent in = new Intent(this, MotionScenesSettings.class);
        // 0 marks an unrecognized action; the check below ends the activity without launching
        // anything.
        int tutorialType = 0;
        switch (action) {
            case "com.hihonor.motionservice.action.SWING_GRAB_SCREEN":
                tutorialType = 31;
                break;
            case "com.hihonor.motionservice.action.SWING_SPACED_SLIDING":
                tutorialType = 30;
                break;
            case "com.hihonor.motionservice.action.SWING_SPACED_PRESSURE":
                tutorialType = 37;
                break;
            default:
                MotionLog.e(TAG, "unknown action");
        }
        if (tutorialType == 0) {
            MotionUtils.finishActivity(this);
            return;
        }
        in.putExtra("motion_tutorial_type", tutorialType);
        // A failed launch is only logged; this activity still finishes afterwards.
        try {
            startActivity(in);
        } catch (ActivityNotFoundException e) {
            MotionLog.w(TAG, "MotionScenesSettings not find" + e.getMessage());
        }
        MotionUtils.finishActivity(this);
    }
}
