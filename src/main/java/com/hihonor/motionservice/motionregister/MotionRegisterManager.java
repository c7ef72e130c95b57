/*
 * For each motion type, keeps the app receivers (process, package, class) that asked for it, and
 * tells listeners when a type gains its first receiver or loses its last. sendReceiverMessage
 * posts register and unregister intents to RegisterHandler. The handler sets state to
 * STATE_REGISTER and calls processReceiverMsg, which routes to registerMotion or unregisterMotion.
 * After a change the array is saved through RunningAppManager and the process names go to its app
 * checker. That checker's callback reports dead processes back into processDestroyApps. init can
 * instead reload the saved array in STATE_SERIAL.
 */
package com.hihonor.motionservice.motionregister;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.SparseArray;

import com.hihonor.motionservice.common.CommonUtils;
import com.hihonor.motionservice.common.HihonorMotionEvent;
import com.hihonor.motionservice.motionexception.AppCheckCallback;
import com.hihonor.motionservice.motionexception.RunningAppManager;
import com.hihonor.motionservice.relayadapter.MotionRelayAdapter;
import com.hihonor.motionsettings.MotionLog;
import com.hihonor.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;

/**
 * motion register manager.
 */
public class MotionRegisterManager {
    /**
     * Register state, start processing motion receiver messages.
     */
    static final int STATE_REGISTER = 1;

    /**
     * Boot the motion service in serial mode.
     */
    static final int STATE_SERIAL = 3;
    /**
     * Used to build the relay adapter and the RunningAppManager stores, and cleared in destroy.
     */
    private Context mContext = null;

    /**
     * Handle register/unregister message.
     */
    private RegisterHandler handler = null;

    /**
     * Motion array.
     */
    private SparseArray motionInfoArray = null;

    /**
     * Change motion state callback.
     */
    private ArrayList listenerList = null;

    /**
     * Listen to the app's death to clear it in the motion list.
     */
    private RunningAppManager exceptionManager = null;

    /**
     * Guards puts, deletes and receiver-list removals on motionInfoArray. Reads such as get and
     * size in several methods happen outside it.
     */
    private Object lock = null;

    /**
     * Register current state: 0 idle, 1 register, 3 serial restore.
     */
    int state = 0;

    /**
     * Callback for processes that are no longer running.
     */
    private AppCheckCallback exceptionCallback = new AppListCallback(this);

    /**
     *Save the motion registration information to a file.
     */
    private void persistMotionInfo() {
        // Copies every MotionRegisterInfo, in key order, into a plain list for saveAppList.
        // processSerialMotion later reads the list back through readSavedAppList and casts its
        // elements to MotionRegisterInfo.
        ArrayList list = new ArrayList(10);
        int size = motionInfoArray.size();
        for (int position = 0; position < size; position++) {
            MotionRegisterInfo info = (MotionRegisterInfo) motionInfoArray.valueAt(position);
            list.add(info);
        }
        exceptionManager.saveAppList(list);
    }

    /**
     * Register the motion to the motion array.
     *
     * @param intent registration or unlogging message.
     *
     * @return processing state, if the Return value is true, the MotionRegisterInfo array
     * information will be written to the serialization file.
     */
    private boolean registerMotion(Intent intent) {
        SafeIntent safeIntent = intent == null ? null : new SafeIntent(intent);
        // A null intent or a missing extra gives motion type 0, which is then used as an ordinary
        // key.
        int motionType = safeIntent == null ? 0 : safeIntent.getIntExtra("app_motion_type", 0);
        MotionLog.v("MotionRegisterManager", "registerMotion motionType: " + motionType);
        // Changes are refused unless RegisterHandler has put the manager in STATE_REGISTER.
        // Returning false also means nothing is saved and the app check is not refreshed.
        if (state != MotionRegisterManager.STATE_REGISTER) {
            return false;
        }
        String processName = getProcessName(intent);
        String pkgName = getPkgName(intent);
        String clsName = getClassName(intent);
        // Missing string extras become empty strings, so two receivers sent with no names compare
        // as the same receiver.
        MotionReceiverInfo receiverInfo = new MotionReceiverInfo(processName, pkgName, clsName);
        MotionLog.v("MotionRegisterManager", "registerMotion processName: "
                + processName);
        MotionLog.v("MotionRegisterManager", "registerMotion pkgName: "
                + pkgName);
        MotionLog.v("MotionRegisterManager", "registerMotion clsName: "
                + clsName);
        if (motionInfoArray == null) {
            return false;
        }
        // The first receiver for a type creates the entry and notifies listeners with isAdd true.
        // Later receivers for that type only join its list and notify nobody.
        if (motionInfoArray.get(motionType) == null) {
            synchronized (lock) {
                MotionRegisterInfo mri = new MotionRegisterInfo(motionType, receiverInfo);
                motionInfoArray.put(motionType, mri);
            }
            MotionLog.v("MotionRegisterManager",
                    "registerMotion notifyOperateMotion motionType: " + motionType);
            notifyMotionOperate(motionType, true);
            return true;
        }
        ArrayList mriArray = ((MotionRegisterInfo) motionInfoArray.get(motionType))
                .getReceiverList();
        boolean isExist = false;
        if (mriArray != null) {
            int len = mriArray.size();
            for (int i = 0; i < len; i++) {
                MotionReceiverInfo rInfo = (MotionReceiverInfo) mriArray.get(i);
                if (rInfo == null) {
                    continue;
                }
                // isSameReceiver compares the three names after CommonUtils.localProcess. A
                // repeated registration therefore returns false and is not saved again.
                if (rInfo.isSameReceiver(receiverInfo)) {
                    isExist = true;
                    MotionLog.v("MotionRegisterManager", "isAppReceiverExist return true ");
                    break;
                }
            }
        }
        if (isExist) {
            return false;
        } else if (mriArray != null) {
            // Appended without notifying listeners, because this motion type already has an entry.
            mriArray.add(receiverInfo);
            return true;
        }
        return false;
    }

    /**
     * Unregisterthe motion to the motion array.
     *
     * @param intent the intent
     *
     * @return processing state, if the Return value is true, the MotionRegisterInfo array
     * information will be written to the serialization file.
     */
    private boolean unregisterMotion(Intent intent) {
        boolean isRemovedReceiven = false;
        SafeIntent safeIntent = intent == null ? null : new SafeIntent(intent);
        int motionType = safeIntent == null ? 0 : safeIntent.getIntExtra("app_motion_type", 0);
        MotionLog.v("MotionRegisterManager", "unregisterMotion motionType: " + motionType);
        // Nothing happens unless the manager is registering and the type already has an entry.
        if (state != MotionRegisterManager.STATE_REGISTER || motionInfoArray == null
                || motionInfoArray.get(motionType) == null) {
            return false;
        }
        ArrayList tmpArList = ((MotionRegisterInfo) motionInfoArray.get(motionType))
                .getReceiverList();
        if (tmpArList.size() <= 0) {
            return false;
        }
        String processName = getProcessName(intent);
        String pkgName = getPkgName(intent);
        String clsName = getClassName(intent);
        MotionReceiverInfo receiverInfo = new MotionReceiverInfo(processName, pkgName, clsName);
        MotionLog.v("MotionRegisterManager", "unregisterMotion processName: "
                + processName);
        MotionLog.v("MotionRegisterManager", "unregisterMotion pkgName: "
                + pkgName);
        MotionLog.v("MotionRegisterManager", "unregisterMotion clsName: "
                + clsName);
        synchronized (lock) {
            MotionLog.v("MotionRegisterManager", "removeAppReceiverInfo riInfo: "
                    + receiverInfo.toString());
            // At most the first matching receiver is removed. The break right after remove keeps
            // the loop from reading past the shortened list.
            int len = tmpArList.size();
            for (int i = 0; i < len; i++) {
                if (receiverInfo.isSameReceiver((MotionReceiverInfo) tmpArList.get(i))) {
                    tmpArList.remove(i);
                    isRemovedReceiven = true;
                    break;
                }
            }
        }
        MotionLog.v("MotionRegisterManager", "unregisterMotion after removeAppReceiverInfo ");
        // Reaching zero means the removed receiver was the last one. The entry is destroyed and
        // deleted, listeners get isAdd false, and true is returned.
        if (tmpArList.size() == 0) {
            synchronized (lock) {
                MotionRegisterInfo tmpMrInfo = (MotionRegisterInfo) motionInfoArray
                        .get(motionType);
                tmpMrInfo.destroy();
                motionInfoArray.delete(motionType);
            }
            notifyMotionOperate(motionType, false);
            return true;
        }
        MotionLog.v("MotionRegisterManager",
                "unregisterMotion tmpArList.size: " + tmpArList.size());
        // True only if a receiver was actually removed, so saving runs only on a real change.
        return isRemovedReceiven;
    }

    /**
     * Distribute the motion messages according to the processing status.
     *
     * @param receiptMsg the receipt msg
     */
    public void processReceiverMsg(Object receiptMsg) {
        Intent intent = null;
        boolean result = false;
        switch (state) {
            case STATE_REGISTER:
                if (receiptMsg != null && receiptMsg instanceof Message) {
                    Object msgObj = ((Message) receiptMsg).obj;
                    if (msgObj instanceof Intent) {
                        intent = (Intent) msgObj;
                    }
                    MotionLog.v("MotionRegisterManager", "processReceiverMsg ...... ");
                    if (intent == null) {
                        MotionLog.v("MotionRegisterManager", "processReceiverMsg intent == null ...... ");
                        break;
                    }
                    SafeIntent safeIntent = new SafeIntent(intent);
                    // 1: register, 0: unregister
                    int opType = safeIntent.getIntExtra("app_operation_type", 1);
                    MotionLog.v("MotionRegisterManager", "processReceiverMsg getAppMotionOperate: " + opType);
                    if (opType == 1) {
                        result = registerMotion(intent);
                    } else if (opType == 0) {
                        result = unregisterMotion(intent);
                    }
                }
                break;
            // Reached only through init; the message argument is not used here.
            case STATE_SERIAL:
                result = processSerialMotion();
                break;
            default:
                break;
        }
        // After any change, STATE_REGISTER saves the array, while STATE_SERIAL skips saving
        // because the data was just read from the saved list. Both then refresh the process list
        // that the app checker watches.
        if (result) {
            if (state != MotionRegisterManager.STATE_SERIAL) {
                persistMotionInfo();
            }
            checkRunningApps();
        }
    }

    /**
     * Read serial register info or clear it.
     *
     * @param factoryResetType the factory reset type
     */
    public void init(int factoryResetType) {
        if (exceptionManager == null) {
            MotionLog.e("MotionRegisterManager", "mMExceptionManager is null");
            return;
        }
        MotionLog.v("MotionRegisterManager",
                "mMExceptionManager.isSerialFileExists(): " + exceptionManager.hasSavedAppList());
        // With no saved list there is nothing to restore or delete, so the state stays unchanged.
        if (!exceptionManager.hasSavedAppList()) {
            MotionLog.i("MotionRegisterManager",
                    "processSerialFile mMExceptionManager.isSerialFileExists() false");
            return;
        }
        MotionLog.i("MotionRegisterManager",
                "processSerialFile mMExceptionManager.isSerialFileExists() true");
        // factoryResetType 2 deletes the saved list. 0 restores it by switching to STATE_SERIAL
        // and running processReceiverMsg with no message. Any other value leaves the saved list
        // untouched.
        if (factoryResetType == 2) {
            // Deleting the data.
            exceptionManager.removeSavedAppList();
        } else if (factoryResetType == 0) {
            MotionLog.i("MotionRegisterManager", "processSerialFile | register motion by serial");
            state = STATE_SERIAL;
            // STATE_SERIAL need not receiverInfo
            processReceiverMsg(null);
        } else {
            MotionLog.i("MotionRegisterManager", "this is a unused branch");
        }
    }

    /**
     * Intialization MotionRegisterManager.
     *
     * @param context the context
     */
    public MotionRegisterManager(Context context) {
        // Order matters: exceptionManager and motionInfoArray must exist before the two init calls
        // below. exceptionCallback is a field initializer, so it is already set when it is passed
        // to initAppChecker.
        mContext = context;
        lock = new Object();
        handler = new RegisterHandler(this);
        exceptionManager = new RunningAppManager();
        motionInfoArray = new SparseArray();
        listenerList = new ArrayList(10);
        relayAdapter = new MotionRelayAdapter(mContext);
        exceptionManager.initSerialStore(mContext);
        exceptionManager.initAppChecker(mContext, exceptionCallback);
    }

    /**
     * Removes a receiver of the destroyed process from the motion array.
     *
     * @param appDestroyList the app destroy list
     * @param isCheckRuning  the is check runing
     * @param listIndex      the list index
     *
     * @return true if a receiver was removed, otherwise isCheckRuning
     */
    private boolean processDestroyApp(ArrayList appDestroyList, boolean isCheckRuning, int listIndex) {
        // Starts from the caller's running result, so one true during the loop in
        // processDestroyApps stays true.
        boolean processResult = isCheckRuning;
        if (listIndex < 0 || listIndex > appDestroyList.size()) {
            return false;
        }
        // Each call handles one dead process name. The loops below stop at the first receiver, in
        // any non-step-counter type, whose localProcess name equals it.
        String desProc = (String) appDestroyList.get(listIndex);
        MotionLog.v("MotionRegisterManager", "processDestroyApp desProc: " + desProc);
        int len = motionInfoArray.size();
        boolean isConfirmDestroyed = false;
        for (int i = 0; i < len; i++) {
            synchronized (lock) {
                int motionType = motionInfoArray.keyAt(i);
                MotionRegisterInfo tmpMrInfo = (MotionRegisterInfo) motionInfoArray.valueAt(i);
                // 1100 is the step counter motion
                if (tmpMrInfo.getMotionType() == 1100) {
                    MotionLog.i("MotionRegisterManager",
                            "desProc motion type: " + tmpMrInfo.getMotionType() + " is step conuter, do not destory");
                    continue;
                }
                int mriInfoSize = tmpMrInfo.getReceiverCount();
                for (int j = 0; j < mriInfoSize; j++) {
                    ArrayList tmpMriList = tmpMrInfo.getReceiverList();
                    MotionLog.v("MotionRegisterManager", "processDestroyApp tmpMriList: " + tmpMriList.size());
                    MotionLog.v("MotionRegisterManager",
                            "processDestroyApp tmpMriList.get(j).mReceiverAppProcessName: "
                                    + ((MotionReceiverInfo) tmpMriList.get(j)).mReceiverAppProcessName);
                    // Names are compared after CommonUtils.localProcess on both sides, as in
                    // isSameReceiver.
                    if (CommonUtils.localProcess(((MotionReceiverInfo) tmpMriList.get(j)).mReceiverAppProcessName)
                            .equals(CommonUtils.localProcess(desProc))) {
                        isConfirmDestroyed = true;
                        processResult = true;
                        // A receiver in a list of several is simply dropped. A lone receiver takes
                        // its whole entry with it, and listeners get isAdd false for that type.
                        if (tmpMriList.size() > 1) {
                            tmpMriList.remove(j);
                            MotionLog.v("MotionRegisterManager",
                                    "processDestroyApp tmpMriList: " + tmpMriList.size());
                            MotionLog.v("MotionRegisterManager",
                                    "processDestroyApp tmpMrInfo.getReceiverInfoList.size: "
                                            + tmpMrInfo.getReceiverList().size());
                        } else {
                            tmpMrInfo.destroy();
                            // removeAt shifts later entries down and leaves len stale, which is
                            // why both loops stop right after a match.
                            motionInfoArray.removeAt(i);
                            MotionLog.i("MotionRegisterManager",
                                    "processDestroyApp notifyOperateMotion motionDestroy: " + motionType);
                            notifyMotionOperate(motionType, false);
                        }
                        break;
                    }
                }
                if (isConfirmDestroyed) {
                    break;
                }
            }
        }
        // Returns true if this or an earlier call in processDestroyApps removed something;
        // otherwise it returns the value passed in.
        return processResult;
    }

    /**
     * Hands the registered process names to the running app checker.
     */
    private void checkRunningApps() {
        // If a check is already running, its list is updated. Otherwise a new check starts, and if
        // starting throws, the list is still handed over through updateAppCheckList.
        ArrayList processList = collectProcessNames();
        if (exceptionManager.isChecking()) {
            exceptionManager.updateAppCheckList(processList);
        } else {
            try {
                exceptionManager.startAppCheck(processList);
            } catch (Exception ex) {
                MotionLog.e("MotionRegisterManager", "checkRunningApps" + ex.getLocalizedMessage());
                exceptionManager.updateAppCheckList(processList);
            }
        }
    }

    /**
     * Adds a listener that is notified when a motion is added or removed.
     *
     * @param listener the listener
     */
    public void addListener(MotionListener listener) {
        // A duplicate listener is ignored. After destroy, listenerList is null and new listeners
        // are dropped.
        if (listenerList != null && !listenerList.contains(listener)) {
            listenerList.add(listener);
        }
    }

    /**
     * Send a Handle message to notify that the status has changed.
     *
     * @param intent information of the receiver.
     */
    public void sendReceiverMessage(Intent intent) {
        if (handler == null) {
            return;
        }
        Message msg = Message.obtain();
        // 1 is the only what value that RegisterHandler acts on. The intent travels in obj and is
        // processed on the handler's looper thread, not the caller's.
        msg.what = 1;
        msg.obj = intent;
        handler.sendMessage(msg);
    }

    /**
     * Maintain the application running status when the application is closed.
     *
     * @param processNames the process names.
     */
    void processDestroyApps(ArrayList processNames) {
        MotionLog.v("MotionRegisterManager",
                "processDestroyApp appDestroyList.size(): " + processNames.size());
        MotionLog.v("MotionRegisterManager",
                "processDestroyApp mMRInfoArray.size(): " + motionInfoArray.size());
        // Example: for dead names [a, b] where only b had a receiver, the call for a returns false
        // and the call for b returns true. The checker list is then refreshed once and the array
        // saved once.
        if (motionInfoArray.size() == 0) {
            return;
        }
        int size = processNames.size();
        // Carried through every call, so a later name with no match cannot reset a true from an
        // earlier one.
        boolean checkNeedBeDoneSuccessful = false;
        for (int i = 0; i < size; i++) {
            checkNeedBeDoneSuccessful = processDestroyApp(processNames, checkNeedBeDoneSuccessful, i);
        }
        if (checkNeedBeDoneSuccessful) {
            checkRunningApps();
            persistMotionInfo();
        }
    }

    /**
     * Collect process names.
     *
     * @return processNameList . the list of process names that need to be checked for status.
     */
    private ArrayList collectProcessNames() {
        // Collects one name per receiver across all types, so a process registered for two types
        // appears twice.
        ArrayList<String> processNameList = new ArrayList<>(10);
        int arraySize = motionInfoArray.size();
        for (int i = 0; i < arraySize; i++) {
            synchronized (lock) {
                MotionRegisterInfo motionInfo = (MotionRegisterInfo) motionInfoArray.valueAt(i);
                int motionReceiverSize = motionInfo.getReceiverCount();
                for (int j = 0; j < motionReceiverSize; j++) {
                    try {
                        // Each entry is read inside try, so a bad element is logged and skipped
                        // without losing the rest of the list.
                        processNameList.add(((MotionReceiverInfo) motionInfo.getReceiverList()
                                .get(j)).mReceiverAppProcessName);
                    } catch (Exception ex) {
                        MotionLog.e("MotionRegisterManager", ex.getLocalizedMessage());
                    }
                }
            }
        }
        return processNameList;
    }

    /**
     * Gets process name.
     *
     * @param intent the intent
     *
     * @return process Name from intent.
     */
    private String getProcessName(Intent intent) {
        SafeIntent safeIntent;
        String processName = "";
        if (intent == null) {
            return processName;
        }
        safeIntent = new SafeIntent(intent);
        // getPkgName and getClassName below follow the same rule: a null intent or a missing extra
        // yields an empty string, never null.
        String tmpProcessName = safeIntent.getStringExtra("app_process_name");
        processName = tmpProcessName == null ? "" : tmpProcessName;
        return processName;
    }

    /**
     * Gets pkg name.
     *
     * @param intent the intent
     *
     * @return pkgName from the intent.
     */
    private String getPkgName(Intent intent) {
        SafeIntent safeIntent;
        String pkgName = "";
        if (intent == null) {
            return pkgName;
        }
        safeIntent = new SafeIntent(intent);
        String tmpPkgName = safeIntent.getStringExtra("app_pkg_name");
        pkgName = tmpPkgName == null ? "" : tmpPkgName;
        return pkgName;
    }

    /**
     * Gets class name.
     *
     * @param intent the intent
     *
     * @return the class name
     */
    private String getClassName(Intent intent) {
        SafeIntent safeIntent;
        String clsName = "";
        if (intent == null) {
            return clsName;
        }
        safeIntent = new SafeIntent(intent);
        String tmpClassName = safeIntent.getStringExtra("app_class_name");
        clsName = tmpClassName == null ? "" : tmpClassName;
        return clsName;
    }

    /**
     * Notify the registered listener method whenever the motion array changes.
     *
     * @param motionType the motion type
     * @param status     the motion status, let's say isStart
     */
    private void notifyMotionOperate(int motionType, boolean status) {
        // Listeners are called synchronously in insertion order. From processDestroyApp they run
        // while lock is held.
        if (listenerList == null) {
            return;
        }
        int size = listenerList.size();
        for (int i = 0; i < size; i++) {
            ((MotionListener) listenerList.get(i)).onMotionChanged(motionType, status);
        }
    }

    /**
     * Read the motion information from the files in which the serialization data lie.
     *
     * @return the boolean
     */
    private boolean processSerialMotion() {
        MotionLog.v("MotionRegisterManager", "processSerialMotion ... ");
        ArrayList motionInfoList = exceptionManager.readSavedAppList();
        boolean registeredFlag = false;
        MotionRegisterInfo mri = null;
        // A null list means nothing could be read, so the result is false and processReceiverMsg
        // skips the app check.
        if (motionInfoList == null) {
            return false;
        }
        int count = motionInfoList.size();
        for (int i = 0; i < count; i++) {
            boolean success = false;
            if (motionInfoList.get(i) instanceof MotionRegisterInfo) {
                mri = (MotionRegisterInfo) motionInfoList.get(i);
            }
            // If the first element is not a MotionRegisterInfo, the method returns false at once.
            if (mri == null) {
                return false;
            }
            int motionType = mri.getMotionType();
            synchronized (lock) {
                // A saved type that is already in the array is skipped and not notified. A new
                // type is stored as read and announced with isAdd true.
                if (motionInfoArray.get(motionType) == null) {
                    motionInfoArray.put(motionType, mri);
                    success = true;
                }
            }
            if (success) {
                notifyMotionOperate(motionType, true);
                registeredFlag = true;
            }
        }
        // Reports true whenever the array is non-empty afterwards, even if every saved type was
        // already present, so the app check is still refreshed.
        if (motionInfoArray.size() > 0) {
            registeredFlag = true;
        }
        return registeredFlag;
    }

    /**
     * Dispatch motion events.
     *
     * @param event the event
     */
    public void dispatchEvent(HihonorMotionEvent event) {
        if (event == null) {
            return;
        }
        // An event is relayed only when its motion type currently has an entry. Events for
        // unregistered types are dropped.
        MotionRegisterInfo mri = (MotionRegisterInfo) motionInfoArray.get(event.getMotionType());
        if (mri != null) {
            relayAdapter.broadcastRecognitionResult(event);
        }
    }

    /**
     * Clean up resources.
     */
    public void destroy() {
        // Releases the relay, the listeners, every entry and the app manager. With handler null
        // afterwards, sendReceiverMessage returns at once, and state 0 makes processReceiverMsg do
        // nothing.
        if (relayAdapter != null) {
            relayAdapter.destroy();
        }
        if (listenerList != null) {
            listenerList.clear();
            listenerList = null;
        }
        if (motionInfoArray != null) {
            if (motionInfoArray.size() > 0) {
                int len = motionInfoArray.size();
                for (int i = 0; i < len; i++) {
                    ((MotionRegisterInfo) motionInfoArray.valueAt(i)).destroy();
                }
                motionInfoArray.clear();
            }
            motionInfoArray = null;
        }
        if (exceptionManager != null) {
            exceptionManager.destroy();
            exceptionManager = null;

        }
        mContext = null;
        handler = null;
        state = 0;
    }

    /**
     * motion intent adapter.
     */
    private MotionRelayAdapter relayAdapter = null;

}
