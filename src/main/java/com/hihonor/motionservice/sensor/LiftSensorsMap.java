/*
 * Describes motion type 300 as needing the accelerometer, gyroscope and proximity sensors. On each
 * gyroscope update, MotionSensorManager sends it all three readings packed into a seven-slot
 * array.
 */
package com.hihonor.motionservice.sensor;

import android.hardware.Sensor;

import java.util.ArrayList;

public class LiftSensorsMap implements MotionSensorsMap {
    private int mMotionType = 0;

    private ArrayList sensorTypes = null;

    public LiftSensorsMap() {
        mMotionType = 300;
        sensorTypes = new ArrayList(10);
        sensorTypes.add(Sensor.TYPE_ACCELEROMETER);
        sensorTypes.add(Sensor.TYPE_GYROSCOPE);
        // Every type listed here must exist on the device, or MotionSensorManager rejects motion
        // 300.
        sensorTypes.add(Sensor.TYPE_PROXIMITY);
    }

    @Override
    public ArrayList getSensorTypes() {
        return sensorTypes;
    }

    public int getMotionType() {
        return mMotionType;
    }
}
