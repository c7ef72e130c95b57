package com.hihonor.motionsettings.tutorial;

/** TEMP placeholder while the real activity's area does not compile yet (TEMP excludes). */
public class MotionScenesSettings extends android.app.Activity {
}
