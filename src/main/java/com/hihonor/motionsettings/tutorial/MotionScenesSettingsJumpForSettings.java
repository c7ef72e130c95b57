/*
 * Pass-through activity for settings-search results. It parses "extra_setting_key" into a motion
 * type and maps that type to the tutorial group that contains it. It then starts
 * MotionScenesSettings with the group type, the motion type and a WHERE_FROM marker. The marker
 * lets MotionScenesSettings send the user home rather than finish when leaving in split mode. This
 * activity finishes in every path, including a null intent, a missing or empty key, and a failed
 * launch.
 */
package com.hihonor.motionsettings.tutorial;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.motionsettings.MotionLog;
import com.hihonor.motionsettings.MotionUtils;
import com.hihonor.secure.android.common.intent.SafeIntent;

public class MotionScenesSettingsJumpForSettings extends Activity {
    private static final String TAG = "MotionScenesSettingsJumpForSettings";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            MotionLog.e(TAG, "Intent is null");
            MotionUtils.finishActivity(this);
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        String extraSettingKey = safeIntent.getStringExtra("extra_setting_key");
        MotionLog.i(TAG, "onCreate : extraSettingKey =" + extraSettingKey);
        // A missing or empty key gives 0, which stops here.
        int targetMotionViewType = !TextUtils.isEmpty(extraSettingKey) ? MotionUtils.parseIntOrMin(extraSettingKey) : 0;
        if (targetMotionViewType == 0) {
            MotionLog.e(TAG, "mCurrentMotionViewType not find" + targetMotionViewType);
            MotionUtils.finishActivity(this);
            return;
        }

        Intent in = new Intent(this, MotionScenesSettings.class);
        // MotionScenesSettings compares this class name to set mIsComeFromSettingsSearch.
        in.putExtra("WHERE_FROM", MotionScenesSettingsJumpForSettings.class.getName());
        int currentMotionViewType = 0;
        // These groups match the lists built in MotionScenesSettings.initView. For example, key 52
        // maps to group 17 with motion_type 52, which opens page 2 when all four grab motions are
        // supported.
        if (targetMotionViewType == 51
                || targetMotionViewType == 53
                || targetMotionViewType == 52
                || targetMotionViewType == 28) {
            currentMotionViewType = 17;
        } else if (targetMotionViewType == 33
                || targetMotionViewType == 34
                || targetMotionViewType == 35
                || targetMotionViewType == 36) {
            currentMotionViewType = 30;
        } else if (targetMotionViewType == 25
                || targetMotionViewType == 26
                || targetMotionViewType == 43
                || targetMotionViewType == 38) {
            currentMotionViewType = 20;
        } else if (targetMotionViewType == 23
                || targetMotionViewType == 24) {
            currentMotionViewType = 21;
        }
        // A type outside every group is sent as the tutorial type itself, which initView shows as
        // a single page with no target page.
        if (currentMotionViewType != 0) {
            in.putExtra("motion_tutorial_type", currentMotionViewType);
            in.putExtra("motion_type", targetMotionViewType);
        } else {
            in.putExtra("motion_tutorial_type", targetMotionViewType);
        }

        MotionLog.i(TAG, "mCurrentMotionViewType = " + targetMotionViewType);
        try {
            startActivity(in);
        } catch (ActivityNotFoundException e) {
            MotionLog.w(TAG, "MotionScenesSettings not find" + e.getMessage());
        }
        MotionUtils.finishActivity(this);
    }
}
