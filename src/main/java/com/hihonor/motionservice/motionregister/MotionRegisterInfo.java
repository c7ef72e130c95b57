package com.hihonor.motionservice.motionregister;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The type Motion register info.
 */
public class MotionRegisterInfo implements Serializable {
    /**
     * Serialized into the saved list that processSerialMotion reads back. Changing this value
     * makes earlier saved lists unreadable.
     */
    private static final long serialVersionUID = -93115073871713718L;
    /**
     * Motion type.
     */
    private int mMotionType = 0;

    /**
     * Motion receiver list.
     */
    private ArrayList mReceiverList = null;

    /**
     * Instantiates a new Motion register info.
     *
     * @param motionType the motion type
     * @param receiverInfo the motion receiver info
     */
    public MotionRegisterInfo(int motionType, MotionReceiverInfo receiverInfo) {
        mMotionType = motionType;
        // The list holds MotionReceiverInfo entries. A null info gives a type entry with no
        // receivers.
        mReceiverList = new ArrayList(10);
        if (receiverInfo != null) {
            mReceiverList.add(receiverInfo);
        }
    }

    /**
     * Instantiates a new Motion register info.
     */
    public MotionRegisterInfo() {
        mReceiverList = new ArrayList(10);
    }

    /**
     * Gets receiver info list size.
     *
     * @return the receiver info list size
     */
    public int getReceiverCount() {
        // Returns 0 after destroy() has set the list to null.
        return (mReceiverList != null) ? mReceiverList.size() : 0;
    }

    /**
     * Destroy.
     */
    public void destroy() {
        // Call at most once. The list is null afterwards, so getReceiverList returns null and a
        // second destroy throws.
        mMotionType = 0;
        mReceiverList.clear();
        mReceiverList = null;
    }

    /**
     * Gets motion type.
     *
     * @return the motion type
     */
    public int getMotionType() {
        return mMotionType;
    }

    /**
     * Gets motion app receiver info list.
     *
     * @return the motion app receiver info list
     */
    public ArrayList getReceiverList() {
        // Returns the live list, not a copy. MotionRegisterManager adds and removes receivers
        // through it.
        return mReceiverList;
    }

}
