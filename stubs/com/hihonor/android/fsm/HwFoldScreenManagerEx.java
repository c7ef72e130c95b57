// Stand-in for the OS framework's fold-screen manager (com.hihonor.android.fsm.HwFoldScreenManagerEx).
package com.hihonor.android.fsm;

import android.os.SystemProperties;

/**
 * Fold-screen facts, from system properties: ro.config.hn_fold_type ("" none, "outward",
 * "inward") and persist.sys.hn_fold_display_mode (1 = unfolded full screen).
 */
public final class HwFoldScreenManagerEx {
    private HwFoldScreenManagerEx() {
    }

    /**
     * Tells whether the device folds.
     *
     * @return true on a foldable device
     */
    public static boolean isFoldable() {
        return !SystemProperties.get("ro.config.hn_fold_type", "").isEmpty();
    }

    /**
     * Tells whether the device folds inward.
     *
     * @return true on an inward-folding device
     */
    public static boolean isInwardFoldDevice() {
        return "inward".equals(SystemProperties.get("ro.config.hn_fold_type", ""));
    }

    /**
     * Gives the display mode (read by reflection).
     *
     * @return 1 when unfolded to full screen, otherwise another mode
     */
    public static int getDisplayMode() {
        return SystemProperties.getInt("persist.sys.hn_fold_display_mode", 0);
    }
}
