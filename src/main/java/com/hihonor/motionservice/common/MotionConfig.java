/*
 * Answers two device questions for the settings: whether a motion is supported, read from the
 * motions provider's support column, and whether the pickup volume feature is blocked on a device
 * without a mobile network.
 */
package com.hihonor.motionservice.common;

import android.content.Context;

/**
 * The device's motion config as stored in the motions provider.
 */
public final class MotionConfig {
    private MotionConfig() {
    }

    /**
     * Tells whether the device's motion config marks a motion as supported.
     *
     * @param context context
     * @param motionKey motion name, e.g. motion_flip
     * @return true when the motion's row has a non-zero support flag
     */
    public static boolean isMotionConfigSupported(Context context, String motionKey) {
        // A missing row, a null support value and a failed query all give 0, so a motion counts as
        // supported only when its stored flag is positive.
        return MotionStateStore.readColumn(context, motionKey, "support", 0) > 0;
    }

    /**
     * Tells whether picking up to lower the call ringtone is unavailable because the device has
     * no mobile network.
     *
     * @param context context
     * @return true on a device without a mobile network
     */
    public static boolean isPickupVolumeBlocked(Context context) {
        return MotionCommonUtils.isWifiOnly(context);
    }
}
