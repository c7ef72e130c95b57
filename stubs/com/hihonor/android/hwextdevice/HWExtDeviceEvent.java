/*
 * Stand-in for the phone maker's sensor hub event (com.hihonor.android.hwextdevice, part of the
 * OS framework, absent here).
 */
package com.hihonor.android.hwextdevice;

/**
 * One event from the sensor hub: the motion type it is about and its values (result, direction,
 * then type-specific data such as the step counter's step groups).
 */
public class HWExtDeviceEvent {
    private final int subDeviceType;
    private final float[] deviceValues;

    /**
     * Creates an event.
     *
     * @param subDeviceType the motion type, e.g. 1100 for the step counter
     * @param deviceValues the values; index 0 the result, index 1 the direction
     */
    public HWExtDeviceEvent(int subDeviceType, float[] deviceValues) {
        this.subDeviceType = subDeviceType;
        this.deviceValues = deviceValues;
    }

    public int getSubDeviceType() {
        return subDeviceType;
    }

    public float[] getDeviceValues() {
        return deviceValues;
    }

    /**
     * Gets the number of values.
     *
     * @return the length of the values, 0 when there are none
     */
    public int getDeviceValuesLen() {
        return deviceValues == null ? 0 : deviceValues.length;
    }
}
