/*
 * Entry point that supplies tutorial type 40, which MotionScenesSettings expands into pages 41 and
 * 42.
 */
package com.hihonor.motionsettings.tutorial;

public class MotionScenesSettingsForSettings extends BaseMotionForSettingActivity {
    @Override
    int getTutorialType() {
        return 40;
    }
}
