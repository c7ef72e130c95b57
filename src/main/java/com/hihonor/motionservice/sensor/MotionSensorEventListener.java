/*
 * Receives Android sensor events for MotionSensorManager and copies each reading into the
 * manager's package-visible fields. It then asks the manager to send the data out to motion
 * listeners. Light and gyroscope updates notify only after the manager's isActive flag has
 * cleared. Each accelerometer event moves that flag along through updateActiveState. Proximity
 * readings are stored but trigger nothing; later gyroscope or accelerometer notifications carry
 * them.
 */
package com.hihonor.motionservice.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.hihonor.motionsettings.MotionLog;

import helper.LogMessageBuilder;

class MotionSensorEventListener implements SensorEventListener {
    final MotionSensorManager manager;

    MotionSensorEventListener(MotionSensorManager motionSensorManager) {
        this.manager = motionSensorManager;
    }

    // Notify codes passed on: 1 after a gyroscope update, 2 after an accelerometer update, 4 after a light update
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null) {
            return;
        }

        // Gravity events, which MotionSensorManager also registers for, match no case and are
        // ignored.
        switch (event.sensor.getType()) {
            case Sensor.TYPE_LIGHT:
                MotionLog.v("MotionSensorManager",
                        LogMessageBuilder.newBuilder("onSensorChanged TYPE_LIGHT event.values[0]: ")
                                .append(event.values[0])
                                .toString());
                manager.lightValue = event.values[0];
                // While the manager's startup window is open, isActive is true, so the light
                // reading is stored but not sent.
                if (!manager.isActive) {
                    manager.notifyListeners(4);
                }
                break;
            case Sensor.TYPE_PROXIMITY:
                // Only stored. notifyListeners reads it when it packs data for types 100, 300, 600
                // and 800.
                manager.proximityValue = event.values[0];
                break;
            case Sensor.TYPE_GYROSCOPE:
                manager.gyroscopeValues[0] = event.values[0];
                manager.gyroscopeValues[1] = event.values[1];
                manager.gyroscopeValues[2] = event.values[2];
                if (!manager.isActive) {
                    manager.notifyListeners(1);
                }
                break;
            case Sensor.TYPE_ACCELEROMETER:
                MotionLog.v("MotionSensorManager",
                        LogMessageBuilder.newBuilder("onSensorChanged event.values[0]: ")
                                .append(event.values[0])
                                .append(" event.values[1]: ")
                                .append(event.values[1])
                                .append(" event.values[2]: ")
                                .append(event.values[2])
                                .toString());
                manager.accelerometerValues[0] = event.values[0];
                manager.accelerometerValues[1] = event.values[1];
                manager.accelerometerValues[2] = event.values[2];
                // updateActiveState counts this event. Notification starts once it returns false,
                // which is from the eleventh accelerometer event after the accelerometer was
                // subscribed.
                if (!manager.updateActiveState()) {
                    manager.notifyListeners(2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
