/*
 * Describes motion type 800 as needing the accelerometer, proximity and light sensors. On each
 * accelerometer update after the startup window, MotionSensorManager sends it accelerometer in
 * slots 0-2, proximity in slot 3 and light in slot 4. Light updates alone do not notify it.
 */
package com.hihonor.motionservice.sensor;

import android.hardware.Sensor;

import com.hihonor.motionsettings.MotionLog;

import helper.LogMessageBuilder;

import java.util.ArrayList;

public class PocketSensorsMap implements MotionSensorsMap {
    private int mMotionType = 0;

    private ArrayList sensorTypes = null;

    public PocketSensorsMap() {
        mMotionType = 800;
        sensorTypes = new ArrayList(10);
        sensorTypes.add(Sensor.TYPE_ACCELEROMETER);
        sensorTypes.add(Sensor.TYPE_PROXIMITY);
        sensorTypes.add(Sensor.TYPE_LIGHT);
    }

    @Override
    public ArrayList getSensorTypes() {
        // Logs at info level on every call, and MotionSensorManager calls this during each
        // registration and unregistration check.
        MotionLog.i("MotionPocketSensorsMap",
                LogMessageBuilder.newBuilder("getMapSensorList = ").append(sensorTypes.size()).toString());
        return sensorTypes;
    }

    public int getMotionType() {
        LogMessageBuilder.appendAndLog(LogMessageBuilder.newBuilder("getMotionType = "), mMotionType,
                "MotionPocketSensorsMap");
        return mMotionType;
    }
}
