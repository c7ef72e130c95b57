/*
 * Turns sensor-hub device events into HihonorMotionEvents, taking the sub-device type as the
 * motion type and values 0 and 1 as the recognition result and direction. Type 1100 events are
 * parsed further into parallel arrays of step counts, states and levels plus a start time. These
 * are packed into a Bundle and handed to the engine's updateStepMotionEvent for batching. Every
 * other type goes straight to the service through the engine's callback. Nothing is parsed while
 * the engine's callback is null, which the engine's full destroy sets.
 */
package com.hihonor.motionservice;

import android.os.Bundle;

import com.hihonor.android.hwextdevice.HWExtDeviceEvent;
import com.hihonor.android.hwextdevice.HWExtDeviceEventListener;
import com.hihonor.motionservice.common.HihonorMotionEvent;
import com.hihonor.motionsettings.MotionLog;

class DeviceEventHandler implements HWExtDeviceEventListener {

    DeviceEventHandler(DeviceMotionEngine engine) {
        this.engine = engine;
    }

    public void onDeviceDataChanged(HWExtDeviceEvent hwextDeviceEvent) {
        MotionLog.i("MotionDevice", "MotionDevice onDeviceDataChanged ");

        if (hwextDeviceEvent == null) {
            MotionLog.e("MotionDevice", "MotionDevice onDeviceDataChanged hwextDeviceEvent == null ");
            return;
        }
        if (engine.callback != null) {
            int resultRecogonzier = 0;
            // parse the sensor hub data into a HihonorMotionEvent
            HihonorMotionEvent motionEvent = new HihonorMotionEvent();
            int motionType = hwextDeviceEvent.getSubDeviceType();
            motionEvent.setMotionType(motionType);
            MotionLog.i("MotionDevice", "MotionDevice onDeviceDataChanged motionEvent.getMotionType: " + motionEvent.getMotionType());
            // Values 0 and 1 are read for every type, so the array must hold at least two entries;
            // the floats are truncated to int.
            if (null == hwextDeviceEvent.getDeviceValues()) {
                MotionLog.e("MotionDevice", "MotionDevice onDeviceDataChanged hwextDeviceEvent.getDeviceValues() is null");
                return;
            }
            resultRecogonzier = (int) hwextDeviceEvent.getDeviceValues()[0];
            motionEvent.setMotionRecoResult(resultRecogonzier);
            int motionDirection = (int) hwextDeviceEvent.getDeviceValues()[1];
            motionEvent.setMotionDirection(motionDirection);
            if (motionEvent.getMotionType() == 1100) {
                MotionLog.i("MotionDevice", "MotionDevice onDeviceDataChanged TYPE_HW_STEP_COUNTER ");
                int valueLen = hwextDeviceEvent.getDeviceValuesLen();
                // Step data starts at index 4 at the earliest, so four values or fewer would leave
                // no groups to read.
                if (valueLen <= 4) {
                    MotionLog.e("MotionDevice", "MotionDevice onDeviceDataChanged failed: hwextDeviceEvent.getDeviceValuesLen <= 4 ");
                    return;
                }
                // Only a recognition result of exactly 1 is forwarded; any other step event is
                // dropped here.
                if (motionEvent.getMotionRecoResult() != 1) {
                    MotionLog.e("MotionDevice","MotionDevice onDeviceDataChanged failed: motionEvent.getMotionRecoResult() != 1: "+ motionEvent.getMotionRecoResult());
                    return;
                }
                int steps = 0;
                int[] stepsValue = null;
                int[] stateValue = null;
                int[] levelValue = null;
                // Value 1 (the direction) picks the layout. When it is 1, four-value groups start
                // at index 15. Otherwise a 1001 at index 7 picks four-value groups from index 4,
                // and any other value picks two-value pairs from index 4.
                if (1.0f == hwextDeviceEvent.getDeviceValues()[1]) {
                    // groups of four values starting at index 15

                    int j = 0;
                    // For example, valueLen 23 gives (23 - 15) / 4 = 2 groups, at 15–18 and 19–22.
                    // The loop expects valueLen - 15 to be a non-negative multiple of four, so
                    // that i lands exactly on valueLen.
                    steps = (valueLen - 15) / 4;
                    stepsValue = new int[steps];
                    stateValue = new int[steps];
                    levelValue = new int[steps];
                    // The index i advances four times per pass inside the body, while j counts
                    // groups and indexes the output arrays.
                    for (int i = 15; i < valueLen;) {
                        stepsValue[j] = (int) hwextDeviceEvent.getDeviceValues()[i++];
                        stateValue[j] = (int) hwextDeviceEvent.getDeviceValues()[i++];
                        levelValue[j] = (int) hwextDeviceEvent.getDeviceValues()[i++];
                        i++;// skip the fourth value of the group

                        MotionLog.i("MotionDevice", "MotionDevice onDeviceDataChanged stepsValue["+j+"] : "+stepsValue[j]+" stateValue["+j+"]:"+stateValue[j] +" levelValue["+j+"]:"+ levelValue[j]);
                        j++;
                    }
                } else {
                    // Index 7 is the fourth slot of the first group in this layout, the slot the
                    // loop below skips, so the marker is never copied into the arrays.
                    if (1001.0f == hwextDeviceEvent.getDeviceValues()[7]) {
                        // groups of four values starting at index 4
                        int k = 0;
                        // For example, valueLen 12 gives (12 - 4) / 4 = 2 groups, at 4–7 and 8–11.
                        steps = (valueLen - 4) / 4;
                        stepsValue = new int[steps];
                        stateValue = new int[steps];
                        levelValue = new int[steps];
                        for (int i = 4; i < valueLen;k++) {
                            stepsValue[k] = (int) hwextDeviceEvent.getDeviceValues()[i++];
                            stateValue[k] = (int) hwextDeviceEvent.getDeviceValues()[i++];
                            levelValue[k] = (int) hwextDeviceEvent.getDeviceValues()[i++];
                            i++;// skip the fourth value of the group
                            MotionLog.i("MotionDevice", "MotionDevice onDeviceDataChanged stepsValue["+k+"] : "+stepsValue[k]+" stateValue["+k+"]:"+stateValue[k] +" levelValue["+k+"]:"+ levelValue[k]);
                        }

                    } else {
                        // pairs of steps and state values starting at index 4
                        int k = 0;
                        // For example, valueLen 10 gives 3 pairs. levelValue stays null in this
                        // layout, so the Bundle's motionLevel entry is null.
                        steps = (valueLen - 4) / 2;
                        stepsValue = new int[steps];
                        stateValue = new int[steps];
                        for (int i = 4; i < valueLen;k++) {
                            stepsValue[k] = (int) hwextDeviceEvent.getDeviceValues()[i++];
                            stateValue[k] = (int) hwextDeviceEvent.getDeviceValues()[i++];
                            MotionLog.i("MotionDevice", "MotionDevice onDeviceDataChanged stepsValue["+k+"] : "+stepsValue[k]+" stateValue["+k+"]:"+stateValue[k]);
                        }
                    }
                }
                // The floats are truncated to long before scaling, so fractions are dropped. The
                // engine compares two such start times against 60 * 1000 to decide whether to
                // merge the first new step count into the last pending one.
                long highPartScale = 100000000;
                long startTime = 0;
                try{
                    // Index 2 is scaled by 100000000 and index 3 by 1000, then the two are summed;
                    // for example, 30 at index 3 adds 30000.
                    startTime = (long) hwextDeviceEvent.getDeviceValues()[2] * highPartScale + ((long) hwextDeviceEvent.getDeviceValues()[3]) * 1000;
                } catch (NumberFormatException ex){
                    MotionLog.e("MotionDevice", "parse start time error");
                }
                // The state array goes under the key "motionType" and the step counts under
                // "MotionNum". The engine reads MotionNum and motionLevel back when merging
                // batches.
                Bundle bundle = new Bundle();
                bundle.putLong("StartTime", startTime);
                bundle.putIntArray("motionType", stateValue);
                bundle.putIntArray("MotionNum", stepsValue);
                bundle.putIntArray("motionLevel", levelValue);
                motionEvent.setMotionExtras(bundle);
                MotionLog.d("MotionDevice", " start process step motion event: : " + System.currentTimeMillis());
                // The engine either holds this event as pending for 500 ms or merges its arrays
                // into the event already pending.
                engine.updateStepMotionEvent(motionEvent);
                MotionLog.d("MotionDevice", " end process step motion event:  " + System.currentTimeMillis());
            } else {
                ((MotionEventSink) engine.callback).service.notifyMotionEvent(motionEvent);
            }
        }
    }

    final DeviceMotionEngine engine;
}
