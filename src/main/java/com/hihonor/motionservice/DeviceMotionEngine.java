package com.hihonor.motionservice;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.hihonor.android.hwextdevice.HWExtDeviceEventListener;
import com.hihonor.android.hwextdevice.HWExtDeviceManager;
import com.hihonor.android.hwextdevice.devices.HWExtMotion;
import com.hihonor.motionservice.common.HihonorMotionEvent;
import com.hihonor.motionservice.common.HihonorMotionRequest;
import com.hihonor.motionservice.common.MotionEventCallback;
import com.hihonor.motionsettings.MotionLog;

import java.util.ArrayList;

import helper.LogMessageBuilder;

/**
 * Sensor hub engine. A step counter event is held for 500 ms, and later step events in that window
 * are folded into it. pendingEvent is only touched under lock.
 */
public class DeviceMotionEngine implements MotionEngine {
    /**
     * MotionService context
     */
    private Context mContext = null;

    /**
     * MotionEventCallback instance object
     */
    MotionEventCallback callback = null;

    /**
     * hwExtDeviceManager instance object
     */
    private HWExtDeviceManager deviceManager = null;

    /**
     * motion types list, cleared on destroy
     */
    private ArrayList motionTypes = new ArrayList(1);

    HihonorMotionEvent pendingEvent = null;
    final Object lock = new Object();
    /**
     * The no-argument Handler binds to the looper of the constructing thread. That thread must
     * have one, and notifyTask runs on it.
     */
    private Handler mHandler = new Handler();
    private Runnable notifyTask = new StepEventNotifier(this);

    private HWExtDeviceEventListener deviceListener = new DeviceEventHandler(this);

    public DeviceMotionEngine() {
        motionTypes = new ArrayList(1);
    }

    @Override
    public void init(Context service, MotionEventCallback callback) {
        MotionLog.i("MotionDevice", "MotionDevice initEnginePlug ");
        mContext = service;
        this.callback = callback;
        deviceManager = HWExtDeviceManager.getInstance(mContext);
    }

    /**
     * EI_unregisterMotion motionService call this method to unregister motion by motionType and also process unregisterMotion flow
     * 
     * @param request
     *            the request
     */
    @Override
    public boolean unregisterMotion(HihonorMotionRequest request) {
        MotionLog.i("MotionDevice", "MotionDevice unregisterMotion ");
        boolean result = false;

        // Without a manager, for example after destroy, unregistering returns false.
        if (null != deviceManager) {
            // unregister sensorhub
            int subtype = (request.getMotionType()
                    / 100)
                    * 100;
            // Integer division drops the last two digits, so 1105 becomes 1100.
            HWExtMotion motion = new HWExtMotion(subtype);
            result = deviceManager.unregisterDeviceListener(deviceListener, motion);
        }
        return result;
    }

    /**
     * registerMotion motionService call this method to register motion by motionType and also process registerMotion flow
     * 
     * @param request
     *            the request
     */
    @Override
    public boolean registerMotion(HihonorMotionRequest request) {
        MotionLog.i("MotionDevice", "MotionDevice registerMotion ");
        boolean result = false;

        // Fetched again here, so registering after destroy still reaches a device manager.
        if (null == deviceManager) {
            deviceManager = HWExtDeviceManager.getInstance(mContext);
        }

        // register sensorhub
        int subtype = (request.getMotionType() / 100) * 100;
        // Same rounding as unregisterMotion, so both calls build the same HWExtMotion subtype.
        HWExtMotion motion = new HWExtMotion(subtype);
        if (null != deviceManager) {
            result = deviceManager.registerDeviceListener(deviceListener, motion);
        }
        return result;
    }

    /**
     * dispose the device manager and, unless isEmpty, release the remaining state
     */
    @Override
    public void destroy(boolean isEmpty) {
        // The device manager is always disposed. With isEmpty true nothing else is released, and
        // callback and pending state stay.
        MotionLog.i("MotionDevice", "MotionDevice destroy recoEmpty: " + isEmpty);

        if (deviceManager != null) {
            try {
                deviceManager.dispose();
            } catch (Exception ex) {
                LogMessageBuilder.logException(ex, LogMessageBuilder.start("destroy"),"MotionDevice" );
            }
            deviceManager = null;
        }
        if (isEmpty) return;

        // Drops a held step event without sending it.
        cancelPendingNotify();
        callback = null;
        // motionTypes is null after a full destroy, so a second one skips it.
        if (motionTypes != null) {
            motionTypes.clear();
            motionTypes = null;
        }
    }

    /**
     * The task is removed first. If it is already running, it waits on lock and then finds
     * pendingEvent null.
     */
    private void cancelPendingNotify() {
        mHandler.removeCallbacks(notifyTask);
        synchronized (lock) {
            pendingEvent = null;
        }
    }

    /**
     * Caller holds lock and pendingEvent is non-null. With isMerge, the last old value and the
     * first new value share one slot: old [1,2] and new [3,4] give [1,5,4], otherwise [1,2,3,4];
     * when either side is empty the values are appended. Null inputs change nothing. Any
     * exception is logged and the pending level array left as it was.
     */
    private void mergeLevelValues(int[] stepValue, int[] lastLevel, boolean isMerge) {
        if ((null != stepValue) && (null != lastLevel)) {
            // only two non-empty arrays have a slot to share
            isMerge = isMerge && (lastLevel.length > 0) && (stepValue.length > 0);
            try {
                int levelItem[] = null;
                // add lasterStepValue.length and preStepsValue.length, make sure the
                // sum no no more than the values length
                if (isMerge) {
                    levelItem = new int[(lastLevel.length) + (stepValue.length) - 1];
                } else {
                    levelItem = new int[(lastLevel.length) + (stepValue.length)];
                }

                int j = 0;
                for (int i = 0; (i < lastLevel.length) && (j < levelItem.length); i++) {
                    levelItem[j++] = lastLevel[i];
                }
                // when merging, the first new value is added to the last pending value
                if (isMerge) {
                    levelItem[j - 1] += stepValue[0];
                }
                int startPos = isMerge ? 1 : 0;
                for (int i = startPos; (i < stepValue.length) && (j < levelItem.length); i++) {
                    levelItem[j++] = stepValue[i];
                }

                Bundle tmpExtras = pendingEvent.getMotionExtras();
                tmpExtras.putIntArray("motionLevel", levelItem);
                pendingEvent.setMotionExtras(tmpExtras);
            } catch (Exception ex) {
                LogMessageBuilder.logException(ex, LogMessageBuilder.start("inOneMintueLevelValues"), "MotionDevice" );
            }
        }
    }

    /**
     * Caller holds lock and both arrays are non-empty. Events count as the same minute when
     * currTime - lastTime is under 60000 ms, where lastTime is the first event of the batch. Two
     * missing times give 0 - 0 and so always merge. Old [10,20] and new [5,7] give [10,25,7]. The
     * returned flag makes the levels merge the same way.
     */
    private boolean updateStepEvent(int[] stepValue, int[] lastStep, HihonorMotionEvent currEvent) {
        boolean isInOneMintue = false;
        long currTime = getTimeValue(currEvent.getMotionExtras(), "StartTime");
        long lastTime = getTimeValue(pendingEvent.getMotionExtras(), "StartTime");
        MotionLog.i("MotionDevice", "MotionDevice updateStepMotionEvent: " + System.currentTimeMillis());

        if ((currTime - lastTime) < 60 * 1000) {// if curr event time - last time >= 1 min
                                                // it will add new steps group event,
                                                // else just add the one step array which
                                                // the same minute with last event
            isInOneMintue = true;
        }

        try {
            MotionLog.i("MotionDevice", "time: " + (currTime - lastTime));
            int preStepsNumber[] = null;
            if (isInOneMintue) {
                // add lasterStepValue.length and preStepsValue.length, make sure the
                // sum no no more than the values length
                preStepsNumber = new int[(lastStep.length) + (stepValue.length) - 1];
            } else {
                // add lasterStepValue.length and preStepsValue.length, make sure the
                // sum no no more than the values length
                preStepsNumber = new int[(lastStep.length) + (stepValue.length)];
            }

            int j = 0;
            for (int i = 0; (i < lastStep.length) && (j < preStepsNumber.length); i++) {
                preStepsNumber[j++] = lastStep[i];
            }
            // every time the value in first step counter array plus the preStepsNumber
            // same step type will add in one Motion Event
            if (isInOneMintue) {
                preStepsNumber[j - 1] += stepValue[0];
            }
            int startPos = isInOneMintue ? 1 : 0;
            for (int i = startPos; (i < stepValue.length) && (j < preStepsNumber.length); i++) {
                preStepsNumber[j++] = stepValue[i];
            }

            Bundle tmpExtras = pendingEvent.getMotionExtras();
            tmpExtras.putIntArray("MotionNum", preStepsNumber);
            pendingEvent.setMotionExtras(tmpExtras);

        } catch (Exception ex) {
			LogMessageBuilder.logException(ex, LogMessageBuilder.start("MotionDevice updateStepMotionEvent exception: "), "MotionDevice" );
        }
        return isInOneMintue;
    }

    /**
     * Never returns null: a missing bundle, a missing key or a read error all give an empty array.
     */
    private int[] getIntArrayOrEmpty(Bundle bundle, String extraKey) {
        if (bundle == null) {
            return new int[]{};
        }
        int[] extraValue = null;
        try {
            extraValue = bundle.getIntArray(extraKey);
        } catch (IndexOutOfBoundsException ex1) {
            MotionLog.e("MotionDevice", "getStepOrStateValues IndexOutOfBoundsException");
        } catch (Exception e) {
			MotionLog.e("MotionDevice", LogMessageBuilder.start("getStepOrStateValues Exception = ").append(e.getClass()).toString());
        }
        if (null != extraValue) {
            return extraValue;
        }
        return new int[]{};
    }

    /**
     * Returns 0 for a null bundle, a missing key or any non-positive value.
     */
    private long getTimeValue(Bundle params, String extraKey) {
        long timeValue = 0l;
        if (params == null) {
            return 0l;
        }
        try {
            timeValue = params.getLong(extraKey);
            if (timeValue > 0) {
                return timeValue;
            }
        } catch (Exception ex) {
            LogMessageBuilder.logException(ex, LogMessageBuilder.start("getTimeValues"), "MotionDevice" );
        }
        return 0l;
    }

    final void updateStepMotionEvent(HihonorMotionEvent motionEvent) {
        if (motionEvent == null) {
            MotionLog.i("MotionDevice", "updateStepMotionEvent currMotionEvent = null ...... ");
            return;
        }
        synchronized (lock) {
            // The first event of a batch is kept and sent 500 ms later by notifyTask. Events
            // arriving meanwhile are merged into it.
            if (pendingEvent == null) {
                pendingEvent = motionEvent;
                int batchDelay = 500;
                mHandler.postDelayed(notifyTask, batchDelay);
                return;
            }
            // Without extras there is nothing to merge, and the new event is dropped.
            if (pendingEvent.getMotionExtras() == null || motionEvent.getMotionExtras() == null) {
                return;
            }
            int[] currIntValue = getIntArrayOrEmpty(motionEvent.getMotionExtras(), "MotionNum");
            int[] currLevelValue = getIntArrayOrEmpty(motionEvent.getMotionExtras(), "motionLevel");

            int[] preIntValue = getIntArrayOrEmpty(pendingEvent.getMotionExtras(), "MotionNum");
            int[] preLevelValue = getIntArrayOrEmpty(pendingEvent.getMotionExtras(), "motionLevel");

            boolean isMergeInOneMinteu = false;
            // Step counts are merged only when both sides have entries. Otherwise the flag stays
            // false and the level values are appended.
            if ((preIntValue.length > 0) && (currIntValue.length > 0)) {
                isMergeInOneMinteu = updateStepEvent(currIntValue, preIntValue, motionEvent);
            }
            mergeLevelValues(currLevelValue, preLevelValue, isMergeInOneMinteu);
        }
    }
}
