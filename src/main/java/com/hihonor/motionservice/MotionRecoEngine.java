/*
 * Builds a MotionSensorManager on init and subscribes a RecoDataCallback to it, so each sensor
 * sample reaches dispatchRecognition. There a MotionRecognition call is picked by motion type, and
 * each non-zero result is reported to the service as a HihonorMotionEvent. Register and unregister
 * map straight to the sensor manager, and unregister also cancels native recognition for that
 * type. Register and unregister call the recognizer directly, so they need init to have run and
 * destroy not to have run since. Destroy releases the manager and drops the callback.
 */
package com.hihonor.motionservice;

import android.content.Context;

import com.hihonor.motionservice.common.HihonorMotionEvent;
import com.hihonor.motionservice.common.HihonorMotionRequest;
import com.hihonor.motionservice.common.MotionEventCallback;
import com.hihonor.motionservice.sensor.MotionSensorManager;
import com.hihonor.motionservice.sensor.SensorDataListener;
import com.hihonor.motionsettings.MotionLog;

public class MotionRecoEngine implements MotionEngine {
    /** motionService context **/
    private Context mContext = null;

    /** MotionEventCallback instance object **/
    private MotionEventCallback callback = null;

    /** sensor manager instance object **/
    private MotionSensorManager recognizer = null;

    /**
     * Forwards each motion type and value array unchanged to dispatchRecognition.
     */
    private SensorDataListener dataListener = new RecoDataCallback(this);

    @Override
    public void init(Context service, MotionEventCallback callback) {
        // new motion Recognizer
        mContext = service;
        this.callback = callback;
        recognizer = new MotionSensorManager(mContext);
        recognizer.addDataListener(dataListener);
        recognizer.init();
    }

    /**
     * dispatchRecognition
     * 
     * @param motionType
     * @param sensorValue
     */
    protected void dispatchRecognition(int motionType, float[] sensorValue) {
        MotionLog.v("MotionReco", "motionReco motionType: " + motionType);
        // The -1 stays for types without a case, so an unknown type counts as non-zero and is
        // still reported, with direction 0.
        int motionResult = -1;

        // call native to get motion result
        switch (motionType) {
            // sensorValue must hold at least as many values as the chosen case reads: 7 for 100
            // and 300; 3 for 200, 400 and 500; 6 for 600; 5 for 800; 4 for 1200.
            case 100:
                motionResult = MotionRecognition.recognize(sensorValue[0],
                        sensorValue[1],
                        sensorValue[2],
                        sensorValue[3],
                        sensorValue[4],
                        sensorValue[5],
                        (int) sensorValue[6]);
                break;
            case 200:
                motionResult = MotionRecognition.recognize(sensorValue[0], sensorValue[1], sensorValue[2]);
                break;
            case 300:
                motionResult = MotionRecognition.recognize(sensorValue[0],
                        sensorValue[1],
                        sensorValue[2],
                        sensorValue[3],
                        sensorValue[4],
                        sensorValue[5],
                        sensorValue[6],
                        0);
                break;
            case 400:
                motionResult = MotionRecognition.recognize(sensorValue[0], sensorValue[1], sensorValue[2], 0);
                break;
            case 500:
                motionResult = MotionRecognition.recognizeAlternate(sensorValue[0], sensorValue[1], sensorValue[2], 0);
                break;
            case 600:
                motionResult = MotionRecognition.recognize(sensorValue[0],
                        sensorValue[1],
                        sensorValue[2],
                        sensorValue[3],
                        sensorValue[4],
                        sensorValue[5]);
                break;
            case 800:
                motionResult = MotionRecognition.recognize(sensorValue[0],
                        sensorValue[1],
                        sensorValue[2],
                        sensorValue[3],
                        sensorValue[4]);
                break;
            case 1200:
                // The wall-clock time in milliseconds is widened to double for the recognizer.
                double currentTime = System.currentTimeMillis();
                motionResult = MotionRecognition.recognize(sensorValue[0],
                        sensorValue[1],
                        sensorValue[2],
                        sensorValue[3],
                        currentTime);
                break;
            default:
                break;
        }

        // A result of 0 means nothing was recognized, so no event is built.
        if (motionResult == 0) {
            return;
        }

        if (null != callback) {
            HihonorMotionEvent motionEvent = new HihonorMotionEvent();
            // get motion direction
            int motionDirection = 0;
            // Always true here, since zero results returned above.
            if (motionResult != 0) {
                // Type 200 maps result 1 to direction 4 and result 2 to direction 3. Types 600 and
                // 800 pass results 1 and 2 (and 3 for 800) through as the direction. Any other
                // result leaves direction 0.
                switch (motionType) {
                    case 200:
                        if (motionResult == 1) {
                            motionDirection = 4;
                        } else if (motionResult == 2) {
                            motionDirection = 3;
                        }
                        break;
                    case 600:
                        if (motionResult == 1) {
                            motionDirection = 1;
                        } else if (motionResult == 2) {
                            motionDirection = 2;
                        }
                        break;
                    case 800:
                        if (motionResult == 1) {
                            motionDirection = 1;
                        } else if (motionResult == 2) {
                            motionDirection = 2;
                        } else if (motionResult == 3) {
                            motionDirection = 3;
                        }
                        break;
                    default:
                        break;
                }
            }
            motionEvent.setMotionType(motionType);
            // The reported result is always 1; the raw result survives only through the direction.
            motionEvent.setMotionRecoResult(1);
            motionEvent.setMotionDirection(motionDirection);

            // type 800 is only reported with direction 1
            if ((motionEvent.getMotionType() == 800) &&
                (motionEvent.getMotionDirection() != 1)) {
                return;
            }

            // The callback must be a MotionEventSink, or the cast on the next line throws a
            // ClassCastException.
            MotionLog.i("MotionReco", "motionReco getMotionType: " + motionType + " getMotionDircetion: " + motionDirection);
            ((MotionEventSink) callback).service.notifyMotionEvent(motionEvent);
        }
    }

    /**
     * processUnregisterMotion
     * 
     * @param motionType
     */
    private boolean processUnregisterMotion(int motionType) {
        MotionLog.v("MotionReco", "processUnregisterMotion motionType: " + motionType);
        // Sensor listening stops before native recognition is cancelled for the same type.
        recognizer.unregisterMotion(motionType);
        MotionLog.v("MotionReco", "processUnregisterMotion after stop listen sensor");
        MotionRecognition.native_cancel_motion_reco(motionType);
        MotionLog.v("MotionReco", "processUnregisterMotion after cancel func lib");
        // Always returns true; no outcome from the sensor manager or the native call is checked.
        return true;
    }

    /**
     * processRegisterMotion
     * 
     * @param motionType
     */
    private boolean processRegisterMotion(int motionType) {
        recognizer.registerMotion(motionType);
        return true;
    }

    @Override
    public boolean unregisterMotion(HihonorMotionRequest request) {
        MotionLog.i("MotionReco", "unregisterMotion() processUnregisterMotion ");
        // The request must be non-null; MotionDetectPlugin checks for null before calling.
        return processUnregisterMotion(request.getMotionType());
    }

    @Override
    public boolean registerMotion(HihonorMotionRequest request) {
        MotionLog.i("MotionReco", "registerMotion() processRegisterMotion ");
        return processRegisterMotion(request.getMotionType());
    }

    @Override
    public void destroy(boolean recoEmpty) {
        // recoEmpty is not used here. recognizer is null afterwards, so a second destroy skips it.
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
        // After this, register and unregister would dereference the null recognizer until init
        // runs again.
        mContext = null;
        callback = null;
    }
}
