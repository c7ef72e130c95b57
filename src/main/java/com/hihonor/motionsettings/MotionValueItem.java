package com.hihonor.motionsettings;

/**
 * 动作设置选项表格元素
 */
public class MotionValueItem {
    /**
     * Holds only a value and its support flag, both fixed at construction.
     */
    private int mValue = 0;
    private int support = 0;

    public MotionValueItem(String motionName, int motionIndex, int value, int supportResult, int isForAllMotionValue) {
        mValue = value;
        support = supportResult;
    }

    public int getSupport() {
        return support;
    }

    public int getValue() {
        return mValue;
    }
}
