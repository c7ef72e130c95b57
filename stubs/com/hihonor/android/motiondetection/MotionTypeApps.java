// Stand-in for the OS framework's motion-app table (com.hihonor.android.motiondetection.MotionTypeApps).
package com.hihonor.android.motiondetection;

import android.util.SparseArray;

import com.hihonor.motionservice.common.MotionTypeUtils;

/**
 * Maps a motion-app code to the motion type whose recognizer serves it (code / 100 * 100) and to
 * the settings key that stores its switch. Base codes (100, 200, 300...) name a whole motion;
 * codes with a sub-number name one use of it.
 */
public final class MotionTypeApps {
    private static final SparseArray<String> KEYS = new SparseArray<>();

    static {
        KEYS.put(100, "motion_pickup");
        KEYS.put(101, "motion_pickup_reduce_call");
        KEYS.put(102, "motion_pickup_reduce_clock");
        KEYS.put(200, "motion_flip");
        KEYS.put(201, "motion_flip_mute_call");
        KEYS.put(202, "motion_flip_mute_clock");
        KEYS.put(300, "motion_proximity");
        KEYS.put(301, "motion_proximity_answer");
        KEYS.put(302, "motion_proximity_dial");
        KEYS.put(403, "motion_shake_rearrange_widgets");
        KEYS.put(601, "motion_tilt_lr_move_widgets");
        KEYS.put(801, "motion_pocket_mode");
        KEYS.put(1101, "motion_step_counter");
    }

    private MotionTypeApps() {
    }

    /**
     * Gives the settings key of a motion app.
     *
     * @param motionApps motion-app code
     * @return the key, or "" for an unknown code
     */
    public static String getMotionKeyByMotionApps(int motionApps) {
        return KEYS.get(motionApps, "");
    }

    /**
     * Gives the motion type that recognizes a motion app.
     *
     * @param motionApps motion-app code, e.g. 101
     * @return its motion type, e.g. 100
     */
    public static int getMotionTypeByMotionApps(int motionApps) {
        return MotionTypeUtils.getMotionTypeByMotionApps(motionApps);
    }
}
