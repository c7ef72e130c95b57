/*
 * Stand-in for the phone maker's OS class com.hihonor.android.motiondetection.MotionDetectionManager
 * (the host's client of the motion service, absent on this machine). It starts and stops the
 * service com.hihonor.motionservice.MotionService and turns its com.hihonor.action_MOTIONRECOGNITION
 * broadcasts into MotionRecoResult calls on the added listeners.
 */
package com.hihonor.android.motiondetection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Client side of the motion service.
 */
public class MotionDetectionManager {
    private static final String TAG = "MotionDetectionManager";
    private static final String SERVICE_PACKAGE = "com.hihonor.motionservice";
    private static final String SERVICE_CLASS = "com.hihonor.motionservice.MotionService";
    private static final String ACTION_RECOGNITION = "com.hihonor.action_MOTIONRECOGNITION";
    private static final String PERMISSION_RECOGNITION = "com.hihonor.motion.permission.MOTION_ACTION_RECOGNITION";

    private final Context mContext;
    private final List<MotionDetectionListener> mListeners = new ArrayList<>();
    private BroadcastReceiver mReceiver = null;

    public MotionDetectionManager(Context context) {
        mContext = context;
    }

    /**
     * Adds a listener; the first one starts listening for recognition broadcasts.
     */
    public void addMotionListener(MotionDetectionListener listener) {
        if (listener == null || mListeners.contains(listener)) {
            return;
        }
        mListeners.add(listener);
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    MotionRecoResult result = new MotionRecoResult(
                            intent.getIntExtra("motion_type_recognition", -1),
                            intent.getIntExtra("motion_recognition_result", 0),
                            intent.getIntExtra("motion_recognition_direction", 0));
                    for (MotionDetectionListener each : new ArrayList<>(mListeners)) {
                        each.notifyMotionRecoResult(result);
                    }
                }
            };
            mContext.registerReceiver(mReceiver, new IntentFilter(ACTION_RECOGNITION), PERMISSION_RECOGNITION,
                    null, Context.RECEIVER_EXPORTED);
        }
    }

    /**
     * Starts the motion service.
     */
    public void startMotionService() {
        Log.i(TAG, "startMotionService");
        mContext.startService(serviceIntent());
    }

    /**
     * Stops the motion service.
     */
    public void stopMotionService() {
        Log.i(TAG, "stopMotionService");
        mContext.stopService(serviceIntent());
    }

    private static Intent serviceIntent() {
        return new Intent().setClassName(SERVICE_PACKAGE, SERVICE_CLASS);
    }
}
