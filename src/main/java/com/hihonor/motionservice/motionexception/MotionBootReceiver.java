/*
 * Reacts to boot and power-mode broadcasts. On boot completion it reruns config initialisation
 * when the stored marker is empty, seeds the triple-finger-shot setting when it is missing, and
 * starts MotionBootService. The two power-mode actions change gesture flags from an int extra.
 * Pre-boot runs config initialisation and, on tailored configs, brings the three proximity call
 * settings into line. The mContext field is shared with BootPrepareTask, which reads it on its own
 * thread.
 */
package com.hihonor.motionservice.motionexception;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.motionservice.common.MotionServiceUtils;
import com.hihonor.motionsettings.MotionUtils;
import com.hihonor.motionsettings.utils.MotionSettingsUtils;
import com.hihonor.secure.android.common.intent.SafeIntent;
import helper.LogMessageBuilder;

/**
 * broadcast receiver for motion service
 */
public class MotionBootReceiver extends BroadcastReceiver {
    /**
     * Set on each onReceive that gets past the null check; read by the branches below and by
     * BootPrepareTask.
     */
    Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || context == null) {
            com.hihonor.motionsettings.MotionLog.error("MotionReceiverBoot", "MotionBootReceiver onReceive return for intent == null or context == null");
            return;
        }

        SafeIntent safeIntent = new SafeIntent(intent);
        // Must be assigned before any BootPrepareTask is executed, since the task reads this
        // field.
        mContext = context;
        com.hihonor.motionsettings.MotionLog.info("MotionReceiverBoot", "MotionBootReceiver intent.getAction: " + safeIntent.getAction());
        if (Intent.ACTION_BOOT_COMPLETED.equals(safeIntent.getAction())) {

            // A null default means an absent preference counts as empty, so TextUtils.isEmpty
            // triggers the rerun both for a missing key and for an empty string.
            String configFilePath = MotionSettingsUtils.getMotionPrefString(context, "cfg_set_done", null);
            if (TextUtils.isEmpty(configFilePath)) {
                com.hihonor.motionsettings.MotionLog.error("MotionReceiverBoot", "init motion config fail. so init again");
                new BootPrepareTask(this).execute();
            }

            // The -1 default marks the setting as missing from Settings.System; only then is it
            // written from getMotionEnableState, so an existing user value is kept.
            int state = Settings.System.getInt(context.getContentResolver(), "motion_triple_finger_shot", -1);
            LogMessageBuilder.logPrefixedInt("initMotionTripFingerShot : state = ", state, "MotionReceiverBoot");
            if (state == -1) {
                int enableState = MotionServiceUtils.getMotionEnableState(context, "motion_triple_finger_shot");
                boolean isHasSet = Settings.System.putInt(context.getContentResolver(), "motion_triple_finger_shot", enableState);
                com.hihonor.motionsettings.MotionLog.info("MotionReceiverBoot", "isHasSet = " + isHasSet);
            }
            // The service is started on every boot completion, whatever the two checks above
            // found.
            Intent bootIntent = new Intent(mContext, MotionBootService.class);
            mContext.startService(bootIntent);

        } else if ("hihonor.intent.action.HWSYSTEMMANAGER_CHANGE_POWERMODE".equals(safeIntent.getAction())){
            // A missing extra reads as 0, so only an explicit value of 3 clears the driver gesture
            // flag.
            int powerMode = safeIntent.getIntExtra("power_mode", 0);
            if (powerMode == 3) {
                MotionUtils.setGestureFlagForDriver(mContext, 0);
            }

        } else if ("hihonor.intent.action.HWSYSTEMMANAGER_SHUTDOWN_LIMIT_POWERMODE".equals(safeIntent.getAction())) {
            // A missing extra reads as 0 here, so an intent without it also reapplies the gesture
            // flags.
            int shutdownLimitPowerMode = safeIntent.getIntExtra("shutdomn_limit_powermode", 0);
            if (shutdownLimitPowerMode == 0) {
                MotionUtils.applyGestureFlag(mContext);
            }

        } else if ("android.intent.action.PRE_BOOT_COMPLETED".equals(safeIntent.getAction())) {
            // Runs on every pre-boot broadcast, before the tailored-config check, so it happens
            // even when the method returns early below.
            new BootPrepareTask(this).execute();

            if (!MotionUtils.needsTailoredConfig()) {
                com.hihonor.motionsettings.MotionLog.info("MotionReceiverBoot", "motion service is old view, so don`t need fix");
                return;
            }

            int stateAnswer = MotionServiceUtils.getMotionEnableState(context, "motion_proximity_answer");
            int stateSpeaker = MotionServiceUtils.getMotionEnableState(context, "motion_proximity_speaker");
            int stateBlueTooth = MotionServiceUtils.getMotionEnableState(context, "motion_proximity_bluetoothset");
            LogMessageBuilder.logBuilderInt(new StringBuilder().append("initQuickCall : stateAnswer = ").append(stateAnswer)
                    .append(";stateSpeaker = ").append(stateSpeaker).append(";stateBlueTooth = "),
                    stateBlueTooth, "MotionReceiverBoot");
            // align the three proximity states to the answer state when they differ
            if (stateAnswer != stateSpeaker || stateSpeaker != stateBlueTooth) {
                if (stateAnswer == stateSpeaker) {
                    MotionServiceUtils.setMotionEnableState(context, "motion_proximity_bluetoothset", stateAnswer);
                } else {
                    MotionServiceUtils.setMotionEnableState(context, "motion_proximity_bluetoothset", stateAnswer);
                    MotionServiceUtils.setMotionEnableState(context, "motion_proximity_answer", stateAnswer);
                    MotionServiceUtils.setMotionEnableState(context, "motion_proximity_speaker", stateAnswer);
                }
            }
        } else {
            // Any other action is only logged.
            com.hihonor.motionsettings.MotionLog.info("MotionReceiverBoot", "This is a useless branch, just to be checked against the code specification.");
        }
    }
}
