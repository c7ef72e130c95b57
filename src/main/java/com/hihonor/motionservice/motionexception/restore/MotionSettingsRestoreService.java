/*
 * Restores the default motion settings on the IntentService worker thread. It then reports the
 * outcome in a broadcast limited to the settings package. The broadcast carries this package's
 * name, restore step 1, the caller's serial number, and "ok" or "fail".
 */
package com.hihonor.motionservice.motionexception.restore;

import android.app.IntentService;
import android.content.Intent;

import com.hihonor.motionsettings.MotionLog;
import com.hihonor.motionsettings.MotionUtils;

/**
 * The type Motion settings restore service.
 */
public class MotionSettingsRestoreService extends IntentService {
    private static final String TAG = "MotionRestore";

    /**
     * Instantiates a new Motion settings restore service.
     */
    public MotionSettingsRestoreService() {
        super("com.hihonor.motionservice.motionrestore.MotionSettingsRestoreService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        MotionLog.i(TAG, "MotionSettingsRestoreService onHandleIntent ");
        // Stays 0 if the extra is missing or reading it throws, so a result broadcast is still
        // sent.
        int serialNumber = 0;
        try {
            serialNumber = intent.getIntExtra("serial_number", 0);
        } catch (Exception e) {
            MotionLog.e(TAG, "Exception: get int extra error");
        }
        // false is passed here, while the multi-user init path passes true.
        boolean restoreResult = MotionUtils.restoreDefaultMotionSettings(getApplicationContext(),
                false);
        Intent resultIntent = new Intent("com.android.hihonor.RESTORE_SETTINGS_RESULT");
        resultIntent.putExtra("package_name", "com.hihonor.motionservice");
        resultIntent.putExtra("restore_step", 1);
        resultIntent.putExtra("serial_number", serialNumber);
        resultIntent.putExtra("restore_result", restoreResult ? "ok" : "fail");
        // setPackage limits delivery to that one package instead of every receiver of the action.
        resultIntent.setPackage("com.android.settings");
        sendBroadcast(resultIntent);
    }
}
