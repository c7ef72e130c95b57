/*
 * Stand-in for the phone maker's OS class com.hihonor.android.os.SystemPropertiesEx (the host
 * framework's system-property reader, absent on this machine). It reads android.os.SystemProperties,
 * so a run or a test can set device flags (e.g. ShadowSystemProperties / SystemProperties.set).
 */
package com.hihonor.android.os;

import android.os.SystemProperties;

/**
 * Static reads of system properties, each returning the given default when the key is unset.
 */
public class SystemPropertiesEx {
    private SystemPropertiesEx() {
    }

    /**
     * Returns the property value, or {@code def} when it is unset or empty.
     */
    public static String get(String key, String def) {
        return SystemProperties.get(key, def);
    }

    /**
     * Returns the property as a boolean ("true"/"1"/"y"/"yes"/"on" and their negatives), or
     * {@code def} when it is unset or not a boolean.
     */
    public static boolean getBoolean(String key, boolean def) {
        return SystemProperties.getBoolean(key, def);
    }

    /**
     * Returns the property as an int, or {@code def} when it is unset or not a number.
     */
    public static int getInt(String key, int def) {
        return SystemProperties.getInt(key, def);
    }
}
