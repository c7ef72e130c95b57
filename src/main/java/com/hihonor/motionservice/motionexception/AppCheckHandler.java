/*
 * Hands the not-running app lists posted by the check thread to the checker's callback. A Handler
 * built with no looper binds to the looper of the thread that calls the AppRunningChecker
 * constructor, so the callback runs there.
 */
package com.hihonor.motionservice.motionexception;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class AppCheckHandler extends Handler {
    final AppRunningChecker checker;

    AppCheckHandler(AppRunningChecker appRunningChecker) {
        checker = appRunningChecker;
    }

    @Override
    public void handleMessage(Message message) {
        Object object = message.obj;
        // Only ArrayList payloads are handled; any other message is ignored.
        if (object instanceof ArrayList) {
            // not active app list
            ArrayList notRunningAppList = (ArrayList)object;
            // The callback is read when the message is handled, so lists still queued after
            // destroy() nulls it are dropped.
            AppCheckCallback callback = checker.mCallback;
            if (null != callback) {
                callback.onNotRunningApps(notRunningAppList);
            }
        }
    }
}
