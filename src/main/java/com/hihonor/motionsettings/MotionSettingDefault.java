/*
 * Writes a default value and its support flag for one setting into Settings.System, for use when
 * restoring defaults. Only four fixed setting names are accepted. Any other name, an empty name or
 * a null context logs an error and writes nothing.
 */
package com.hihonor.motionsettings;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 还原默认手势动作设置中使用
 */
public class MotionSettingDefault {
    private static final String TAG = "MotionRestore";
    private String mName = "";
    private int support = 0;
    private int mValue = 0;

    //Constructor
    public MotionSettingDefault(String name, int supportResult, int value) {
        if (name != null) {
            mName = name;
        }

        support = supportResult;
        mValue = value;
    }

    /**
     * 保存默认值，设置项是否支持
     *
     * @param context Context
     * @param onlyEmpty 为true：仅仅写入当前空的
     */
    public void saveDefaultValue(Context context, boolean onlyEmpty) {
        if (TextUtils.isEmpty(mName) || context == null) {
            MotionLog.e(TAG, "saveFingerJointMotionDefaultValue | but this motionList read from xml , name is empty !");
            return;
        }

        boolean isFingerJoint =
                (mName.equals("fingersense_smartshot_enabled")) || (mName.equals("fingersense_multiwindow_enabled"))
                        || (mName.equals("fingersense_letters_enabled")) || (mName.equals(
                        "fingersense_screen_recording_enabled"));
        if (!isFingerJoint) {
            MotionLog.e(TAG,
                    "saveFingerJointMotionDefaultValue | but this motionList read from xml , name is error : " + mName);
            return;
        }

        // With onlyEmpty set, a key that already holds a value is left alone. -1 is the fallback
        // getInt returns when the key is absent, so a stored -1 also counts as empty and gets
        // overwritten.
        if (onlyEmpty && Settings.System.getInt(context.getContentResolver(), mName, -1) != -1) {
            return;
        }

        Settings.System.putInt(context.getContentResolver(), mName, mValue);
        // The support flag goes under the setting name with '_support' appended, e.g.
        // 'fingersense_letters_enabled_support'.
        Settings.System.putInt(context.getContentResolver(), "" + mName + "_support", support);
    }
}
