package com.hihonor.motionservice;

import android.content.Context;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.motionservice.common.HihonorMotionRequest;
import com.hihonor.motionservice.common.MotionEventCallback;
import com.hihonor.motionservice.common.MotionTypeUtils;
import com.hihonor.motionsettings.MotionLog;

import java.util.ArrayList;

import helper.LogMessageBuilder;

/**
 * Front end that picks one MotionEngine and tracks registered types, so each mapped type reaches
 * the engine at most once until it is unregistered.
 */
public class MotionDetectPlugin {
    /**
     * TAG
     */
    private static final String TAG = "MotionDetectPlugin";

    /**
     * MotionService context
     */
    private Context mContext = null;

    /**
     * MotionEventCallback instance object
     */
    private MotionEventCallback callback = null;

    /**
     * motionEngine instance object
     */
    private MotionEngine engine = null;

    /**
     * registered motion types
     */
    private final ArrayList registeredTypes = new ArrayList(10);

    public MotionDetectPlugin() {
    }

    /**
     * initEnginePlug: init motionEngine plugin at MotionService constructed stored motionEngine Reference
     * put into the registerMotion()/unregisterMotion() calling back to engine class
     * 
     * @param service
     *            MotionService context
     * @param callback
     *            MotionEventCallback
     * 
     */
    public void init(Context service, MotionEventCallback callback) {
        mContext = service;
        this.callback = callback;
        // Only the exact string "true" selects the sensor hub engine. A missing property falls
        // back to "false", which selects MotionRecoEngine.
        String sensorHubSwitch = SystemPropertiesEx.get("msc.config.sensorhub", "false");
        MotionLog.i(TAG, "init() sensorHubSwitch: " + sensorHubSwitch);
        if ("true".equals(sensorHubSwitch)) {
            engine = new DeviceMotionEngine();
        } else {
            MotionLog.i(TAG, "init new MotionReco ... ");
            engine = new MotionRecoEngine();
        }
        // After this the engine is never null. Before init runs, register and unregister both
        // return false.
        engine.init(mContext, this.callback);
    }

    /**
     * EI_unregisterMotion motionService call this method to unregister motion by motionType and also process unregisterMotion flow
     * 
     * @param request
     *            the request
     */
    public boolean unregisterMotion(HihonorMotionRequest request) {
        if (request == null) {
            return false;
        }
        boolean result = false;
        int motionType = request.getMotionType();
        LogMessageBuilder.logWithValue("MotionDetectPlugin unregisterMotion | motionType: ", motionType, TAG);
        if (engine != null) {
            // Duplicates are judged on the mapped type, so two requested types that map to the
            // same value share one registration.
            int mappedType = MotionTypeUtils.getMotionTypeByMotionApps(motionType);
            synchronized (registeredTypes) {
                if (!(registeredTypes.contains(mappedType))) {
                    return false;
                }
                // Boxed on purpose: remove(int) would remove by index rather than by value.
                registeredTypes.remove(Integer.valueOf(mappedType));
            }
            // Called outside the lock. By now the type is already removed from the set, whatever
            // the engine returns.
            result = engine.unregisterMotion(request);
        }
        MotionLog.i(TAG, "MotionDetectPlugin unregisterMotion | result: " + result);
        return result;
    }

    /**
     * registerMotion motionService call this method to register motion by motionType and also process registerMotion flow
     * 
     * @param request
     *            the request
     */
    public boolean registerMotion(HihonorMotionRequest request) {
        if (request == null) {
            return false;
        }
        boolean result = false;
        int motionType = request.getMotionType();
        LogMessageBuilder.logWithValue("MotionDetectPlugin registerMotion | motionType: ", motionType, TAG);
        if (engine != null) {
            int mappedType = MotionTypeUtils.getMotionTypeByMotionApps(motionType);
            synchronized (registeredTypes) {
                if (registeredTypes.contains(mappedType)) {
                    return false;
                }
                // Added before the engine call, so a repeated request returns false even if this
                // first engine call returns false.
                registeredTypes.add(mappedType);
            }
            result = engine.registerMotion(request);
        }
        MotionLog.i(TAG, "MotionDetectPlugin registerMotion | result: " + result);
        return result;
    }

    /**
     * destroy the motion engine
     */
    public void destroy() {
        MotionLog.i(TAG, "MotionDetectPlugin destroy() ... ");
        callback = null;
        if (engine != null) {
            // Passing false asks the engine for a full release. The engine reference and
            // registeredTypes are kept here.
            engine.destroy(false);
        }
    }

}
