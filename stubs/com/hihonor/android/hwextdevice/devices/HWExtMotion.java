/*
 * Stand-in for the phone maker's sensor hub motion descriptor
 * (com.hihonor.android.hwextdevice.devices, part of the OS framework, absent here).
 */
package com.hihonor.android.hwextdevice.devices;

/**
 * Names the motion a listener registers with the sensor hub for.
 */
public class HWExtMotion {
    private final int motionType;

    /**
     * Creates the descriptor.
     *
     * @param motionType the motion type, e.g. 1100 for the step counter
     */
    public HWExtMotion(int motionType) {
        this.motionType = motionType;
    }

    public int getMotionType() {
        return motionType;
    }
}
