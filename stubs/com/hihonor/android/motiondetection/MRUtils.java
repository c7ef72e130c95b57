// Stand-in for the OS framework's motion-detection settings reader (com.hihonor.android.motiondetection.MRUtils).
// It reads the motions table that the app's provider serves, as the framework class does on a device,
// through the app's own readers of that table.
package com.hihonor.android.motiondetection;

import android.content.Context;

import com.hihonor.motionservice.common.MotionConfig;
import com.hihonor.motionservice.common.MotionStateStore;

/**
 * Reads a motion's stored enable state and config support from the motions provider
 * (content://com.hihonor.providers.motions/hnmotions, one row per motion name).
 */
public final class MRUtils {
    /**
     * Version of this motion-detection framework. Its presence tells the settings that motion
     * defaults come from the device's motion config file.
     */
    private static final int VERSION_CODE = 1;

    private MRUtils() {
    }

    /**
     * Gives the version of the motion-detection framework.
     *
     * @return the version code
     */
    public static int getMotionDetectionVersionCode() {
        return VERSION_CODE;
    }

    /**
     * Reads the enable state stored for a motion.
     *
     * @param context context used to reach the provider
     * @param motionKey motion name, e.g. motion_flip
     * @return the stored state, or -1 when no state is stored
     */
    public static int getMotionEnableState(Context context, String motionKey) {
        return MotionStateStore.getMotionEnableState(context, motionKey);
    }

    /**
     * Tells whether the device's motion config marks the motion as supported.
     *
     * @param context context used to reach the provider
     * @param motionKey motion name
     * @return true when the motion's row has a non-zero support value
     */
    public static boolean isMotionConfigSupported(Context context, String motionKey) {
        return MotionConfig.isMotionConfigSupported(context, motionKey);
    }
}
