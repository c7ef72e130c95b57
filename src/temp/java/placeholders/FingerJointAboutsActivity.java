package com.hihonor.motionsettings.motionabout;

/** TEMP placeholder while the real activity's area does not compile yet (TEMP excludes). */
public class FingerJointAboutsActivity extends android.app.Activity {
}
