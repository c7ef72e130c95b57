/*
 * Pairs a SerialListStore with an AppRunningChecker. Each is created lazily by its init method and
 * released and nulled by destroy(). Only hasSavedAppList, removeSavedAppList and destroy check for
 * null; the other methods dereference the objects directly, so the matching init call must come
 * first.
 */
package com.hihonor.motionservice.motionexception;

import android.content.Context;

import java.util.ArrayList;

/**
 * control list storage & read & create AppRunningChecker object
 */
public class RunningAppManager {
    private SerialListStore mSerialStore = null;
    private AppRunningChecker mAppChecker = null;

    /**
     * The store is destroyed first, and its destroy also deletes the saved list file. The
     * checker's thread ends its loop when it next wakes.
     */
    public void destroy() {
        if (null != mSerialStore) {
            mSerialStore.destroy();
            mSerialStore = null;
        }

        if (null != mAppChecker) {
            mAppChecker.destroy();
            mAppChecker = null;
        }
    }

    /**
     * A second call is ignored, so the callback from the first call is kept.
     */
    public void initAppChecker(Context context, AppCheckCallback callback) {
        if (null == mAppChecker) {
            mAppChecker = new AppRunningChecker(context, callback);
        }
    }

    /**
     * startAppRunningCheck throws an undeclared checked exception when a check thread already
     * exists; this catch passes it on unchanged.
     */
    public void startAppCheck(ArrayList appList) {
        try {
            mAppChecker.startAppRunningCheck(appList);
        } catch (Exception e) {
            throw e;
        }
    }

    public void updateAppCheckList(ArrayList appList) {
        mAppChecker.updateAppCheckList(appList);
    }

    public void saveAppList(ArrayList appList) {
        mSerialStore.writeList(appList);
    }

    /**
     * True from a successful start until the checker is destroyed.
     */
    public boolean isChecking() {
        return mAppChecker.isChecking();
    }

    /**
     * read the saved app list from local storage
     */
    public ArrayList readSavedAppList() {
        // May return null when the file holds no objects.
        return mSerialStore.readList();
    }

    public void initSerialStore(Context context) {
        if (null == mSerialStore) {
            mSerialStore = new SerialListStore(context);
        }
    }

    /**
     * Returns false until initSerialStore has been called.
     */
    public boolean hasSavedAppList() {
        if (null != mSerialStore) {
            return mSerialStore.serialFileExists();
        } else {
            return false;
        }
    }

    public void removeSavedAppList() {
        if (null != mSerialStore) {
            mSerialStore.removeSerialFile();
        }
    }
}
