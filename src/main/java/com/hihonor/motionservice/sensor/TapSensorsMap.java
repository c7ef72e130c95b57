/*
 * Describes motion type 500 as needing only the accelerometer. MotionSensorManager forwards the
 * accelerometer in slots 0-2 on each accelerometer event after the startup window.
 */
package com.hihonor.motionservice.sensor;

import android.hardware.Sensor;

import com.hihonor.motionsettings.MotionLog;

import java.util.ArrayList;

public class TapSensorsMap implements MotionSensorsMap {
    private int mMotionType = 0;

    private ArrayList sensorTypes = null;

    public TapSensorsMap() {
        mMotionType = 500;
        // A capacity of 1 fits the single entry.
        sensorTypes = new ArrayList(1);
        sensorTypes.add(Sensor.TYPE_ACCELEROMETER);
    }

    @Override
    public ArrayList getSensorTypes() {
        MotionLog.d("MotionTapSensorsMap", "getMapSensorList");
        return sensorTypes;
    }

    public int getMotionType() {
        MotionLog.d("MotionTapSensorsMap", "getMotionType");
        return mMotionType;
    }
}
