// Stand-in for the OS framework's activity manager extension (com.hihonor.android.app.ActivityManagerEx).
package com.hihonor.android.app;

import android.app.ActivityManager;

/**
 * Activity manager queries the app needs.
 */
public final class ActivityManagerEx {
    private ActivityManagerEx() {
    }

    /**
     * Gives the user in the foreground.
     *
     * @return the current user id
     */
    public static int getCurrentUser() {
        return ActivityManager.getCurrentUser();
    }
}
