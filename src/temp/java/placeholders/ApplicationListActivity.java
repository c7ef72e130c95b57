package com.hihonor.motionsettings.browse;

/** TEMP placeholder while the real activity's area does not compile yet (TEMP excludes). */
public class ApplicationListActivity extends android.app.Activity {
}
