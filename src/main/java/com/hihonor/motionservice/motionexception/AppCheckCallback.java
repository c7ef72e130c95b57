package com.hihonor.motionservice.motionexception;

import java.util.ArrayList;

/**
 * call back taking the apps of the check list that were found not running
 */
public interface AppCheckCallback {
    /**
     * Called on the handler's looper thread with a non-empty list of check-list names found not
     * running.
     */
    void onNotRunningApps(ArrayList notRunningAppList);
}
