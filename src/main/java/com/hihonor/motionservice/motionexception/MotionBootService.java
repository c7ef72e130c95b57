package com.hihonor.motionservice.motionexception;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.hihonor.motionsettings.MotionConfigReader;
import com.hihonor.motionsettings.MotionUtils;
import feature.DeviceCapability;
import helper.LogMessageBuilder;

/**
 * Service to parse default values when device has booted success.
 */
public class MotionBootService extends IntentService {

    /**
     * IntentService needs a no-argument constructor. The name is used for its worker thread.
     */
    public MotionBootService() {
        super("MotionBootService");
    }

    /**
     * Runs on the IntentService worker thread, off the main thread. A null intent does nothing.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // started by MotionBootReceiver once boot has completed
        if (DeviceCapability.isWakeUpSupported()) {
            MotionUtils.applyGestureFlag(getApplicationContext());

            // parse default value of config file to db
            try {
                // A load failure is logged, and the reset loop below still runs.
                MotionConfigReader.loadEasyWakeUpConfig(getApplicationContext());
            } catch (Exception e) {
                LogMessageBuilder.logException(e, new StringBuilder("parseWakeUpDefaultPackageValue error: "), "MotionBootService");
            }

            // reset every wake up motion that is not set
            Context context = getApplicationContext();
            for (String key : MotionUtils.getWakeUpMotionKeys()) {
                // Only keys reported unset are reset. Values already set stay.
                boolean isUnSet = MotionUtils.isWakeUpMotionUnset(context, key);
                if (!isUnSet) {
                    continue;
                }
                MotionUtils.resetWakeUpMotion(context, key);
            }
        }

        // parse default value of config file to db
        if (DeviceCapability.isFingerJointSupported()) {
            try {
                MotionConfigReader.loadFingerJointConfig(getApplicationContext());
            } catch (Exception e) {
                LogMessageBuilder.logException(e, new StringBuilder("parseFingerJointDefaultPackageValue error: "), "MotionBootService");
            }

            // set default config value if it never be set
            Context context = getApplicationContext();
            for (String key : MotionUtils.getFingerJointMotionKeys()) {
                // Only keys still at their default are rewritten.
                boolean isDefault = MotionUtils.isFingerJointMotionDefault(context, key);
                if (isDefault) {
                    MotionUtils.resetFingerJointMotion(context, key);
                }
            }
        }
    }
}
