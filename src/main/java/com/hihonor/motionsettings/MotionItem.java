/*
 * Value holder for one motion setting row: type, name, value, support result and enable state, all
 * set once in the constructor with no setters. A null name keeps the empty default, so getName
 * never returns null.
 */
package com.hihonor.motionsettings;

/**
 * 手势、动作关于设置选项效果
 */
public class MotionItem {
    private String mName = "";
    private int mValue = 0;
    private int support = 0;
    private int enable = -1;
    private int mType = 0;

    //Constructor
    public MotionItem(int type, String name, int value, int supportResult, int enableState) {
        if (name != null) {
            mName = name;
        }

        mValue = value;
        support = supportResult;
        enable = enableState;
        mType = type;
    }

    public int getSupport() {
        return support;
    }

    public int getEnable() {
        return enable;
    }

    public String getName() {
        return mName;
    }

    public int getType() {
        return mType;
    }

    public int getValue() {
        return mValue;
    }
}
