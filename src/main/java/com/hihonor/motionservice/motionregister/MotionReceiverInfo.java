package com.hihonor.motionservice.motionregister;

import com.hihonor.motionservice.common.CommonUtils;
import com.hihonor.motionsettings.MotionLog;

import java.io.Serializable;

/**
 * The type Motion receiver info.
 */
public class MotionReceiverInfo implements Serializable {
    /**
     * Instances are serialized inside the saved motion list. Changing this value stops earlier
     * saved lists from deserializing.
     */
    private static final long serialVersionUID = 8240929197311840416L;
    /**
     * App process name.
     */
    protected String mReceiverAppProcessName = "";

    /**
     * App pkg name.
     */
    protected String mReceiverAppPkgName = "";

    /**
     * App class name.
     */
    protected String mReceiverClassName = "";

    /**
     * Instantiates a new Motion receiver info.
     *
     * @param processName the process name
     * @param pkgName     the pkg name
     * @param clsName     the cls name
     */
    public MotionReceiverInfo(String processName, String pkgName, String clsName) {
        mReceiverAppProcessName = processName;
        mReceiverAppPkgName = pkgName;
        mReceiverClassName = clsName;

    }

    /**
     * Is same receiver.
     *
     * @param other the receiver to compare with
     * @return the boolean
     */
    public boolean isSameReceiver(MotionReceiverInfo other) {
        // Both sides map each field through CommonUtils.localProcess and compare only the
        // concatenation of the three results, not each field on its own.
        boolean isRet = false;
        String receiverInfoStr = "";
        String otherInfoStr = "";
        receiverInfoStr += CommonUtils.localProcess(mReceiverAppProcessName);
        receiverInfoStr += CommonUtils.localProcess(mReceiverAppPkgName);
        receiverInfoStr += CommonUtils.localProcess(mReceiverClassName);

        // other must not be null. Its fields are read directly, which is possible because they are
        // protected.
        otherInfoStr += CommonUtils.localProcess(other.mReceiverAppProcessName);
        otherInfoStr += CommonUtils.localProcess(other.mReceiverAppPkgName);
        otherInfoStr += CommonUtils.localProcess(other.mReceiverClassName);
        MotionLog.v("MotionReceiverInfo", "isInfoEqual infoStr: " + receiverInfoStr
                + " receiverInfoStr1: " + otherInfoStr);
        if (receiverInfoStr.equals(otherInfoStr)) {
            isRet = true;
        }
        return isRet;
    }

}
