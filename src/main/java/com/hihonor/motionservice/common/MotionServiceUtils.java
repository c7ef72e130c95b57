/*
 * Gathers the service's entry points for name matching, first-run config and motion switch state.
 * Each one delegates to CommonUtils, MotionUtils, MotionSettingsUtils or MotionStateStore, so
 * service code has one place to call.
 */
package com.hihonor.motionservice.common;

import android.content.Context;

import com.hihonor.motionsettings.MotionLog;
import com.hihonor.motionsettings.MotionUtils;
import com.hihonor.motionsettings.utils.MotionSettingsUtils;

/**
 * Service-side helpers: the name form used to match processes, and the motion switch store.
 */
public final class MotionServiceUtils {
    private static final String TAG = "MotionServiceUtils";

    private MotionServiceUtils() {
    }

    /**
     * Same as {@link CommonUtils#localProcess(String)}.
     *
     * @param name the process name; may be null
     * @return the name form that processes are compared by
     */
    public static String localProcess(String name) {
        return CommonUtils.localProcess(name);
    }

    /**
     * First-run set-up of the motions database: every motion still without a state gets its
     * default, from the device's motion config file when the framework reads one, else from the
     * built-in defaults. On success the pref cfg_set_done names the source, so the boot receiver
     * does not run this again; on failure it stays unset and the next boot retries.
     *
     * @param context context
     */
    public static void initMotionConfig(Context context) {
        // A null context returns early without marking anything done.
        if (context == null) {
            return;
        }
        if (!MotionUtils.restoreNormalMotionSettings(context, true)) {
            MotionLog.e(TAG, "initMotionConfig | motion config not saved, retry on next boot");
            return;
        }
        // The recorded source follows hasMotionDetectionVersion. It is only a label for the pref
        // and does not steer the restore above, which has already run.
        String source = MotionUtils.hasMotionDetectionVersion() ? "xml/hn_motion_config.xml" : "default";
        MotionSettingsUtils.putMotionPrefString(context, "cfg_set_done", source);
    }

    /**
     * Reads a motion's switch state.
     *
     * @param context context
     * @param motionKey motion name
     * @return the stored state, or -1 when none is stored
     */
    public static int getMotionEnableState(Context context, String motionKey) {
        return MotionStateStore.getMotionEnableState(context, motionKey);
    }

    /**
     * Stores a motion's switch state.
     *
     * @param context context
     * @param motionKey motion name
     * @param state state
     */
    public static void setMotionEnableState(Context context, String motionKey, int state) {
        MotionStateStore.setMotionEnableState(context, motionKey, state);
    }
}
