/*
 * Describes motion type 600 as needing the accelerometer and gyroscope. On each gyroscope update
 * it also gets proximity in slot 6, even though proximity is not listed here, so that slot holds
 * whatever proximity value the manager last cached.
 */
package com.hihonor.motionservice.sensor;

import android.hardware.Sensor;

import com.hihonor.motionsettings.MotionLog;

import java.util.ArrayList;

public class TiltSensorsMap implements MotionSensorsMap {
    private int mMotionType = 0;

    private ArrayList sensorTypes = null;

    public TiltSensorsMap() {
        mMotionType = 600;
        sensorTypes = new ArrayList(10);
        sensorTypes.add(Sensor.TYPE_ACCELEROMETER);
        sensorTypes.add(Sensor.TYPE_GYROSCOPE);
    }

    @Override
    public ArrayList getSensorTypes() {
        MotionLog.d("MotionTiltSensorsMap", "getMapSensorList");
        return sensorTypes;
    }

    public int getMotionType() {
        MotionLog.d("MotionTiltSensorsMap", "getMotionType");
        return mMotionType;
    }
}
