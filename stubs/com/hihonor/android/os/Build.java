// Stand-in for the OS framework's build information (com.hihonor.android.os.Build).
package com.hihonor.android.os;

import android.os.SystemProperties;

/**
 * Build information of the OS layer.
 */
public final class Build {
    private Build() {
    }

    /**
     * Version information.
     */
    public static final class VERSION {
        /** API level of the OS layer, from the system property ro.build.magic_api_level (0 if absent). */
        public static final int MAGIC_SDK_INT = SystemProperties.getInt("ro.build.magic_api_level", 0);

        private VERSION() {
        }
    }
}
