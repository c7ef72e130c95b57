/*
 * Stand-in for the phone maker's OS class com.hihonor.android.util.HwPCUtilsEx (the host
 * framework's PC-projection state, absent on this machine). The host sets the state; here it is
 * the system property msc.feature.pc_cast_mode, read through android.os.SystemProperties.
 */
package com.hihonor.android.util;

import android.os.SystemProperties;

/**
 * Tells whether the device is projecting a desktop to a PC screen.
 */
public class HwPCUtilsEx {
    private HwPCUtilsEx() {
    }

    /**
     * @return true while the device is in PC cast mode
     */
    public static boolean isPcCastMode() {
        return SystemProperties.getBoolean("msc.feature.pc_cast_mode", false);
    }
}
