/*
 * Describes motion type 400 as needing only the accelerometer. It gets slots 0-2 on each
 * accelerometer update once the startup window ends.
 */
package com.hihonor.motionservice.sensor;

import android.hardware.Sensor;

import java.util.ArrayList;

public class StaticSensorsMap implements MotionSensorsMap {
    private int mMotionType = 0;

    private ArrayList sensorTypes = null;

    public StaticSensorsMap() {
        mMotionType = 400;
        sensorTypes = new ArrayList(10);
        sensorTypes.add(Sensor.TYPE_ACCELEROMETER);
    }

    @Override
    public ArrayList getSensorTypes() {
        return sensorTypes;
    }

    public int getMotionType() {
        return mMotionType;
    }
}
