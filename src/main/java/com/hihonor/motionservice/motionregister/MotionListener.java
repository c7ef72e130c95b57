package com.hihonor.motionservice.motionregister;

/**
 * The interface Motion listener.
 */
public interface MotionListener {
    /**
     * On motion changed.
     *
     * @param motionType the motion type
     * @param isAdd      true is add motion to array, false remove the motion
     */
    void onMotionChanged(int motionType, boolean isAdd);
}
