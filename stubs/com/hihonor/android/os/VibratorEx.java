// Stand-in for the OS framework's vibrator extension (com.hihonor.android.os.VibratorEx).
package com.hihonor.android.os;

import android.os.SystemProperties;

import java.util.Arrays;

/**
 * Vibrator capability queries.
 */
public class VibratorEx {
    /**
     * Tells whether the vibrator supports a haptic capability.
     *
     * @param type capability name, e.g. haptic.amplitute.adjustment
     * @return true when the system property ro.config.hn_vibrator_types (comma-separated) lists it
     */
    public boolean isSupportHwVibrator(String type) {
        String types = SystemProperties.get("ro.config.hn_vibrator_types", "");
        return type != null && Arrays.asList(types.split(",")).contains(type);
    }
}
