package com.hihonor.secure.android.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hihonor.secure.android.common.intent.SafeIntent;

/**
 * Use this class instead of BroadcastReceiver to avoid throwing BadParcelableException.
 */
@Deprecated
public abstract class SafeBroadcastReceiver extends BroadcastReceiver {
    @Deprecated
    public abstract void onSafeReceive(Context context, Intent intent);

    /**
     * Forwards intents that can be read safely to onSafeReceive.
     *
     * @param context Context
     * @param intent Intent
     */
    @Override
    @Deprecated
    public final void onReceive(Context context, Intent intent) {
        boolean isSafetyIntent = false;
        if (context != null && intent != null) {
            try {
                // Reading an extra makes the intent unparcel its extras. If that throws, the
                // intent is dropped and onSafeReceive is not called.
                intent.getStringExtra("TestIntent");
            } catch (Exception e) {
                return;
            }
            // Intents without an action are also dropped, as are a null context or intent.
            if (intent.getAction() != null) {
                isSafetyIntent = true;
            }
        }
        if (isSafetyIntent) {
            onSafeReceive(context, new SafeIntent(intent));
        }
    }
}
