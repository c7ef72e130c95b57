/*
 * Callback that receives a motion type and the manager's seven-slot array, which is refilled
 * between calls.
 */
package com.hihonor.motionservice.sensor;

public interface SensorDataListener {
    void onMotionData(int motionType, float[] motionData);
}
