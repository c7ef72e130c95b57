/*
 * Reacts to the user-initialize broadcast by starting MultiUserInitService, which restores the
 * default motion settings. Any other action is ignored, and so is a null context or intent.
 */
package com.hihonor.motionservice.motionexception.multiuser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.motionsettings.MotionLog;
import com.hihonor.secure.android.common.intent.SafeIntent;

/**
 * The type Multi user init receiver.
 */
public class MultiUserInitReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MotionLog.i("MotionRestore", "MultiUserInitReceiver onReceive ");
        if (context == null || intent == null) {
            return;
        }
        // The action is read through the SafeIntent wrapper. An empty or missing action ends
        // handling before it is compared.
        SafeIntent safeIntent = new SafeIntent(intent);
        String action = safeIntent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if ("android.intent.action.USER_INITIALIZE".equals(action)) {
            Intent serviceIntent = new Intent(context, MultiUserInitService.class);
            context.startService(serviceIntent);
        }
    }
}
