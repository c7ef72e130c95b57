package com.hihonor.motionsettings.swing;

/**
 * 悬空手势引导Fragment的回调
 */
public interface SwingGuideListener {
    /**
     * 引导Fragment的关闭事件
     */
    void onCloseClick();

    /**
     * 引导Fragment中悬空操作成功的回调
     */
    void onGuideSuccess();
}
