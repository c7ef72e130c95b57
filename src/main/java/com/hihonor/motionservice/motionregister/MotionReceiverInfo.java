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
     * @param mInfo the motion info
     * @return the boolean
     */
    public boolean isSameReceiver(MotionReceiverInfo mInfo) {
        // Both sides map each field through CommonUtils.localProcess and compare only the
        // concatenation of the three results, not each field on its own.
        boolean isRet = false;
        String receiverInfoStr = "";
        String receiverInfoStr1 = "";
        receiverInfoStr += CommonUtils.localProcess(mReceiverAppProcessName);
        receiverInfoStr += CommonUtils.localProcess(mReceiverAppPkgName);
        receiverInfoStr += CommonUtils.localProcess(mReceiverClassName);

        // mInfo must not be null. Its fields are read directly, which is possible because they are
        // protected.
        receiverInfoStr1 += CommonUtils.localProcess(mInfo.mReceiverAppProcessName);
        receiverInfoStr1 += CommonUtils.localProcess(mInfo.mReceiverAppPkgName);
        receiverInfoStr1 += CommonUtils.localProcess(mInfo.mReceiverClassName);
        MotionLog.v("MotionReceiverInfo", "isInfoEqual infoStr: " + receiverInfoStr
                + " receiverInfoStr1: " + receiverInfoStr1);
        if (receiverInfoStr.equals(receiverInfoStr1)) {
            isRet = true;
        }
        return isRet;
    }

}
