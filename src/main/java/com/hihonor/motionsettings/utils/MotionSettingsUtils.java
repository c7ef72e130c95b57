/*
 * Static helpers for the motion settings screens: they build the MotionInfoBean row lists each
 * gesture page shows, pick description and title strings for a page type, and adapt windows,
 * padding and layout to the device's form factor. Rows are filtered by DeviceCapability checks, by
 * whether the current user is the owner, and by stored motion states read through MotionUtils.
 * Form-factor checks (tablet property, foldable, inward fold, display mode, orientation) drive the
 * string choices and shouldUseWideLayout, which in turn gates setTitleAndDescriptionViews and
 * setFullScreenFlag. A private preferences file backs the int and string get/put helpers. The
 * wake-up and finger-joint helpers check, and may rewrite, the stored app binding for a gesture
 * before they show its name or open the application picker.
 */
package com.hihonor.motionsettings.utils;

import feature.DeviceCapability;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.os.VibratorEx;
import com.hihonor.android.util.NoExtAPIException;
import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.motionservice.R;
import com.hihonor.motionservice.common.MotionCommonUtils;
import com.hihonor.motionsettings.fragment.MotionInfoBean;
import com.hihonor.motionsettings.MotionLog;
import com.hihonor.motionsettings.browse.ApplicationListActivity;
import com.hihonor.motionsettings.MotionUtils;
import helper.LogMessageBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 手势设置通用方法
 */
public class MotionSettingsUtils {

    /**
     * Log tag shared by several methods here; others log under literal tags such as
     * "MotionUiUtils", "MotionTutorialUtils" or "MotionSupportUtils".
     */
    private static final String TAG = "MotionInfoUtils";

    /**
     * (空间手势-智能感知)</br>
     * 获取空间手势-智能感知</br>
     *
     * @param context 上下文
     * @return 空间手势-智能感知列表
     */
    public static List<MotionInfoBean> getSmartPerceptionItems(Context context) {
        // The list is built in up to three blocks. A gaze/watch block is added when swing is
        // supported. A space-motion block is added when feature 1 is also supported. A swing-pay
        // row is added for the owner user in a Chinese locale. Capacity 10 is only a sizing hint.
        // A null context returns this empty list at once.
        List<MotionInfoBean> mores = new ArrayList<>(10);
        if (context == null) {
            MotionLog.e(TAG, "getSmartPerceptionBean context == null");
            return mores;
        }

        // 智能感知相关，支持空间手势时才出现该分类
        if (DeviceCapability.isSwingSupported()) {
            // The header is upper-cased with Locale.ENGLISH rather than the default locale, so
            // locale-specific casing rules such as the Turkish dotted i do not change the result.
            String smartWatch = getStringSafely(context, R.string.swing_motion_smart_looking)
                .toUpperCase(Locale.ENGLISH);
            mores.add(createCategoryItem(context, smartWatch));

            MotionInfoBean gazeSwitch = new MotionInfoBean("item_wakeup_gaze_switch",
                getStringSafely(context, R.string.swing_motion_gaze_screen_on));
            // The checked flag is the one showDividerLine sets on a group's last row. Here it is
            // true exactly when no watch-screen row will follow this one.
            gazeSwitch.setChecked(!DeviceCapability.isWatchScreenSupported());
            // The row is enabled only when the stored state equals 1. The default of 0 is used
            // when nothing is stored, so a missing value or any other value shows as off.
            gazeSwitch.setEnabled(MotionUtils.getMotionState(context, "item_wakeup_gaze_switch", 0) == 1);
            mores.add(gazeSwitch);
            if (DeviceCapability.isWatchScreenSupported()) {
                MotionInfoBean watchScreenSwitch = new MotionInfoBean("item_watch_screen_reduce_volume",
                    getStringSafely(context, R.string.motion_watch_screen_reduce_call));
                // True when watch-wear is unsupported, which is the case in which the watch-show
                // row below cannot be added.
                watchScreenSwitch.setChecked(!DeviceCapability.isWatchWearSupported());
                watchScreenSwitch.setEnabled(MotionUtils.getMotionState(context, "item_watch_screen_reduce_volume", 0) == 1);
                mores.add(watchScreenSwitch);
            }

            // 看手显示界面
            if (MotionUtils.isCurrentUserOwner() && DeviceCapability.isWatchWearSupported()) {
                MotionInfoBean watchShow = new MotionInfoBean(
                    "item_watch_discern_face_screen_out_show",
                    getStringSafely(context, R.string.swing_motion_discern_face_screen_out_show));
                watchShow.setEnabled(MotionUtils
                    .getMotionState(context, "item_watch_discern_face_screen_out_show", 0) == 1);
                mores.add(watchShow);
            }
        }

        // This repeats the swing test. When swing is unsupported, only the log runs and control
        // still reaches the owner check and the pay block below.
        if (!DeviceCapability.isSwingSupported()) {
            MotionLog.i(TAG, "don`t support swing");
        } else if (DeviceCapability.isFeatureSupported(1)) {
            // 空间手势
            if (mores.size() > 0) {
                MotionLog.i(TAG, "has smart watch data");
                MotionInfoBean smartPerceptionSeparator = createCategoryItem(context, "");
                mores.add(smartPerceptionSeparator);
            }
            String spaceMotion = getStringSafely(context, R.string.swing_motion_title).toUpperCase(Locale.ENGLISH);
            mores.add(createCategoryItem(context, spaceMotion));

            // 空间滑动
            if (DeviceCapability.isSpaceSlidingSupported()) {
                // The three space-motion rows share one pattern: type 4, a title resource, and a
                // summary from getSwitchStateText for the stored state. A stored state other than
                // 0 or 1 gives an empty summary.
                MotionInfoBean sliding = new MotionInfoBean(context);
                sliding.setKey("item_space_sliding_switch");
                sliding.setTitleRes(R.string.swing_spaced_slip_screen_title);
                sliding.setType(4);
                sliding.setSummary(getSwitchStateText(context,
                    MotionUtils.getMotionState(context, "item_space_sliding_switch", 0)));
                mores.add(sliding);
            }

            // 空间抓屏
            if (DeviceCapability.isFeatureSupported(31)) {
                MotionInfoBean screenshot = new MotionInfoBean(context);
                screenshot.setKey("item_grab_screen_capture_switch");
                screenshot.setTitleRes(R.string.swing_grab_screen_capture_title);
                screenshot.setType(4);
                screenshot.setSummary(getSwitchStateText(context,
                    MotionUtils.getMotionState(context, "item_grab_screen_capture_switch", 0)));
                mores.add(screenshot);
            }

            // 空间按压
            if (DeviceCapability.isFeatureSupported(37)) {
                MotionInfoBean pressure = new MotionInfoBean(context);
                pressure.setKey("item_space_pressure_switch");
                pressure.setTitleRes(R.string.swing_spaced_pressure_title);
                pressure.setType(4);
                pressure.setSummary(getSwitchStateText(context,
                    MotionUtils.getMotionState(context, "item_space_pressure_switch", 0)));
                mores.add(pressure);
            }
        }

        // Users other than the owner stop here, so they never see the swing-pay row.
        if (!MotionUtils.isCurrentUserOwner()) {
            return mores;
        }

        // 挥一挥支付
        if (DeviceCapability.isSwingPaySupported(context) && !MotionUtils.isNotChineseLocale()) {
            if (DeviceCapability.isFeatureSupported(1)) {
                mores.add(createCategoryItem(context, ""));
            }
            // Uses the constructor that also takes a summary string and a trailing int of 1. The
            // row is then forced to checked.
            MotionInfoBean swingPay = new MotionInfoBean("item_space_quick_pay",
                getStringSafely(context, R.string.motion_swing_pay_title_change),
                getStringSafely(context, R.string.motion_swing_pay_summary), context, 1);
            swingPay.setChecked(true);
            mores.add(swingPay);
        }
        return mores;
    }

    /**
     * 通用场景的描述文本设置</br>
     *
     * @param context 上下文
     * @param textView 控件
     * @param motionViewTypes 用于区分不同运动类型的索引
     */
    public static void setMotionDescription(@NonNull Context context, @NonNull TextView textView,
        int motionViewTypes) {
        // Picks one string for the page type and writes it into textView. Most cases set
        // stringValue and reach the single setText at the end. Cases 2, 5, 38 and 11 set the text
        // themselves and return early. Unknown types return without touching the view. The null
        // test still matters because @NonNull is not enforced at runtime.
        if (textView == null) {
            return;
        }

        int stringValue;
        switch (motionViewTypes) {
            case 1: //翻面静音介绍
                // Wi-Fi-only devices get separate flip-mute wording, and both branches still split
                // phone text from tablet text.
                if (MotionCommonUtils.isWifiOnly(context)) {
                    stringValue = isTabletDevice() ? R.string.motion_flip_mute_desc_wifi_pad
                        : R.string.motion_flip_mute_desc_wifi;
                } else {
                    stringValue = isTabletDevice() ? R.string.motion_flip_mute_desc_pad
                        : R.string.motion_flip_mute_desc;
                }
                break;

            case 2: // 拿起减小铃声介绍
                // Worked example: pickup supported, not Wi-Fi-only, on a phone, with reduce-clock
                // unsupported. desc1 is picked first and then overridden by desc3. A Wi-Fi-only
                // device gets desc2 with no tablet variant.
                if (DeviceCapability.isPickupSupported()) {
                    if (MotionCommonUtils.isWifiOnly(context)) {
                        stringValue = R.string.motion_pickup_reduce_desc2;
                    } else {
                        stringValue = isTabletDevice() ? R.string.motion_pickup_reduce_desc1_pad
                            : R.string.motion_pickup_reduce_desc1;
                        if (!DeviceCapability.isPickupReduceClockSupported()) {
                            stringValue = R.string.motion_pickup_reduce_desc3;
                        }
                    }
                } else {
                    stringValue = isTabletDevice() ? R.string.motion_pickup_reduce_desc_pad
                        : R.string.motion_pickup_reduce_desc;
                }
                // This case resolves the string and sets it itself, then returns instead of
                // breaking to the shared setText.
                textView.setText(context.getString(stringValue));
                return;

            case 3: // 左右平移介绍
                stringValue = isTabletDevice() ? R.string.motion_tilt_lr_move_desc_pad : R.string.motion_tilt_lr_move_desc;
                break;

            case 4: // 摇一摇介绍
                stringValue = isTabletDevice() ? R.string.motion_shake_desc_pad : R.string.motion_shake_desc;
                break;

            case 5: // 靠近接听介绍
                // 非sensorhub且非高通平台时不显示免提说明
                boolean showAnswerDescOnly = !("true".equals(SystemPropertiesEx.get("msc.config.sensorhub", "false"))
                    || MotionUtils.isQcomPlatform());
                String descText = context.getString(
                    isTabletDevice() ? R.string.motion_proximity_answer_call_desc_pad
                        : R.string.motion_proximity_answer_call_desc);
                String speakerText = context.getString(
                    isTabletDevice() ? R.string.motion_proximity_speaker_desc_pad
                        : R.string.motion_proximity_speaker_desc);
                // When both parts are shown, they are joined by a single space in the order answer
                // text then speaker text.
                String descAdd =
                    showAnswerDescOnly ? descText : new StringBuilder().append(descText).append(" ")
                        .append(speakerText).toString();
                textView.setText(descAdd);
                return;

            case 38: // 隔空悬停介绍
                // The hover summary is a format string, filled through formatStringRes with
                // Locale.ROOT.
                textView.setText(formatStringRes(context, Locale.ROOT, R.string.motion_on_screen_hover_summary_2));
                return;

            case 15: //三指截屏
                stringValue = R.string.motion_triple_finger_screenshot_summary;
                break;

            case 28: // 三指截屏说明
                stringValue = R.string.motion_triple_finger_screenshot_descrition;
                break;

            case 43: // 单击屏幕
                stringValue = R.string.motion_click_on_screen_descrition_single;
                break;

            case 18: // 录屏
                stringValue = R.string.motion_screen_recording_descrition;
                break;

            case 19: // 分屏
                stringValue = R.string.motion_split_screen_descrition;
                break;

            case 7: //双击亮屏
                stringValue = R.string.motion_wakeup_double_summary_detail1;
                break;
            case 8: //手势点亮
                stringValue = R.string.motion_wakeup_fling_summary_detail;
                break;
            case 9: //张开手掌
                stringValue = R.string.motion_palm_off_screen_summary_detail;
                break;
            case 10: //画字母点亮
                stringValue = R.string.motion_wakeup_draw_summary_detail;
                break;

            case 11: //智能截屏
                // Selection table: both packages installed gives subtitle_Take_screenshot; only
                // the multi-screen package gives _3; only the recorder gives _2. With neither, _1
                // is set as plain text and returns without going through setFormattedText.
                boolean hasMultiScreen = MotionUtils.isPackageInstalled(context.getPackageManager(),
                    "com.hihonor.HwMultiScreenShot");
                boolean hasRecorder = MotionUtils.isPackageInstalled(context.getPackageManager(),
                    "com.hihonor.screenrecorder");
                if (hasMultiScreen) {
                    if (hasRecorder) {
                        stringValue = R.string.subtitle_Take_screenshot;
                    } else {
                        stringValue = R.string.subtitle_Take_screenshot_3;
                    }
                } else if (hasRecorder) {
                    stringValue = R.string.subtitle_Take_screenshot_2;
                } else {
                    textView.setText(R.string.subtitle_Take_screenshot_1);
                    return;
                }
                String mainView = context.getString(stringValue);
                // The three formatted variants go through MotionCommonUtils.setFormattedText with
                // the value 4 rather than a plain setText.
                MotionCommonUtils.setFormattedText(textView, mainView, 4);
                return;

            case 12:
                stringValue = R.string.subtitle_Split_screen;
                break;
            case 13: //快捷启动
                stringValue = R.string.subtitle_Open_apps;
                break;

            case 23:// 快捷静音
                stringValue = isTabletDevice() ? R.string.motion_quick_mute_descrition_pad
                    : R.string.motion_quick_mute_descrition;
                break;
            case 22:// 快速呼叫
                // The fold wording is used only on a foldable that is not inward-folding.
                // Inward-folding foldables and non-foldables share the default text. Cases 26 and
                // 25 use the same test.
                stringValue = isFoldable() && !isInwardFoldDevice() ? R.string.motion_quick_call_descrition_fold
                    : R.string.motion_quick_call_descrition;
                break;

            case 26: // 点屏幕
                stringValue = isFoldable() && !isInwardFoldDevice() ? R.string.motion_click_on_screen_descrition_fold
                    : R.string.motion_click_on_screen_descrition;
                break;
            case 25: // 抬一抬
                stringValue = isFoldable() && !isInwardFoldDevice() ? R.string.motion_pick_up_on_screen_descrition_fold
                    : R.string.motion_pick_up_on_screen_descrition;
                break;

            case 24: // 减小铃声
                // 平板直接显示
                if (isTabletDevice()) {
                    stringValue = R.string.motion_reduce_call_descrition_pad_3;
                } else {
                    // 非平板，是否支持振动幅度调节
                    boolean hasHwVibrator = new VibratorEx().isSupportHwVibrator("haptic.amplitute.adjustment");
                    MotionLog.i("MotionSupportUtils", "supportHwVibrator = " + hasHwVibrator);
                    stringValue = hasHwVibrator ? R.string.motion_reduce_call_descrition_2
                        : R.string.motion_reduce_call_descrition_3;
                }
                break;
            default:
                return;
        }
        // Every case that breaks out of the switch ends here with setText on a resource id. The
        // view then resolves the string itself.
        textView.setText(stringValue);
    }

    /**
     * 获取各手势设置界面的条目列表</br>
     *
     * @param currentMotionViewType 用于区分不同运动类型的索引
     * @param context 上下文
     * @return 条目列表
     */
    public static List<MotionInfoBean> getMotionSceneItems(int currentMotionViewType, Context context) {
        // Returns the rows for one gesture page, and unknown view types give an empty list. Some
        // cases add every candidate row first and then drop those the device cannot show. Most
        // cases pass context straight to getStringSafely, which yields an empty title for a null
        // context; case 40 alone checks context itself.
        MotionLog.i(TAG, "getMotionScenesItemBean currentMotionViewType = " + currentMotionViewType);
        List<MotionInfoBean> mores = new ArrayList<>(10);
        switch (currentMotionViewType) {
            case 15:// 三指截屏
                MotionInfoBean triple = new MotionInfoBean(context);
                triple.setKey("motion_triple_finger_shot");
                triple.setTitleRes(R.string.motion_triple_finger_screenshot_title);
                triple.setDescriptionRes(R.string.motion_triple_finger_screenshot_summary_1);
                triple.setType(2);
                mores.add(triple);
                break;

            case 3:// 左右平移
                MotionInfoBean tiltOn = new MotionInfoBean("motion_tilt_lr_move_widgets",
                    getStringSafely(context, R.string.motion_tilt_lr_move_summary));
                mores.add(tiltOn);
                break;

            case 4:// 摇一摇
                MotionInfoBean shakeOn = new MotionInfoBean("motion_shake_rearrange_widgets",
                    getStringSafely(context, R.string.motion_shake_rearrange_summary));
                mores.add(shakeOn);
                break;

            // Both rows are added first. When isFlipMuteSupported returns true, the same call-row
            // instance is removed, leaving only the clock row.
            case 1: //翻转静音
                MotionInfoBean muteCall = new MotionInfoBean("motion_flip_mute_call",
                    getStringSafely(context, R.string.motion_flip_mute_call_summary));
                mores.add(muteCall);
                MotionInfoBean muteClock = new MotionInfoBean("motion_flip_mute_clock",
                    getStringSafely(context, R.string.motion_flip_mute_clock_summary));
                mores.add(muteClock);
                if (DeviceCapability.isFlipMuteSupported(context)) {
                    mores.remove(muteCall);
                }
                break;

            case 2: //抬起减小铃声
                MotionInfoBean pickupCall = new MotionInfoBean("motion_pickup_reduce_call",
                    getStringSafely(context, R.string.motion_pickup_reduce_call_summary));
                mores.add(pickupCall);
                MotionInfoBean pickupClock = new MotionInfoBean("motion_pickup_reduce_clock",
                    getStringSafely(context, R.string.motion_pickup_reduce_clock_summary));
                mores.add(pickupClock);
                MotionInfoBean pickupItem = new MotionInfoBean("motion_pickup_wakeup_device",
                    getStringSafely(context, R.string.motion_pickup_wakeup_device));
                mores.add(pickupItem);
                // Worked example: pickup supported, network not supported, reduce-clock supported.
                // The call row is removed, leaving clock and wake-up. When reduce-clock is
                // unsupported, both call and clock go; a second removal of the call key just finds
                // nothing.
                if (!DeviceCapability.isPickupSupported()) {
                    // 不支持抬起点亮时移除该项
                    removeItemByKey(mores, "motion_pickup_wakeup_device");
                }
                if (MotionUtils.isNetworkNotSupported(context)) {
                    removeItemByKey(mores, "motion_pickup_reduce_call");
                }
                if (!DeviceCapability.isPickupReduceClockSupported()) {
                    removeItemByKey(mores, "motion_pickup_reduce_call");
                    removeItemByKey(mores, "motion_pickup_reduce_clock");
                }
                break;

            case 5: // 靠近接听
                MotionInfoBean answer = new MotionInfoBean("motion_proximity_answer",
                    getStringSafely(context, R.string.motion_proximity_answer_summary));
                mores.add(answer);
                MotionInfoBean dial = new MotionInfoBean("motion_proximity_dial",
                    getStringSafely(context, R.string.motion_proximity_dial_summary));
                mores.add(dial);
                MotionInfoBean speaker = new MotionInfoBean("motion_proximity_speaker",
                    getStringSafely(context, R.string.motion_proximity_smart_speaker_summary));
                mores.add(speaker);
                MotionInfoBean bluetoothSet = new MotionInfoBean("motion_proximity_bluetoothset",
                    getStringSafely(context, R.string.motion_proximity_smart_bluetoothset_summary));
                mores.add(bluetoothSet);

                // On MTK platforms the speaker and Bluetooth rows are dropped, leaving answer and
                // dial.
                if (MotionUtils.isMTKPlatform()) {
                    removeItemByKey(mores, "motion_proximity_speaker");
                    removeItemByKey(mores, "motion_proximity_bluetoothset");
                }
                break;

            case 7:// 双击亮屏
                MotionInfoBean wakeupDoubleSwitch = new MotionInfoBean("item_wakeup_double_switch",
                    getStringSafely(context, R.string.motion_wakeup_double_checkbox1));
                mores.add(wakeupDoubleSwitch);
                break;

            // The page opens with a type 5 category row titled from a resource, followed by the
            // switch row.
            case 8:// 单手势
                MotionInfoBean fling = new MotionInfoBean(context);
                fling.setKey("palm_motions_category_onoff");
                fling.setType(5);
                fling.setTitleRes(R.string.motion_wakeup_on_off);
                mores.add(fling);

                MotionInfoBean flingSwitch = new MotionInfoBean("item_wakeup_fling_switch",
                    getStringSafely(context, R.string.motion_wakeup_fling_title));
                mores.add(flingSwitch);
                break;

            case 9: //张开手掌
                MotionInfoBean palm = new MotionInfoBean("item_palm_off_screen_Switch",
                    getStringSafely(context, R.string.motion_palm_off_screen_checkbox));
                mores.add(palm);
                break;

            case 10: //手势亮灭屏
                MotionInfoBean wakeUpDraw = new MotionInfoBean(context);
                wakeUpDraw.setKey("palm_motions_category_onoff");
                wakeUpDraw.setTitleRes(R.string.motion_wakeup_on_off);
                wakeUpDraw.setType(5);
                mores.add(wakeUpDraw);

                MotionInfoBean draw = new MotionInfoBean("item_wakeup_draw_switch",
                    getStringSafely(context, R.string.motion_wakeup_draw_title));
                mores.add(draw);
                // Each letter row gets its own trailing int: 6 to 10 on this page and 1 to 5 on
                // the finger-joint page in case 13, so the two pages never reuse a value.
                mores.add(new MotionInfoBean(context, "item_wakeup_fling_letter_o_checkbox", 6));
                mores.add(new MotionInfoBean(context, "item_wakeup_fling_letter_c_checkbox", 7));
                mores.add(new MotionInfoBean(context, "item_wakeup_fling_letter_e_checkbox", 8));
                mores.add(new MotionInfoBean(context, "item_wakeup_fling_letter_m_checkbox", 9));
                mores.add(new MotionInfoBean(context, "item_wakeup_fling_letter_w_checkbox", 10));
                break;

            case 11:// 智能截屏
                MotionInfoBean smartShotcut = new MotionInfoBean("item_smart_shotcut_switch",
                    getStringSafely(context, R.string.motion_smart_shotcut_checkbox_old));
                mores.add(smartShotcut);
                break;

            case 13:// 指关节手势
                MotionInfoBean joint = new MotionInfoBean(context);
                joint.setKey("palm_motions_category_onoff");
                joint.setTitleRes(R.string.motion_wakeup_on_off);
                joint.setType(5);
                mores.add(joint);

                MotionInfoBean drawSwitch = new MotionInfoBean("item_finger_joint_draw_switch",
                    getStringSafely(context, R.string.motion_wakeup_draw_title_new));
                drawSwitch.setChecked(true);
                mores.add(drawSwitch);

                // A blank separator and then a titled header sit between the switch row and the
                // five finger-joint letter rows.
                MotionInfoBean blankCategory = createCategoryItem(context, "");
                mores.add(blankCategory);
                MotionInfoBean drawCategory = createCategoryItem(context,
                    getStringSafely(context, R.string.motion_wakeup_suspensory_draw));
                mores.add(drawCategory);

                mores.add(new MotionInfoBean(context, "item_finger_joint_fling_letter_o_checkbox", 1));
                mores.add(new MotionInfoBean(context, "item_finger_joint_fling_letter_c_checkbox", 2));
                mores.add(new MotionInfoBean(context, "item_finger_joint_fling_letter_e_checkbox", 3));
                mores.add(new MotionInfoBean(context, "item_finger_joint_fling_letter_m_checkbox", 4));
                mores.add(new MotionInfoBean(context, "item_finger_joint_fling_letter_w_checkbox", 5));
                break;

            // Each screenshot row is added independently, so this page can be empty when neither
            // capability is reported.
            case 17://截屏
                if (DeviceCapability.isFingerScreenshotSupported()) {
                    MotionInfoBean fingerShot = new MotionInfoBean(context);
                    fingerShot.setKey("item_smart_shotcut_switch");
                    fingerShot.setTitleRes(R.string.motion_finger_screen_shot);
                    fingerShot.setDescriptionRes(R.string.motion_finger_screen_shot_summary_new);
                    fingerShot.setType(2);
                    mores.add(fingerShot);
                }
                if (DeviceCapability.isTripleFingerScreenshotSupported(context)) {
                    MotionInfoBean tripleFinger = new MotionInfoBean(context);
                    tripleFinger.setKey("motion_triple_finger_shot");
                    tripleFinger.setTitleRes(R.string.motion_triple_finger_screenshot_title);
                    tripleFinger.setDescriptionRes(R.string.motion_triple_finger_screenshot_summary_1);
                    tripleFinger.setType(2);
                    mores.add(tripleFinger);
                }
                break;

            case 12://双指分屏
                MotionInfoBean splitScreen = new MotionInfoBean("item_split_screen_switch",
                    getStringSafely(context, R.string.motion_split_screen_checkbox));
                mores.add(splitScreen);
                break;

            case 20: // 亮屏手势
                if (DeviceCapability.isPickupWakeupSupported(context)) {
                    int pickUpTitle = isTabletDevice() ? R.string.motion_pick_up_on_screen_pad
                        : R.string.motion_pick_up_on_screen;
                    String pickUp = getStringSafely(context, pickUpTitle);
                    MotionInfoBean devicePickUp = new MotionInfoBean("motion_pickup_wakeup_device", pickUp);
                    mores.add(devicePickUp);
                }
                // The double-click row appears only when single-click is unsupported, so at most
                // one of the two click rows is ever added.
                if (!DeviceCapability.isSingleClickSupported(context) && DeviceCapability.isDoubleClickSupported(context)) {
                    MotionInfoBean doubleClickSwitch = new MotionInfoBean("item_wakeup_double_switch",
                            getStringSafely(context, R.string.motion_double_click_on_screen));
                    mores.add(doubleClickSwitch);
                }

                if (DeviceCapability.isSingleClickSupported(context)) {
                    MotionInfoBean singleClickSwitch = new MotionInfoBean("item_wakeup_single_switch",
                            getStringSafely(context, R.string.motion_single_click_on_screen));
                    mores.add(singleClickSwitch);
                }

                // The hover row needs swing support plus feature 38, the same pair
                // getOnScreenSummaryResId checks when it picks the hover-aware summaries.
                if (DeviceCapability.isSwingSupported() && DeviceCapability.isFeatureSupported(38)) {
                    MotionInfoBean hoverSwitch = new MotionInfoBean("item_space_hover_switch",
                        getStringSafely(context, R.string.motion_on_screen_hover_title));
                    mores.add(hoverSwitch);
                }
                break;

            case 21:// 静音及减小铃声
                // Note the negated check. This matches case 1, where a true result removes the
                // flip-mute call row.
                if (!DeviceCapability.isFlipMuteSupported(context)) {
                    String flipMuteTitle = getStringSafely(context,
                        isTabletDevice() ? R.string.motion_flip_mute_volume_pad : R.string.motion_flip_mute_volume);
                    mores.add(new MotionInfoBean("motion_flip_mute_call", flipMuteTitle));
                }
                if (DeviceCapability.isPickupReduceVolumeSupported(context)) {
                    String pickupReduceTitle = getStringSafely(context,
                        isTabletDevice() ? R.string.motion_pick_up_reduce_volume_pad
                            : R.string.motion_pick_up_reduce_volume);
                    mores.add(new MotionInfoBean("motion_pickup_reduce_call", pickupReduceTitle));
                }
                break;

            case 22://快速呼叫
                MotionInfoBean quickCall = new MotionInfoBean("item_quick_call_switch",
                    getStringSafely(context, R.string.motion_quick_call_title));
                mores.add(quickCall);
                break;

            case 18://智能录屏
                MotionInfoBean screenRecording = new MotionInfoBean("item_screen_recording_switch",
                    getStringSafely(context, R.string.motion_screen_recording_title));
                mores.add(screenRecording);
                break;

            case 19://分屏多任务
                MotionInfoBean splitScreenSwitch = new MotionInfoBean("item_split_screen_switch",
                    getStringSafely(context, R.string.motion_split_screen_title_new));
                mores.add(splitScreenSwitch);
                break;

            case 30:// 空间滑动
                mores.add(new MotionInfoBean("item_space_sliding_switch",
                    getStringSafely(context, R.string.swing_spaced_slip_screen_title)));
                // The tutorial row (type 4) is added only for the owner user with TalkBack off;
                // otherwise the page holds just the switch. Cases 31 and 37 follow the same rule.
                if (!MotionUtils.isCurrentUserOwner() || MotionUtils.isTalkBackEnabled(context)) {
                    break;
                }
                MotionInfoBean slideTutorial = new MotionInfoBean(context);
                slideTutorial.setKey("item_swing_tutorial_slide");
                slideTutorial.setTitleRes(R.string.swing_guide_try_slide_motion);
                slideTutorial.setType(4);
                mores.add(slideTutorial);
                break;

            case 31:// 空间抓屏
                mores.add(new MotionInfoBean("item_grab_screen_capture_switch",
                    getStringSafely(context, R.string.swing_grab_screen_capture_title)));
                if (!MotionUtils.isCurrentUserOwner() || MotionUtils.isTalkBackEnabled(context)) {
                    break;
                }
                MotionInfoBean grabTutorial = new MotionInfoBean(context);
                grabTutorial.setKey("item_swing_tutorial_grab");
                grabTutorial.setTitleRes(R.string.swing_guide_try_grab_motion);
                grabTutorial.setType(4);
                mores.add(grabTutorial);
                break;

            case 37:// 空间按压
                mores.add(new MotionInfoBean("item_space_pressure_switch",
                    getStringSafely(context, R.string.swing_spaced_pressure_title)));
                if (!MotionUtils.isCurrentUserOwner() || MotionUtils.isTalkBackEnabled(context)) {
                    break;
                }
                MotionInfoBean pressureTutorial = new MotionInfoBean(context);
                pressureTutorial.setKey("item_swing_tutorial_pressure");
                pressureTutorial.setTitleRes(R.string.swing_guide_try_pressure_motion);
                pressureTutorial.setType(4);
                mores.add(pressureTutorial);
                break;

            case 40:// 侧边音量调节
                // With a null context this page ends as an empty list.
                if (context == null) {
                    break;
                }
                // Starts true so that, on a device without the edge switch, the position options
                // still show. Example: switch supported and stored state 0 gives only the switch
                // row. With no stored value the default 1 counts as on.
                boolean isEdgeVolumeOn = true;
                if (DeviceCapability.isEdgeVolumeSupported(context)) {
                    MotionInfoBean edgeSwitch = new MotionInfoBean(context);
                    edgeSwitch.setKey("item_edge_volume_control_switch");
                    edgeSwitch.setTitle(getStringSafely(context, R.string.edge_volume_control));
                    edgeSwitch.setChecked(true);
                    edgeSwitch.setType(3);
                    mores.add(edgeSwitch);
                    isEdgeVolumeOn = MotionUtils.getMotionState(context, "item_edge_volume_control_switch", 1) != 0;
                }
                // 开关打开时显示位置选项
                if (isEdgeVolumeOn) {
                    mores.add(createCategoryItem(context, ""));
                    mores.add(createCategoryItem(context,
                        getStringSafely(context, R.string.edge_volume_control_position).toUpperCase(Locale.ENGLISH)));
                    // The three position rows are type 7, the group that selectItemByKey treats as
                    // single-choice by toggling each row's enabled flag.
                    MotionInfoBean positionBoth = new MotionInfoBean(context);
                    MotionInfoBean positionLeft = new MotionInfoBean(context);
                    MotionInfoBean positionRight = new MotionInfoBean(context);
                    positionBoth.setTitle(getStringSafely(context, R.string.edge_volume_control_position_both));
                    positionLeft.setTitle(getStringSafely(context, R.string.edge_volume_control_position_left));
                    positionRight.setTitle(getStringSafely(context, R.string.edge_volume_control_position_right));
                    positionBoth.setKey("item_edge_volume_position_both");
                    positionLeft.setKey("item_edge_volume_position_left");
                    positionRight.setKey("item_edge_volume_position_right");
                    positionBoth.setType(7);
                    positionLeft.setType(7);
                    positionRight.setType(7);
                    mores.add(positionBoth);
                    mores.add(positionLeft);
                    mores.add(positionRight);
                }
                // The owner user also gets a separator and a type 4 tutorial row, whether or not
                // the position options were shown.
                if (MotionUtils.isCurrentUserOwner()) {
                    mores.add(createCategoryItem(context, ""));
                    MotionInfoBean edgeTutorial = new MotionInfoBean(context);
                    edgeTutorial.setTitleRes(R.string.edge_volume_control_tutorial);
                    edgeTutorial.setKey("edge_volume_tutorial");
                    edgeTutorial.setType(4);
                    mores.add(edgeTutorial);
                }
                break;
            default:
                break;
        }
        return mores;
    }

    /**
     * 判断是否全面屏
     *
     * @return 全面屏为true，反之为false
     */
    public static boolean isFullScreen() {
        // Calls the static getDisplayMode of the fold-screen extension class by reflection. The
        // result is true only when that call returns 1. Any failure leaves the value at 0, so the
        // method returns false.
        int screenDisplayMode = 0;
        try {
            Class<?> cls = Class.forName("com.hihonor.android.fsm.HwFoldScreenManagerEx");
            if (cls == null) {
                return screenDisplayMode == 1;
            }
            Method method = cls.getMethod("getDisplayMode");
            if (method == null) {
                return screenDisplayMode == 1;
            }
            // The null receiver makes this a static call, and the cast unboxes the returned
            // Integer. A ClassCastException or NullPointerException from that falls to the generic
            // catch below.
            screenDisplayMode = ((int) method.invoke(null));
            MotionLog.i("MotionUiUtils", "getDisplayMode = " + screenDisplayMode);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            MotionLog.i("MotionUiUtils", "getDisplayMode " + e.getClass());
        } catch (Exception e) {
            // Exceptions outside the four reflective types are logged through LogMessageBuilder,
            // and the method still returns false.
            LogMessageBuilder.logException(e, new StringBuilder("getDisplayMode "), "MotionUiUtils");
        }
        return screenDisplayMode == 1;
    }

    /**
     * 当前语言是否是RTL语言
     *
     * @return 是否是RTL语言
     */
    public static boolean isRtl() {
        // The direction is taken from the JVM default locale, not from any view's or context's
        // resolved configuration.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * 当前是否横屏
     *
     * @param context 上下文
     * @return 横屏为true，反之为false
     */
    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        Configuration conf = context.getResources().getConfiguration();
        // Reads the current resources configuration. Portrait and undefined orientations both give
        // false.
        return conf.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 是否是深色模式
     *
     * @param context 上下文
     * @return 深色模式返回true，反之返回false
     */
    public static boolean isDarkMode(Context context) {
        if (context == null) {
            return false;
        }
        // Keeps only the night bits of uiMode. UI_MODE_NIGHT_UNDEFINED and UI_MODE_NIGHT_NO both
        // give false.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * 竖屏、平板或折叠屏展开态时返回true
     *
     * @param context 上下文
     * @return 满足条件为true，反之为false
     */
    public static boolean shouldUseWideLayout(Context context) {
        // Because && binds tighter than ||, this reads as portrait OR tablet OR (foldable AND full
        // screen). Example: a landscape phone that is not foldable gives false. A null context
        // also gives false.
        return context != null && (!isLandscape(context) || isTabletDevice() || isFoldable() && isFullScreen());
    }

    /**
     * A single private preferences file holds all user settings. The public get/put helpers always
     * pass the application context.
     */
    private static SharedPreferences getUserSettingsPrefs(Context context) {
        return context.getSharedPreferences(
            "motion_user_settings_preferences", Activity.MODE_PRIVATE);
    }

    /**
     * 获取亮屏界面显示内容对应的String资源id
     *
     * @param affordanceEnabled 是否使用开启时的描述
     * @param addr 手势地址
     * @return String资源id，未知地址返回0
     */
    public static int getOnScreenSummaryResId(boolean affordanceEnabled, int addr) {
        // Maps a gesture address to a summary resource, and unknown addresses give 0. Example:
        // 1301, enabled, a phone with swing and feature 38 gives summary_3. The disabled branches
        // do not test for a tablet.
        switch (addr) {
            case 1301://点屏幕
                if (affordanceEnabled) {
                    if (isTabletDevice()) {
                        return R.string.motion_on_screen_summary_pad;
                    }
                    if (!DeviceCapability.isSwingSupported() || !DeviceCapability.isFeatureSupported(38)) {
                        return R.string.motion_on_screen_summary;
                    } else {
                        return R.string.motion_on_screen_summary_3;
                    }
                } else {
                    if (!DeviceCapability.isSwingSupported() || !DeviceCapability.isFeatureSupported(38)) {
                        return R.string.motion_on_screen_summary_2;
                    } else {
                        return R.string.motion_on_screen_summary_4;
                    }
                }
            case 1304://单击屏幕
                if (affordanceEnabled) {
                    if (isTabletDevice()) {
                        return R.string.motion_on_screen_summary_pad_single;
                    }
                    if (DeviceCapability.isSwingSupported() && DeviceCapability.isFeatureSupported(38)) {
                        return R.string.motion_on_screen_summary_6;
                    }
                    return R.string.motion_on_screen_summary_single;
                } else {
                    if (DeviceCapability.isSwingSupported() && DeviceCapability.isFeatureSupported(38)) {
                        return R.string.motion_on_screen_summary_7;
                    }
                    return R.string.motion_single_click_on_screen;
                }
            default:
                return 0;
        }
    }

    /**
     * Fills the resource's format placeholders with the integers 20 and 40, formatted for the
     * given locale. The string must accept two integer arguments, or String.format throws.
     */
    private static String formatStringRes(Context context, Locale locale, int stringRes) {
        return String.format(locale, context.getResources().getString(stringRes),
            20, 40);
    }

    /**
     * 设置手势动态视图的标题和摘要
     *
     * @param context 上下文
     * @param motionViewType 用于区分不同的运动类型
     * @param motionInfoBean {@link MotionInfoBean}
     */
    public static void setItemTitleAndSummary(Context context, int motionViewType, MotionInfoBean motionInfoBean) {
        // View type 2 uses the wake-up fling tables and type 3 the finger-joint letter tables. The
        // bean is left unchanged when no title id is found or the summary is empty. The summary
        // lookups can still write stored bindings before that check.
        if (context == null || motionInfoBean == null) {
            return;
        }
        int titleRes = 0;
        String summary = "";
        if (motionViewType == 2) {
            // getSuspensoryDisplayText may reset stored bindings or uncheck the gesture as a side
            // effect, even when the title id turns out to be 0.
            titleRes = getFlingTitleId(motionInfoBean.getKey());
            summary = getSuspensoryDisplayText(context, motionInfoBean.getKey());
        } else if (motionViewType == 3) {
            titleRes = getFlingLetterTitleId(motionInfoBean.getKey());
            summary = getSuspensoryText(context, motionInfoBean.getKey());
        } else {
            MotionLog.e(TAG, "UNKOWN_MOTION | check current motion page type !");
        }
        if (titleRes == 0 || TextUtils.isEmpty(summary)) {
            return;
        }

        motionInfoBean.setTitleRes(titleRes);
        motionInfoBean.setSummary(summary);
    }

    /**
     * Keys not listed return 0, which makes setItemTitleAndSummary skip the bean and
     * startApplicationListActivity send 0 as the title id. A null key throws NullPointerException
     * from the String switch.
     */
    private static int getFlingLetterTitleId(String key) {
        int titleRes = 0;
        switch (key) {
            case "item_finger_joint_fling_letter_c_checkbox"://指关节画C
                titleRes = R.string.motion_wakeup_fling_letter_c;
                break;

            case "item_finger_joint_fling_letter_w_checkbox"://指关节画W
                titleRes = R.string.motion_wakeup_fling_letter_w;
                break;

            case "item_finger_joint_fling_letter_e_checkbox"://指关节画E
                titleRes = R.string.motion_wakeup_fling_letter_e;
                break;

            case "item_finger_joint_fling_letter_m_checkbox"://指关节画M
                titleRes = R.string.motion_wakeup_fling_letter_m;
                break;

            default:
                break;
        }
        return titleRes;
    }

    /**
     * 获取指关节所设置的应用
     *
     * @param context 上下文
     * @param gestureName 点亮手势
     * @return String
     */
    private static String getSuspensoryText(Context context, String gestureName) {
        // Three cases for the stored binding. When empty, the default package is fetched, saved,
        // and its name shown. The "null;null" marker shows the "none" text. Anything else shows
        // the package's display name.
        String packageSetting = MotionUtils.getFingerJointPackageSetting(context, gestureName);
        String motionInfo;
        if (packageSetting == null || packageSetting.isEmpty()) {
            packageSetting = MotionUtils.getFingerJointPackage(context, gestureName);
            MotionUtils.saveFingerJointPackage(context, gestureName, packageSetting);
            motionInfo = MotionUtils.getMotionDisplayNameOrNull(packageSetting, context);
        } else if ("null;null".equals(packageSetting)) {
            motionInfo = context.getResources().getString(R.string.motion_wakeup_suspensory_none);
        } else {
            motionInfo = MotionUtils.getMotionDisplayNameOrNull(packageSetting, context);
        }
        // An empty or null display name from any branch is saved back as "null;null", so an
        // unresolvable binding reads as "none" from then on.
        if (TextUtils.isEmpty(motionInfo)) {
            MotionUtils.saveFingerJointPackage(context, gestureName, "null;null");
            motionInfo = context.getResources().getString(R.string.motion_wakeup_suspensory_none);
        }
        return motionInfo;
    }

    /**
     * Maps wake-up gesture keys to their title resources. Keys not listed return 0, and a null key
     * throws NullPointerException from the String switch.
     */
    private static int getFlingTitleId(String key) {
        int titleRes = 0;
        switch (key) {
            case "item_wakeup_fling_up_checkbox":// 上划
                titleRes = R.string.motion_wakeup_fling_up_title;
                break;
            case "item_wakeup_fling_down_checkbox"://下划
                titleRes = R.string.motion_wakeup_fling_down_title;
                break;
            case "item_wakeup_fling_left_checkbox"://左划
                titleRes = R.string.motion_wakeup_fling_left_title;
                break;
            case "item_wakeup_fling_right_checkbox"://右划
                titleRes = R.string.motion_wakeup_fling_right_title;
                break;
            case "item_wakeup_fling_letter_o_checkbox"://画O
                titleRes = R.string.motion_wakeup_fling_letter_o;
                break;
            case "item_wakeup_fling_letter_c_checkbox"://画C
                titleRes = R.string.motion_wakeup_fling_letter_c;
                break;
            case "item_wakeup_fling_letter_e_checkbox"://画E
                titleRes = R.string.motion_wakeup_fling_letter_e;
                break;
            case "item_wakeup_fling_letter_m_checkbox"://画M
                titleRes = R.string.motion_wakeup_fling_letter_m;
                break;
            case "item_wakeup_fling_letter_w_checkbox"://画W
                titleRes = R.string.motion_wakeup_fling_letter_w;
                break;
            default:
                break;
        }
        return titleRes;
    }

    private static String getSuspensoryDisplayText(Context context, String gestureName) {
        String packageName = MotionUtils.getWakeUpPackageSetting(context, gestureName);
        String motionInfo;
        // A disabled gesture clears any stored wake-up package and shows "none".
        boolean isActive = MotionUtils.isWakeUpMotionEnabled(context, gestureName);
        // Active gesture, four cases. No stored package syncs the default. The "null;null" marker
        // shows "none". A stored package with no display name falls back to the synced default and
        // unchecks the gesture. Otherwise the stored package's name is shown.
        if (isActive) {
            if (packageName == null || packageName.isEmpty()) {
                packageName = MotionUtils.syncMotionDefault(context, gestureName);
                motionInfo = MotionUtils.getMotionDisplayName(packageName, context);
            } else if ("null;null".equals(packageName)) {
                motionInfo = context.getResources().getString(R.string.motion_wakeup_suspensory_none);
            } else if (MotionUtils.getMotionDisplayName(packageName, context) == null) {
                // 已设置的应用不可用时恢复默认
                motionInfo = MotionUtils.getMotionDisplayName(MotionUtils.syncMotionDefault(context, gestureName),
                    context);
                MotionUtils.setWakeUpMotionChecked(context, gestureName, false);
            } else {
                motionInfo = MotionUtils.getMotionDisplayName(packageName, context);
            }
        } else {
            MotionUtils.clearWakeUpPackage(context, gestureName);
            motionInfo = context.getResources().getString(R.string.motion_wakeup_suspensory_none);
        }
        // Any empty result from the branches above unchecks the gesture and shows the "none" text.
        if (motionInfo == null || motionInfo.isEmpty()) {
            MotionUtils.setWakeUpMotionChecked(context, gestureName, false);
            motionInfo = context.getString(R.string.motion_wakeup_suspensory_none);
        }
        return motionInfo;
    }

    /**
     * 设置标题和描述的布局
     *
     * @param context 上下文
     * @param titleView 标题控件
     * @param descriptionView 描述控件
     * @param motionViewTypes 用于区分不同运动类型的索引
     */
    public static void setTitleAndDescriptionViews(@NonNull Context context, @NonNull TextView titleView,
        @NonNull TextView descriptionView, int motionViewTypes) {
        // Does nothing in the wide layout. Otherwise, types listed in motionIndexList get tutorial
        // title and description text. All other types hide the description view and put the motion
        // description into titleView.
        if (shouldUseWideLayout(context)) {
            return;
        }

        if (MotionUtils.motionIndexList.contains(motionViewTypes)) {
            if (descriptionView != null) {
                descriptionView.setVisibility(View.VISIBLE);
            }
            setTutorialTitleText(context, titleView, descriptionView, motionViewTypes);
        } else {
            if (descriptionView != null) {
                descriptionView.setVisibility(View.GONE);
            }
            setMotionDescription(context, titleView, motionViewTypes);
        }

    }

    /**
     * 在支持显示安全区的手机上重新设置行的padding
     *
     * @param view 需要设置padding的控件
     * @param motionViewTypes 用于区分不同布局的索引
     */
    public static void applyViewPadding(@NonNull View view, int motionViewTypes) {
        if (view == null) {
            return;
        }
        // Only types 1 and 3 are padded, and rect.top is used as the side inset. RTL: type 1 gets
        // left padding and type 3 none. LTR: type 3 gets right padding and type 1 none. An empty
        // Rect from a failed lookup gives zero padding.
        Rect rect = getDisplaySafeInsets();
        if (isRtl()) {// 从右向左布局
            if (motionViewTypes == 3) {
                view.setPadding(0, 0, 0, 0);
            }
            if (motionViewTypes == 1) {
                view.setPadding(rect.top, 0, 0, 0);
            }
        } else {
            if (motionViewTypes == 3) {
                view.setPadding(0, 0, rect.top, 0);
            }
            if (motionViewTypes == 1) {
                view.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * 窗口显示区域适配（侧边及挖孔区域）
     *
     * @param window 当前 Activity 的 Window
     */
    public static void setWindowCutoutMode(Window window) {
        if (window == null) {
            return;
        }
        // Both the side-mode wrapper and the static cutout call act on lp, the object returned by
        // getAttributes.
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManagerEx.LayoutParamsEx lpe = new WindowManagerEx.LayoutParamsEx(lp);
        lpe.setDisplaySideMode(1);
        WindowManagerEx.LayoutParamsEx.setDisplayCutoutModeAlways(lp);
    }

    /**
     * 记忆应用列表
     *
     * @param motionInfoBean {@link MotionInfoBean}
     * @param activity {@link Activity}
     * @param motionViewType 不同界面的运动类型
     */
    public static void startApplicationListActivity(MotionInfoBean motionInfoBean, Activity activity,
        int motionViewType) {
        // Only type 4 rows open the picker. The summary helper is called first and its text
        // discarded, so the stored binding is refreshed before launch. An unknown view type
        // returns without starting anything. The row's key, title id and view type travel as
        // extras.
        if (motionInfoBean == null || activity == null) {
            return;
        }

        if (motionInfoBean.getType() != 4) {
            return;
        }
        int titleRes = 0;
        if (motionViewType == 2) {
            titleRes = getFlingTitleId(motionInfoBean.getKey());
            getSuspensoryDisplayText(activity, motionInfoBean.getKey());
        } else if (motionViewType == 3) {
            titleRes = getFlingLetterTitleId(motionInfoBean.getKey());
            getSuspensoryText(activity, motionInfoBean.getKey());
        } else {
            MotionLog.e(TAG, "UNKOWN_MOTION | check current motion page type !");
            return;
        }
        Intent applicationListIntent = new Intent(activity, ApplicationListActivity.class);
        applicationListIntent.putExtra("extra.key_id", motionInfoBean.getKey());
        applicationListIntent.putExtra("extra.title_id", titleRes);
        applicationListIntent.putExtra("extra.motion_type", motionViewType);
        try {
            // The bean's request code comes back in the activity's result callback. A launch
            // failure is logged rather than thrown.
            activity.startActivityForResult(applicationListIntent, motionInfoBean.getRequestCode());
        } catch (Exception e) {
            MotionLog.e(TAG, "Can not to start activity after easy wake up");
        }
    }

    /**
     * 根据 key 删除列表中对应项
     *
     * @param mItems 列表
     * @param key 移除项 key
     */
    public static void removeItemByKey(List mItems, String key) {
        // Walks the list and removes every row whose key matches. After a removal it steps i back
        // and re-reads size, so adjacent matches are not skipped. Scanning stops at the first row
        // with an empty key, and later rows stay as they are. Non-MotionInfoBean elements throw
        // ClassCastException.
        if (mItems == null || TextUtils.isEmpty(key)) {
            return;
        }
        int i = 0;
        int size = mItems.size();
        while (i < size) {
            MotionInfoBean info = ((MotionInfoBean) mItems.get(i));
            if (TextUtils.isEmpty(info.getKey())) {
                return;
            }
            if (info.getKey().equals(key)) {
                mItems.remove(info);
                // Example: [a, b, b, c] with key b. At i=1 the first b goes, i drops to 0 and then
                // rises to 1, which now holds the second b, which is removed too, leaving [a, c].
                i--;
                size = mItems.size();
            }
            i++;
        }
    }

    /**
     * 图片资源到BitMap转换
     *
     * @param context 上下文
     * @param resId 资源id
     * @param scale 压缩参数
     * @return BitMap
     */
    public static Bitmap decodeImageRes(Context context, int resId, int scale) {
        // scale becomes inSampleSize. BitmapFactory treats values of 1 or less as 1 and shrinks by
        // powers of two, so 4 gives a quarter of the width and height. A null context or any
        // decode or resource error returns null. The stream is closed in finally on every path.
        if (context == null) {
            return null;
        }
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().openRawResource(resId);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = scale;
            return BitmapFactory.decodeStream(inputStream, null, opts);
        } catch (Exception e) {
            MotionLog.e("MotionUiUtils", "decodeImageRes" + e.getClass());
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    MotionLog.e("MotionUiUtils", "decodeImageRes" + e.getMessage());
                }
            }
        }
    }

    /**
     * 设置教程界面的描述和标题
     *
     * @param context {@link Context}
     * @param titleView {@link TextView}
     * @param descriptionView {@link TextView}
     * @param motionViewTypes 用于区分不同运动类型的索引
     */
    public static void setTutorialTitleText(Context context, TextView titleView,
        TextView descriptionView, int motionViewTypes) {
        // The detail text goes into titleView and the short title resource into descriptionView.
        // Unknown types return before either view is changed. Cases 34 and 31 format with
        // Locale.ENGLISH, and the other formatted cases use Locale.ROOT.
        if (context == null) {
            MotionLog.i("MotionTutorialUtils", "setTitleTextView: context is null");
            return;
        }
        if (titleView == null || descriptionView == null) {
            return;
        }
        int title = 0;
        switch (motionViewTypes) {
            case 33:
                titleView.setText(formatStringRes(context, Locale.ROOT, R.string.swing_spaced_slip_screen_detail_up));
                title = R.string.swing_guide_slide_up_title;
                break;

            case 35:
                titleView.setText(formatStringRes(context, Locale.ROOT, R.string.swing_spaced_slip_screen_detail_right));
                title = R.string.swing_guide_slide_right_title;
                break;

            case 36:
                titleView.setText(formatStringRes(context, Locale.ROOT, R.string.swing_spaced_slip_screen_detail_left));
                title = R.string.swing_guide_slide_left_title;
                break;

            case 28:
                titleView.setText(R.string.motion_triple_finger_screenshot_descrition);
                title = R.string.motion_triple_finger_screenshot_title;
                break;

            case 34:
                titleView.setText(formatStringRes(context, Locale.ENGLISH, R.string.swing_spaced_slip_screen_detail_down));
                title = R.string.swing_guide_slide_down_title;
                break;

            case 41:
                titleView.setText(R.string.edge_volume_control_double_click_desc);
                title = R.string.edge_volume_control_double_click_title;
                break;

            case 42:
                titleView.setText(R.string.edge_volume_control_land_desc);
                title = R.string.edge_volume_control_land_title;
                break;

            case 37:
                // The pressure detail is formatted inline with 30 and 40 instead of
                // formatStringRes's fixed 20 and 40.
                String detail = String.format(Locale.ROOT,
                    context.getResources().getString(R.string.swing_spaced_pressure_summary_2),
                    30, 40);
                titleView.setText(detail);
                title = R.string.swing_spaced_pressure_title;
                break;

            case 31:
                titleView.setText(formatStringRes(context, Locale.ENGLISH, R.string.swing_grab_screen_capture_detail));
                title = R.string.swing_grab_screen_capture_title;
                break;

            case 51:
                titleView.setText(R.string.motion_finger_screen_shot_all_summary);
                title = R.string.motion_finger_screen_shot_all;
                break;

            case 53:
                titleView.setText(R.string.motion_finger_screen_shot_part_summary);
                title = R.string.motion_finger_screen_shot_part;
                break;

            case 52:
                titleView.setText(R.string.motion_finger_screen_shot_scroll_summary);
                title = R.string.motion_finger_screen_shot_scroll;
                break;
            default:
                return;
        }
        // Every case that breaks sets a non-zero title resource, so this always receives a real
        // id.
        descriptionView.setText(title);
    }

    /**
     * 选择当前项 其他单选项取消选择
     *
     * @param mItems 列表
     * @param key 选择项的key
     */
    public static void selectItemByKey(List mItems, String key) {
        // Only type 7 rows are touched: each is disabled, then re-enabled if its key matches, so
        // the enabled flag marks the single selection. Example: key item_edge_volume_position_left
        // enables left and disables both and right. A type 7 row with a null key throws here.
        if (mItems == null || TextUtils.isEmpty(key)) {
            return;
        }
        int i = 0;
        int size = mItems.size();
        while (i < size) {
            MotionInfoBean info = ((MotionInfoBean) mItems.get(i));
            if (info.getType() == 7) {
                info.setEnabled(false);
                if (info.getKey().equals(key)) {
                    info.setEnabled(true);
                }
            }
            i++;
        }
    }

    /**
     * Method: getMotionPrefInt Feature: Return the persistence data of given key.
     * Return def if not get the data.
     *
     * @param context The context of application(s).Prefer the application context.
     * @param key The key of int to be read.
     * @param def The default value in the key does not exist
     * @return Return the persistence data of given key.Return def if not get.
     */
    public static int getMotionPrefInt(Context context, String key, int def) {
        // Returns def for a null context or empty key. SharedPreferences.getInt throws
        // ClassCastException if the key holds a non-int value.
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences prefs = getUserSettingsPrefs(context.getApplicationContext());
            return prefs.getInt(key, def);
        } else {
            return def;
        }
    }

    /**
     * 是否内折
     *
     * @return true:内折; false:没内折;
     */
    public static boolean isInwardFoldDevice() {
        try {
            // Devices without the extension API report false instead of propagating
            // NoExtAPIException.
            return HwFoldScreenManagerEx.isInwardFoldDevice();
        } catch (NoExtAPIException e) {
            MotionLog.i("MotionUiUtils", "ext api absent");
            return false;
        }
    }

    /**
     * 安全获取字符值
     *
     * @param context 上下文
     * @param id 字符id
     * @return String id对应的字符值
     */
    public static String getStringSafely(Context context, int id) {
        // Returns "" for a null context or a missing resource, never null. Callers such as the
        // toUpperCase chains and createCategoryItem rely on that.
        if (context == null) {
            return "";
        }
        String str = "";
        Resources res = context.getResources();
        try {
            str = res.getString(id);
        } catch (Resources.NotFoundException e) {
            MotionLog.e(TAG, "String res not found");
        }
        return str;
    }

    /**
     * (公共组件)</br>
     * 非宽屏界面时设置全屏标志</br>
     *
     * @param activity {@link Activity}
     */
    public static void setFullScreenFlag(@NonNull Activity activity) {
        // The fullscreen flag is set only in the narrow case, which is a landscape phone that is
        // not a tablet and not an unfolded foldable.
        if (activity == null || shouldUseWideLayout(activity)) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * (公用组件)</br>
     * 根据prefKey恢复对应ON/OFF状态并刷新整个数据库</br>
     *
     * @param context 上下文
     * @param prefKey 手势开关名
     * @param prefState ON/OFF 开关状态
     */
    public static void resetPreferenceStateDb(Context context, String prefKey, int prefState) {
        // Logs before the null test. The triple-finger key alone is also written to
        // Settings.System under the same name, and that result is only logged. Every valid key
        // then goes to setMotionEnableState.
        MotionLog.d(TAG, "resetPreferenceStateDb prefKey: " + prefKey + " prefState: " + prefState);
        if (context == null || TextUtils.isEmpty(prefKey)) {
            return;
        }
        // 三指截屏开关同步写入系统设置
        if ("motion_triple_finger_shot".equals(prefKey)) {
            boolean result = Settings.System.putInt(context.getContentResolver(), prefKey, prefState);
            MotionLog.i(TAG, "reset preference state to settings -- prefKey: " + prefKey + " prefState: " + prefState + " hasSet: " + result);
        }
        MotionCommonUtils.setMotionEnableState(context, prefKey, prefState);
    }

    /**
     * 是否为平板 Returns if is tablet device
     *
     * @return the boolean
     */
    public static boolean isTabletDevice() {
        // Requires an exact match with "tablet". Any other value, including the empty default,
        // gives false.
        String config = SystemPropertiesEx.get("ro.build.characteristics", "");
        if ("tablet".equals(config)) {
            return true;
        }
        return false;
    }

    /**
     * Method: putMotionPrefInt Feature: Save the persistence data of user settings with given key.
     *
     * @param context The context of application(s).Prefer the application context.
     * @param key The key of the data to be saved.
     * @param value The data saved.
     */
    public static void putMotionPrefInt(Context context, String key, int value) {
        // apply() updates the in-memory map at once, so a following getMotionPrefInt sees the
        // value, and the disk write happens asynchronously.
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences prefs = getUserSettingsPrefs(context.getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

    /**
     * 设置分割线</br>
     *
     * @param mores 设置页列表数据
     */
    public static void showDividerLine(List mores) {
        // The loop acts only at the last index, so the net effect is setChecked(true) on the final
        // row. Earlier rows are not cleared, and an empty list changes nothing.
        if (mores == null) {
            MotionLog.e(TAG, "motionInfoBeans == null");
            return;
        }
        MotionLog.i(TAG, "showDividerLine = " + mores.size());
        int size = mores.size();
        for (int i = 0; i < size; i++) {
            //设置分割线
            if (i == size - 1) {
                MotionInfoBean motion = ((MotionInfoBean) mores.get(i));
                motion.setChecked(true);
            }
        }
    }

    /**
     * 获取显示安全区域
     *
     * @return 安全区域，获取失败时返回空区域
     */
    public static Rect getDisplaySafeInsets() {
        // Instantiates the extension size utility by reflection and calls getDisplaySafeInsets. A
        // non-Rect result, and any of the listed reflective exceptions, give an empty Rect with
        // all edges 0. Runtime exceptions outside that list still propagate.
        try {
            Class<?> sizeUtilClass = Class.forName("com.hihonor.android.view.ExtDisplaySizeUtilEx");
            Object sizeUtil = sizeUtilClass.newInstance();
            Method method = sizeUtilClass.getMethod("getDisplaySafeInsets");
            Object result = method.invoke(sizeUtil);
            Rect rect = new Rect();
            if (result instanceof Rect) {
                rect = (Rect) result;
            }
            MotionLog.i("MotionUiUtils", "getDisplaySafeInsets -> rect : " + rect);
            return rect;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | InstantiationException e) {
            return new Rect();
        }
    }

    /**
     * (公用组件)</br>
     * 获取OFF 或 ON 的文字信息</br>
     *
     * @param context 上下文
     * @param status 0为OFF，1为ON
     * @return OFF 或 ON 的文字信息
     */
    public static String getSwitchStateText(Context context, int status) {
        // 0 maps to the OFF text and 1 to the ON text. Any other value is logged and returns "",
        // which leaves a type 4 row without a summary.
        if (context == null) {
            return "";
        }
        int text;
        switch (status) {
            case 0:
                text = R.string.motion_off;
                break;

            case 1:
                text = R.string.motion_on;
                break;

            default:
                MotionLog.e(TAG, "unknown switch state : " + status);
                return "";
        }
        return context.getString(text);
    }

    /**
     * 是否折叠屏
     *
     * @return true:折叠屏; false:非折叠屏;
     */
    public static boolean isFoldable() {
        // Devices without the extension API count as not foldable instead of throwing.
        try {
            return HwFoldScreenManagerEx.isFoldable();
        } catch (NoExtAPIException e) {
            MotionLog.i("MotionUiUtils", "ext api absent");
            return false;
        }
    }

    /**
     * Method: getMotionPrefString Feature: Return the persistence data of given key.
     * Return def if not get the data.
     *
     * @param context The context of application(s).Prefer the application context.
     * @param key The key of string to be read.
     * @param def The default value in the key does not exist
     * @return Return the persistence data of given key.Return def if not get.
     */
    public static String getMotionPrefString(Context context, String key, String def) {
        // Returns def for a null context or empty key. SharedPreferences.getString throws
        // ClassCastException if the stored value is not a string.
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences prefs = getUserSettingsPrefs(context.getApplicationContext());
            return prefs.getString(key, def);
        } else {
            return def;
        }
    }

    /**
     * (公用组件)</br>
     * 创建分隔条目</br>
     *
     * @param context 上下文
     * @param name 条目名字，为空时创建分割线
     */
    public static MotionInfoBean createCategoryItem(Context context, String name) {
        // A non-empty name gives a titled header (type 5). A null or empty name gives an untitled
        // separator (type 6). Example: a header title from getStringSafely whose resource is
        // missing comes back "", so that row becomes a separator.
        MotionInfoBean separator = new MotionInfoBean(context);
        int type;
        if (!TextUtils.isEmpty(name)) {
            separator.setTitle(name);
            type = 5;
        } else {
            type = 6;
        }
        separator.setType(type);
        return separator;
    }

    /**
     * Method: putMotionPrefString Feature: Save the persistence data of user settings with given key.
     *
     * @param context The context of application(s).Prefer the application context.
     * @param key The key of the data to be saved.
     * @param value The data saved.
     */
    public static void putMotionPrefString(Context context, String key, String value) {
        // Stored in the same private file that getMotionPrefString reads. apply() makes the value
        // visible in memory at once and writes it asynchronously.
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences prefs = getUserSettingsPrefs(context.getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }
}
