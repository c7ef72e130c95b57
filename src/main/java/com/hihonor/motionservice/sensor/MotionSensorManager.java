/*
 * Owns the Android sensor subscriptions for a set of motion types and turns raw readings into
 * per-motion data for registered listeners. init fills a table of the sensors present and a table
 * of MotionSensorsMap objects keyed by motion type. registerMotion checks that each needed sensor
 * exists, then subscribes the shared MotionSensorEventListener once per sensor type. The listener
 * writes readings into fields here and calls notifyListeners, which packs them into one seven-slot
 * array. unregisterMotion drops a sensor only when no remaining motion needs it, and destroy nulls
 * the collections.
 */
package com.hihonor.motionservice.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.SparseArray;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.motionsettings.MotionLog;

import helper.LogMessageBuilder;

import java.util.ArrayList;
import java.util.List;

public class MotionSensorManager {
    /**
     * Read once when the class loads. When it is nonzero, registerMotion skips subscribing to
     * proximity, so proximityValue is not updated from events.
     */
    private static final int fullUltrasonicEnabled =
            SystemPropertiesEx.getInt("msc.sensor.psensor.full_ultrasonic", 0);
    private Context mContext = null;
    private SensorManager sensorManager = null;
    /**
     * Maps a sensor type to the Sensor that init found. If the device lists several sensors of one
     * type, the last one listed wins.
     */
    private SparseArray sensorMap = null;
    private ArrayList registeredSensorTypes = null;
    /**
     * Registered motion types in call order. A repeated registerMotion adds the type again, and
     * each unregisterMotion removes one occurrence.
     */
    private ArrayList registeredMotionTypes = null;
    private SparseArray motionSensorMaps = null;
    private ArrayList dataListeners = null;
    /**
     * Output buffer reused for every notification: slots 0-2 hold the accelerometer, then come
     * motion-specific values. Listeners share this array, and any slot a motion does not write
     * keeps the value an earlier motion left there.
     */
    private float[] motionData = new float[7];
    float[] accelerometerValues = new float[3];
    float[] gyroscopeValues = new float[3];
    /**
     * Reset value is 100. unregisterMotion sets it to 0 when it drops the proximity sensor alone.
     */
    float proximityValue = 100.0f;
    float lightValue = 0.0f;
    private int stableCount = 0;
    /**
     * True during the startup window after the accelerometer is subscribed. While it is true, the
     * listener sends no notifications.
     */
    boolean isActive = true;
    /**
     * True while the gravity sensor is not subscribed. It guards registerMotion and
     * unregisterVirtualSensor so gravity is registered at most once.
     */
    private boolean virtualSensorOff = true;
    /**
     * One listener serves every subscription, so unregisterListener(sensorListener) drops all
     * sensors at once.
     */
    private final SensorEventListener sensorListener = new MotionSensorEventListener(this);

    /**
     * Must run after the constructor and before registerMotion. Without it both tables stay empty,
     * so every motion is reported unsupported.
     */
    public void init() {
        List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);
        int size = sensorList.size();
        for (int i = 0; i < size; i++) {
            sensorMap.put(sensorList.get(i).getType(), sensorList.get(i));
        }

        // Each map is keyed by its own getMotionType, which gives the keys 200, 100, 300, 400,
        // 500, 600, 800 and 1200.
        FlipSensorsMap flipSensorsMap = new FlipSensorsMap();
        motionSensorMaps.put(flipSensorsMap.getMotionType(), flipSensorsMap);
        ShakeSensorsMap shakeSensorsMap = new ShakeSensorsMap();
        motionSensorMaps.put(shakeSensorsMap.getMotionType(), shakeSensorsMap);
        LiftSensorsMap liftSensorsMap = new LiftSensorsMap();
        motionSensorMaps.put(liftSensorsMap.getMotionType(), liftSensorsMap);
        StaticSensorsMap staticSensorsMap = new StaticSensorsMap();
        motionSensorMaps.put(staticSensorsMap.getMotionType(), staticSensorsMap);
        TapSensorsMap tapSensorsMap = new TapSensorsMap();
        motionSensorMaps.put(tapSensorsMap.getMotionType(), tapSensorsMap);
        TiltSensorsMap tiltSensorsMap = new TiltSensorsMap();
        motionSensorMaps.put(tiltSensorsMap.getMotionType(), tiltSensorsMap);
        PocketSensorsMap pocketSensorsMap = new PocketSensorsMap();
        motionSensorMaps.put(pocketSensorsMap.getMotionType(), pocketSensorsMap);
        WaveLightSensorsMap waveLightSensorsMap = new WaveLightSensorsMap();
        motionSensorMaps.put(waveLightSensorsMap.getMotionType(), waveLightSensorsMap);
        resetSensorValues();
    }

    /**
     * Works in two passes. First, every sensor type in the motion's map must exist in sensorMap,
     * or nothing changes. Then each needed type that is not yet subscribed is registered, and
     * gravity is added if it is missing. Example: registering 300 and then 600 subscribes
     * accelerometer, gyroscope and proximity for 300; 600 adds nothing.
     */
    public void registerMotion(int motionType) {
        MotionLog.v("MotionSensorManager", "processRegisterMotion motionType: " + motionType);
        MotionLog.v("MotionSensorManager", "processRegisterMotion mRegisterMotionTypeList.size(): "
                + registeredMotionTypes.size());
        MotionLog.v("MotionSensorManager", "isMotionSupported motionType: " + motionType);
        boolean isMotionSupported = false;
        // For an unknown motion type this is null, and the type is not supported.
        ArrayList mapSensors = getMapSensors(motionType);
        if (mapSensors != null) {
            isMotionSupported = true;
            int size = mapSensors.size();
            for (int i = 0; i < size; i++) {
                int sensorType = ((Integer) mapSensors.get(i)).intValue();
                if (sensorMap.get(sensorType) == null) {
                    MotionLog.e("MotionSensorManager", "isSensorExists sensor: " + sensorType + " not exists.");
                    isMotionSupported = false;
                }
                // Stops at the first missing sensor.
                if (!isMotionSupported) {
                    break;
                }
            }
            if (isMotionSupported) {
                MotionLog.v("MotionSensorManager",
                        "isMotionSupported motionType: " + motionType + " supported. ");
            }
        } else {
            MotionLog.e("MotionSensorManager", "isMotionSupported getMapSensors(" + motionType + ") is null");
        }
        if (!isMotionSupported) {
            MotionLog.e("MotionSensorManager",
                    "processRegisterMotion motionType: " + motionType + " not supported. ");
            return;
        }
        registeredMotionTypes.add(Integer.valueOf(motionType));
        ArrayList sensorsToRegister = getMapSensors(motionType);
        if (sensorsToRegister == null) {
            MotionLog.e("MotionSensorManager", "registerSensor getMapSensors(" + motionType + ") is null");
            return;
        }
        int count = sensorsToRegister.size();
        for (int i = 0; i < count; i++) {
            int sensorType = ((Integer) sensorsToRegister.get(i)).intValue();
            // With full ultrasonic set, proximity is not subscribed, yet the support check above
            // still requires a proximity sensor to exist and the motion still counts as
            // registered.
            if (fullUltrasonicEnabled == 0 || sensorType != Sensor.TYPE_PROXIMITY) {
                if (registeredSensorTypes.contains(sensorType)) {
                    MotionLog.v("MotionSensorManager", "registerSensor mRegisterSensorTypeList already contains sensorType: " + sensorType);
                } else {
                    registeredSensorTypes.add(Integer.valueOf(sensorType));
                    // A fresh accelerometer subscription restarts the startup window, which also
                    // pauses light and gyroscope notifications until the window ends.
                    if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                        isActive = true;
                        stableCount = 0;
                    }
                    MotionLog.v("MotionSensorManager", "registerSensor sensorType: " + sensorType);
                    // Light is sampled at the UI rate; every other type is sampled at the fastest
                    // rate.
                    int samplingDelay = sensorType == Sensor.TYPE_LIGHT ? SensorManager.SENSOR_DELAY_UI : SensorManager.SENSOR_DELAY_FASTEST;
                    Sensor sensor = (Sensor) sensorMap.get(sensorType);
                    sensorManager.registerListener(sensorListener, sensor, samplingDelay);
                }
            }
        }
        MotionLog.v("MotionSensorManager", LogMessageBuilder.newBuilder("registerVirtualSensor mIsVSOFlag: ").append(virtualSensorOff).toString());
        // Gravity is shared by all motions, so it is registered only on the first successful
        // registerMotion after it was dropped.
        if (!virtualSensorOff) {
            return;
        }
        List sensorList = sensorManager.getSensorList(Sensor.TYPE_GRAVITY);
        if (sensorList != null && sensorList.size() > 0) {
            virtualSensorOff = false;
            sensorManager.registerListener(sensorListener, (Sensor) sensorList.get(0), SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    // notifyCode: 1 gyroscope update, 2 accelerometer update, 4 light update
    protected void notifyListeners(int notifyCode) {
        // Returns early after destroy, which nulls this list.
        ArrayList motionTypes = registeredMotionTypes;
        if (motionTypes == null) {
            return;
        }
        int size = motionTypes.size();
        // Goes through every registered motion, so a motion registered twice is delivered twice
        // per update.
        for (int i = 0; i < size; i++) {
            boolean isDataNotifyNeeded = false;
            int motionType = ((Integer) registeredMotionTypes.get(i)).intValue();
            // Code 1 (gyroscope): types 100, 300 and 600 get accelerometer in slots 0-2, gyroscope
            // x, y, z in slots 3-5 and proximity in slot 6.
            if (notifyCode == 1) {
                if (motionType == 100
                        || motionType == 300
                        || motionType == 600) {
                    copyAccelerometerValues();
                    motionData[3] = gyroscopeValues[0];
                    motionData[4] = gyroscopeValues[1];
                    motionData[5] = gyroscopeValues[2];
                    motionData[6] = proximityValue;
                    isDataNotifyNeeded = true;
                }
            } else if (notifyCode == 2) {
                // Code 2 (accelerometer): types 200, 400 and 500 get slots 0-2 only. Type 800 also
                // gets proximity in slot 3 and light in slot 4.
                if (motionType == 200
                        || motionType == 400
                        || motionType == 500) {
                    copyAccelerometerValues();
                    isDataNotifyNeeded = true;
                } else if (motionType == 800) {
                    copyAccelerometerValues();
                    motionData[3] = proximityValue;
                    motionData[4] = lightValue;
                    isDataNotifyNeeded = true;
                }
            } else if (notifyCode == 4) {
                // Code 4 (light): only type 1200 is notified, with light in slot 3.
                if (motionType == 1200) {
                    copyAccelerometerValues();
                    motionData[3] = lightValue;
                    isDataNotifyNeeded = true;
                }
            }
            // Each listener is called synchronously with the same array. The next motion in the
            // loop refills that array.
            if (isDataNotifyNeeded) {
                if (dataListeners != null && motionData != null) {
                    int listenerSize = dataListeners.size();
                    for (int j = 0; j < listenerSize; j++) {
                        SensorDataListener listener = (SensorDataListener) dataListeners.get(j);
                        listener.onMotionData(motionType, motionData);
                    }
                }
            }
        }
    }

    /**
     * Removes one occurrence of the type. If no motion remains, everything is torn down. Otherwise
     * each of this motion's sensors is unsubscribed only when no remaining motion lists it, and
     * its cached reading is zeroed. Example: with 100 and 600 registered, unregistering 100 drops
     * only proximity, because 600 still needs the accelerometer and gyroscope.
     */
    public void unregisterMotion(int motionType) {
        MotionLog.v("MotionSensorManager", "processUnregisterMotion motionType: " + motionType);
        MotionLog.v("MotionSensorManager", "processUnregisterMotion mRegisterMotionTypeList.size(): " + registeredMotionTypes.size());
        registeredMotionTypes.remove(Integer.valueOf(motionType));
        MotionLog.v("MotionSensorManager", "unregisterSensor mRegisterMotionTypeList.size(): " + registeredMotionTypes.size());
        // Full teardown resets proximity to 100, while dropping proximity alone below sets it to
        // 0.
        if (registeredMotionTypes.size() == 0) {
            registeredSensorTypes.clear();
            sensorManager.unregisterListener(sensorListener);
            unregisterVirtualSensor();
            resetSensorValues();
            return;
        }
        ArrayList mapSensors = getMapSensors(motionType);
        if (mapSensors == null) {
            MotionLog.e("MotionSensorManager", "unregisterSensor getMapSensors(" + motionType + ") is null");
            return;
        }
        MotionLog.v("MotionSensorManager", "unregisterSensor motionType: " + motionType + "-mapSensors.size(): " + mapSensors.size());
        int size = mapSensors.size();
        for (int i = 0; i < size; i++) {
            Integer sensorType = (Integer) mapSensors.get(i);
            boolean isMutiRegister = false;
            int motionCount = registeredMotionTypes.size();
            for (int j = 0; j < motionCount; j++) {
                // Stops at the first remaining motion whose map lists this sensor.
                ArrayList motionSensors = getMapSensors(((Integer) registeredMotionTypes.get(j)).intValue());
                if (motionSensors != null && motionSensors.contains(sensorType)) {
                    isMutiRegister = true;
                }
                if (isMutiRegister) {
                    break;
                }
            }
            if (!isMutiRegister) {
                MotionLog.v("MotionSensorManager", "unregisterSensor motionType: " + motionType + " isMutiRegister false");
                Sensor sensor = (Sensor) sensorMap.get(sensorType.intValue());
                sensorManager.unregisterListener(sensorListener, sensor);
                registeredSensorTypes.remove(sensorType);
                switch (sensorType.intValue()) {
                    case Sensor.TYPE_ACCELEROMETER:
                        for (int k = 0; k < 3; k++) {
                            accelerometerValues[k] = 0.0f;
                        }
                        break;
                    case Sensor.TYPE_PROXIMITY:
                        proximityValue = 0.0f;
                        break;
                    case Sensor.TYPE_LIGHT:
                        lightValue = 0.0f;
                        break;
                    case Sensor.TYPE_GYROSCOPE:
                        for (int k = 0; k < 3; k++) {
                            gyroscopeValues[k] = 0.0f;
                        }
                        break;
                }
            }
        }
        // Gravity is dropped only when no sensor type is left subscribed.
        if (registeredSensorTypes.size() == 0) {
            unregisterVirtualSensor();
        }
    }

    /**
     * Only builds empty tables and fetches the SensorManager. init must run next to fill them.
     */
    public MotionSensorManager(Context context) {
        mContext = context;
        sensorMap = new SparseArray();
        registeredSensorTypes = new ArrayList(10);
        registeredMotionTypes = new ArrayList(10);
        motionSensorMaps = new SparseArray(10);
        dataListeners = new ArrayList(10);
        sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
    }

    private ArrayList getMapSensors(int motionType) {
        // Returns the map's own list, so callers must not modify it.
        MotionSensorsMap motionSensorsMap = (MotionSensorsMap) motionSensorMaps.get(motionType);
        if (motionSensorsMap != null) {
            return motionSensorsMap.getSensorTypes();
        }
        // Unknown types yield null, so callers reject them.
        return null;
    }

    /**
     * Fills slots 0-2, which every motion's data carries.
     */
    private void copyAccelerometerValues() {
        motionData[0] = accelerometerValues[0];
        motionData[1] = accelerometerValues[1];
        motionData[2] = accelerometerValues[2];
    }

    /**
     * Zeroes the motion readings and puts proximity back to its resting value of 100.
     */
    private void resetSensorValues() {
        for (int i = 0; i < 3; i++) {
            accelerometerValues[i] = 0.0f;
            gyroscopeValues[i] = 0.0f;
        }
        proximityValue = 100.0f;
        lightValue = 0.0f;
    }

    /**
     * Reverses the gravity registration in registerMotion. The flag is reset only if a gravity
     * sensor is listed.
     */
    private void unregisterVirtualSensor() {
        MotionLog.v("MotionSensorManager", LogMessageBuilder.newBuilder("unregisterVirtualSensor mIsVSOFlag: ").append(virtualSensorOff).toString());
        if (virtualSensorOff) {
            return;
        }
        List sensorList = sensorManager.getSensorList(Sensor.TYPE_GRAVITY);
        if (sensorList != null && sensorList.size() > 0) {
            virtualSensorOff = true;
            sensorManager.unregisterListener(sensorListener, (Sensor) sensorList.get(0));
        }
    }

    // Stays active for the first 10 accelerometer events after registration
    protected boolean updateActiveState() {
        // Trace: stableCount runs from 1 to 10 and true is returned each time. The eleventh event
        // makes it 11, clears isActive and returns false. After that it returns false without
        // counting until registerMotion subscribes the accelerometer again.
        if (isActive) {
            stableCount++;
            if (stableCount > 10) {
                isActive = false;
            }
        }
        return isActive;
    }

    /**
     * Listeners are kept in order, with duplicates included. Each one is called from
     * notifyListeners on every matching update.
     */
    public void addDataListener(SensorDataListener dataListener) {
        dataListeners.add(dataListener);
    }

    /**
     * Unsubscribes every sensor through the shared listener and nulls the tables. After this,
     * registerMotion, unregisterMotion and init throw NullPointerException, and notifyListeners
     * returns at once.
     */
    public void destroy() {
        MotionLog.v("MotionSensorManager", "destroy ...... ");
        sensorManager.unregisterListener(sensorListener);
        sensorManager = null;
        registeredMotionTypes.clear();
        registeredMotionTypes = null;
        dataListeners.clear();
        dataListeners = null;
        registeredSensorTypes.clear();
        registeredSensorTypes = null;
        sensorMap.clear();
        sensorMap = null;
        motionSensorMaps.clear();
        motionSensorMaps = null;
        mContext = null;
    }
}
