package com.hihonor.motionservice;

import android.content.Context;

import com.hihonor.motionservice.common.HihonorMotionRequest;
import com.hihonor.motionservice.common.MotionEventCallback;

/**
 * A motion recognition engine: MotionDetectPlugin picks one and turns motion types on and off
 * through it. Recognised motions go to the callback given to init.
 */
public interface MotionEngine {
    /**
     * Prepares the engine.
     *
     * @param service the service context
     * @param callback where recognised motions are reported
     */
    void init(Context service, MotionEventCallback callback);

    /**
     * Starts recognising the request's motion type.
     *
     * @param request the request
     * @return true if the engine accepted it
     */
    boolean registerMotion(HihonorMotionRequest request);

    /**
     * Stops recognising the request's motion type.
     *
     * @param request the request
     * @return true if the engine accepted it
     */
    boolean unregisterMotion(HihonorMotionRequest request);

    /**
     * Releases the engine.
     *
     * @param isEmpty true to release only the device connection, false for a full release
     */
    void destroy(boolean isEmpty);
}
