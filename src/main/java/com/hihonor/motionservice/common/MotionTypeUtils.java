/*
 * Derives motion types from motion-app codes by integer arithmetic alone, with no lookup table.
 */
package com.hihonor.motionservice.common;

/**
 * Maps motion app codes to motion types.
 */
public final class MotionTypeUtils {
    private MotionTypeUtils() {
    }

    /**
     * Gives the motion type a motion app code belongs to: the code with its last two digits
     * dropped, so 101 and 102 are type 100, 1101 is 1100, and a type maps to itself.
     *
     * @param motionApps the motion app code or motion type
     * @return the motion type
     */
    public static int getMotionTypeByMotionApps(int motionApps) {
        // Integer division truncates toward zero, so negative codes round toward zero as well:
        // -150 gives -100.
        return (motionApps / 100) * 100;
    }
}
