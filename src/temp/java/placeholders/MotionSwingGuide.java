package com.hihonor.motionsettings;

/** TEMP placeholder while the swing area does not compile yet (TEMP excludes). */
public class MotionSwingGuide extends android.app.Activity {
}
