/*
 * Acts as a trampoline: on creation it launches the scenes settings screen with the subclass's
 * tutorial type as the motion_tutorial_type extra, then finishes itself.
 */
package com.hihonor.motionsettings.tutorial;

import helper.LogMessageBuilder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.hihonor.motionsettings.MotionLog;
import com.hihonor.motionsettings.MotionUtils;

public abstract class BaseMotionForSettingActivity extends Activity {
    private static final String TAG = "BaseMotionForSettingActivity";

    /**
     * Each subclass supplies the tutorial type forwarded to the scenes screen.
     */
    abstract int getTutorialType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent scenesIntent = new Intent(this, MotionScenesSettings.class);
        scenesIntent.putExtra("motion_tutorial_type", getTutorialType());
        try {
            startActivity(scenesIntent);
        } catch (ActivityNotFoundException e) {
            MotionLog.w(TAG, LogMessageBuilder.newBuilder("MotionScenesSettings not find").append(e.getClass()).toString());
        }

        // Runs after the try block, so this activity is finished even when the target activity was
        // not found.
        MotionUtils.finishActivity(this);
    }
}
