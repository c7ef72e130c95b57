package com.hihonor.motionsettings;

import com.hihonor.motionservice.common.HwMotionProvider;

/**
 * 关于手势、动作所有设置选项的提供器
 */
public class HwMotionSettingsProvider extends HwMotionProvider {
}
