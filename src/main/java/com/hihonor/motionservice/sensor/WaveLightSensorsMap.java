/*
 * Describes motion type 1200 as needing the accelerometer and light sensors. MotionSensorManager
 * sends it data on light updates, not on accelerometer updates, with accelerometer in slots 0-2
 * and light in slot 3.
 */
package com.hihonor.motionservice.sensor;

import android.hardware.Sensor;

import com.hihonor.motionsettings.MotionLog;

import helper.LogMessageBuilder;

import java.util.ArrayList;

public class WaveLightSensorsMap implements MotionSensorsMap {
    private int mMotionType = 0;

    private ArrayList sensorTypes = null;

    public WaveLightSensorsMap() {
        mMotionType = 1200;
        sensorTypes = new ArrayList(10);
        sensorTypes.add(Sensor.TYPE_ACCELEROMETER);
        sensorTypes.add(Sensor.TYPE_LIGHT);
    }

    @Override
    public ArrayList getSensorTypes() {
        // Logs at info level on every call, and MotionSensorManager calls this during each
        // registration and unregistration check.
        MotionLog.i("MotionWaveLightSensorsMap",
                LogMessageBuilder.newBuilder("getMapSensorList = ").append(sensorTypes.size()).toString());
        return sensorTypes;
    }

    public int getMotionType() {
        // Logs through LogMessageBuilder on each call; init calls it once to key this map.
        LogMessageBuilder.appendAndLog(LogMessageBuilder.newBuilder("getMotionType = "), mMotionType,
                "MotionWaveLightSensorsMap");
        return mMotionType;
    }
}
