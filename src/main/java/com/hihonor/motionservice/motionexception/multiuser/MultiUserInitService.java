package com.hihonor.motionservice.motionexception.multiuser;

import android.app.IntentService;
import android.content.Intent;

import com.hihonor.motionsettings.MotionLog;
import com.hihonor.motionsettings.MotionUtils;

/**
 * The type Multi user init service.
 */
public class MultiUserInitService extends IntentService {
    /**
     * The log tag.
     */
    private static final String TAG = "TAG";

    /**
     * Instantiates a new Multi user init service.
     */
    public MultiUserInitService() {
        // This name labels the IntentService worker thread.
        super("com.hihonor.motionservice.multiuser.MultiUserInitService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        MotionLog.i(TAG, "MultiUserInitService onHandleIntent ");
        // This path passes true; MotionSettingsRestoreService passes false. What the flag changes
        // is decided inside MotionUtils.
        MotionUtils.restoreDefaultMotionSettings(getApplicationContext(), true);
    }
}
