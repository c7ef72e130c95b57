/*
 * Describes motion type 100 as needing the accelerometer, gyroscope and proximity sensors. It
 * receives data on gyroscope updates: accelerometer in slots 0-2, gyroscope in slots 3-5 and
 * proximity in slot 6.
 */
package com.hihonor.motionservice.sensor;

import android.hardware.Sensor;

import java.util.ArrayList;

public class ShakeSensorsMap implements MotionSensorsMap {
    private int mMotionType = 0;

    private ArrayList sensorTypes = null;

    public ShakeSensorsMap() {
        mMotionType = 100;
        sensorTypes = new ArrayList(10);
        sensorTypes.add(Sensor.TYPE_ACCELEROMETER);
        sensorTypes.add(Sensor.TYPE_GYROSCOPE);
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
