package com.hihonor.motionservice.motionexception;

import android.os.Message;
import android.os.SystemClock;

import com.hihonor.motionsettings.MotionLog;

import java.util.ArrayList;

class AppCheckRunnable implements Runnable{
    final AppRunningChecker checker;
    /**
     * Cleared by destroy(). The loop only sees this after its current sleep ends.
     */
    private volatile boolean mAppCheckFlag;

    AppCheckRunnable(AppRunningChecker checker, AppCheckToken token) {
        this.checker = checker;
        mAppCheckFlag = false;
    }

    public void setAppCheckFlag(boolean flag) {
        mAppCheckFlag = flag;
    }

    @Override
    public void run() {
        MotionLog.verbose("MotionAppRunningCheck", "RunningAppCheckRunnable run mIsAppCheckFlag: " + mAppCheckFlag);
        // Sleeps first: the first check happens 600000 ms (10 minutes) after start.
        do {
            // check every ten minutes
            SystemClock.sleep(600000L);
            if (mAppCheckFlag) {
                // check not active app list
                ArrayList deleteAppList = checker.getNotRunningApps();
                MotionLog.verbose("MotionAppRunningCheck", "RunningAppCheckRunnable run delAppList.size(): " + deleteAppList.size());

                // send not active app list to monitor thread, call back; destroy() may have
                // cleared the handler meanwhile, and then the list is dropped
                AppCheckHandler handler = checker.mHandler;
                if (deleteAppList.size() > 0 && handler != null) {
                    Message message = Message.obtain();
                    message.obj = deleteAppList;
                    handler.sendMessage(message);
                }
            } else {
                return;
            }
        } while (true);
    }
}
