/*
 * Adapts sensor data to the engine: each motion type and value array goes unchanged to
 * dispatchRecognition.
 */
package com.hihonor.motionservice;

import com.hihonor.motionservice.sensor.SensorDataListener;

class RecoDataCallback implements SensorDataListener {
    RecoDataCallback(MotionRecoEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onMotionData(int motionType, float[] values) {
        engine.dispatchRecognition(motionType, values);
    }

    final MotionRecoEngine engine;
}
