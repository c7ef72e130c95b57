/*
 * Supplies the built-in default switch states as a fixed table and forwards key lookups to the
 * framework's MotionTypeApps.
 */
package com.hihonor.motionservice.common;

import com.hihonor.android.motiondetection.MotionTypeApps;

/**
 * Built-in motion defaults, used when the device has no motion config file support.
 */
public final class MotionAppsConfig {
    /** Rows of {motion-app code, default switch state}. */
    private static final int[][] DEFAULT_MOTION_STATES = {
        {100, 1}, {101, 1}, {102, 1}, {200, 1}, {201, 1}, {202, 1},
        {300, 1}, {301, 0}, {302, 0}, {403, 0}, {601, 0}
    };

    private MotionAppsConfig() {
    }

    /**
     * Gives the default switch states.
     *
     * @return rows of {motion-app code, default state}
     */
    public static int[][] getDefaultMotionStates() {
        // The shared array itself is returned, so a caller that writes into it changes the
        // defaults for every later caller.
        return DEFAULT_MOTION_STATES;
    }

    /**
     * Gives the settings key of a motion app.
     *
     * @param motionApps motion-app code
     * @return the key, "" when unknown
     */
    public static String getMotionKeyByMotionApps(int motionApps) {
        return MotionTypeApps.getMotionKeyByMotionApps(motionApps);
    }
}
