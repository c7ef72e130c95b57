package com.hihonor.motionsettings;

/**
 * 动作设置选项表格元素
 */
public class MotionValueItem {
    /**
     * Holds only a value and its flag bit, both fixed at construction.
     */
    private int mValue = 0;
    private int flag = 0;

    public MotionValueItem(String name, int support, int value, int flag, int keycode) {
        mValue = value;
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    public int getValue() {
        return mValue;
    }
}
