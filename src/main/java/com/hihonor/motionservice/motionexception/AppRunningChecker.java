package com.hihonor.motionservice.motionexception;

import android.app.ActivityManager;
import android.content.Context;

import com.hihonor.motionservice.common.MotionServiceUtils;
import com.hihonor.motionsettings.MotionLog;

import java.util.ArrayList;
import java.util.List;

/**
 * create a thread to keep checking which applications of the check list are not running.
 */
public class AppRunningChecker {
    private Context mContext = null;
    /**
     * Guards replacing, clearing and cloning mAppList.
     */
    private final Object mLock = new Object();
    AppCheckHandler mHandler = null;
    private ArrayList mAppList = null;
    AppCheckCallback mCallback = null;
    private AppCheckRunnable mCheckRunnable = null;
    private Thread mCheckThread = null;

    public AppRunningChecker(Context context, AppCheckCallback callback) {
        mContext = context;
        mHandler = new AppCheckHandler(this);
        mCallback = callback;
        // Capacity only; startAppRunningCheck replaces this list with the caller's.
        mAppList = new ArrayList<String>(10);
        mCheckRunnable = new AppCheckRunnable(this, null);
    }

    /**
     * Shallow copy, so the check thread iterates without holding the lock. Returns null after
     * destroy().
     */
    private ArrayList getAppListCopy() {
        ArrayList appList = null;
        synchronized (mLock) {
            if (mAppList != null) {
                Object cloneAppList = mAppList.clone();
                if (cloneAppList instanceof ArrayList) {
                    appList = (ArrayList) cloneAppList;
                }
            }
        }
        return appList;
    }

    /**
     * start check not active app list
     */
    public void startAppRunningCheck(ArrayList appList) {
        // One check thread per checker. destroy() clears mCheckThread, so start may be called
        // again afterwards, but destroy() has also dropped the handler and callback, so that
        // check reports nothing.
        if (mCheckThread != null) {
            // The checked Exception escapes without a throws clause, so callers get it although
            // the signature does not declare it.
            throw sneakyThrow(new Exception("Application check already running, please use updateAppCheckList(...) instead."));
        } else {
            MotionLog.verbose("MotionAppRunningCheck", "startAppRunningCheck ... ");
            updateAppCheckList(appList);
            // The flag is set before the thread starts, so the loop does not return after its
            // first sleep.
            mCheckRunnable.setAppCheckFlag(true);
            mCheckThread = new Thread(mCheckRunnable);
            mCheckThread.start();
        }
    }

    /**
     * update app check list
     */
    public void updateAppCheckList(ArrayList appList) {
        MotionLog.verbose("MotionAppRunningCheck", "updateAppCheckList appList: " + appList);
        synchronized (mLock) {
            // Stores the caller's reference, not a copy. Later changes to that list are seen by
            // the next check.
            mAppList = appList;
        }
    }

    /**
     * destroy check runnable and thread
     */
    public void destroy() {
        // The thread is not interrupted. It returns after its current sleep when it reads the
        // cleared flag.
        if (mCheckRunnable != null) {
            mCheckRunnable.setAppCheckFlag(false);
        }
        if (mCheckThread != null) {
            mCheckThread = null;
        }
        synchronized (mLock) {
            if (mAppList != null) {
                mAppList.clear();
                mAppList = null;
            }
        }
        mCallback = null;
        mHandler = null;
    }

    /**
     * get the apps of the check list that are not running
     */
    final ArrayList getNotRunningApps() {
        MotionLog.verbose("MotionAppRunningCheck", "checkAppRunning ... ");
        ArrayList delList = new ArrayList();
        ArrayList<String> appList = getAppListCopy(); //get target app list
        if (appList != null) {
            for (String app : appList) {    //loop check app
                MotionLog.verbose("MotionAppRunningCheck", "checkAppRunning check process: " + app);
                // An empty name ends the scan. Later entries are neither checked nor reported.
                if (app.length() == 0) {
                    break;
                }
                // The running process list is fetched again for each app.
                ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                boolean isAppRunning = false;
                if (manager != null) {
                    List<ActivityManager.RunningAppProcessInfo> procList = manager.getRunningAppProcesses();//get running app list
                    if (procList != null) {
                        for (ActivityManager.RunningAppProcessInfo procInfo : procList) {
                            MotionLog.verbose("MotionAppRunningCheck", "isAppRunning running processName: " + procInfo.processName);
                            // Both names go through localProcess before comparing, so matching
                            // uses that derived form.
                            if (MotionServiceUtils.localProcess(procInfo.processName).equals(MotionServiceUtils.localProcess(app))) {
                                isAppRunning = true;
                                break;
                            }
                        }
                    }
                }
                if (!isAppRunning) {
                    delList.add(app);
                }
            }
        }
        // Empty when every app is running or the list is null.
        return delList;
    }

    /**
     * is has start thread of checking not active app
     */
    public boolean isChecking() {
        //whether start app check
        return mCheckThread != null;
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked under erasure, so the original throwable is thrown as is. The
        // return type lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
