/*
 * Receives the restore-default-settings broadcast and passes it to MotionSettingsRestoreService.
 * The serial_number extra is copied across so that the service can send it back in its result
 * broadcast.
 */
package com.hihonor.motionservice.motionexception.restore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.motionsettings.MotionLog;
import com.hihonor.secure.android.common.intent.SafeIntent;

/**
 * The type Motion settings restore receiver.
 */
public class MotionSettingsRestoreReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MotionLog.i("MotionRestore", "MotionSettingsRestoreReceiver onHandleIntent ");
        if (context == null || intent == null) {
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // The serial number is read before the action is checked and defaults to 0 when it is
        // absent. It is only used when the action matches the restore action.
        int serialNumber = safeIntent.getIntExtra("serial_number", 0);
        if ("com.android.hihonor.RESTORE_DEFAULT_SETTINGS".equals(action)) {
            Intent serviceIntent = new Intent(context, MotionSettingsRestoreService.class);
            serviceIntent.putExtra("serial_number", serialNumber);
            context.startService(serviceIntent);
        }
    }
}
