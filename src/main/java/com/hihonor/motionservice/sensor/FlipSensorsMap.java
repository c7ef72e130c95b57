/*
 * Describes motion type 200 as needing only the accelerometer. MotionSensorManager.init keys this
 * object by getMotionType, and the manager reads getSensorTypes when it checks support, registers
 * sensors and unregisters them.
 */
package com.hihonor.motionservice.sensor;

import android.hardware.Sensor;

import com.hihonor.motionsettings.MotionLog;

import java.util.ArrayList;

public class FlipSensorsMap implements MotionSensorsMap {
    private int mMotionType = 0;

    private ArrayList sensorTypes = null;

    public FlipSensorsMap() {
        mMotionType = 200;
        // The list holds one Integer entry. getSensorTypes returns this same list, so any edit a
        // caller makes changes this map.
        sensorTypes = new ArrayList(10);
        sensorTypes.add(Sensor.TYPE_ACCELEROMETER);
    }

    @Override
    public ArrayList getSensorTypes() {
        MotionLog.d("MotionFlipSensorsMap", "getMapSensorList");
        return sensorTypes;
    }

    public int getMotionType() {
        MotionLog.d("MotionFlipSensorsMap", "getMotionType");
        return mMotionType;
    }
}
