package com.hihonor.motionsettings.swing;

/** TEMP placeholder while the real activity's area does not compile yet (TEMP excludes). */
public class SwingSmartPerceptionActivityForSettings extends android.app.Activity {
}
