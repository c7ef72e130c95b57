package com.hihonor.motionservice.motionregister;

import com.hihonor.motionservice.motionexception.AppCheckCallback;

import java.util.ArrayList;

/**
 * Forwards processes that are no longer running to the register manager.
 */
class AppListCallback implements AppCheckCallback {
    final MotionRegisterManager manager;

    /**
     * Instantiates a new App list callback.
     *
     * @param registerManager the register manager
     */
    AppListCallback(MotionRegisterManager registerManager) {
        manager = registerManager;
    }

    @Override
    public void onNotRunningApps(ArrayList processList) {
        // A null list is dropped. Otherwise the names go to processDestroyApps, which drops the
        // receivers of those processes.
        if (processList != null) {
            manager.processDestroyApps(processList);
        }
    }
}
