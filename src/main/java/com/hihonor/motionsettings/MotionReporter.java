/*
 * Reports motion-settings telemetry through HiViewEx and stores string settings in two private
 * SharedPreferences files, one for defaults and one for user choices. Most report methods pick a
 * fixed offset and build a content string, then pass both to sendReport. sendReport adds the
 * offset to a shared base, attaches app info from the context and logs the event. reportEvent at
 * SDK level 25 or above instead reports a bare HiEventEx itself. For the letter reports,
 * Build.VERSION.MAGIC_SDK_INT below 25 selects an older plain-text content layout. All members are
 * static, so no state is kept beyond the preferences files.
 */
package com.hihonor.motionsettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hihonor.android.app.HiEventEx;
import com.hihonor.android.app.HiViewEx;
import com.hihonor.android.os.Build;

import helper.LogMessageBuilder;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MotionReporter {
    /**
     * 默认配置
     */
    private static final String KEY_TAB_DEFAULT = "motion_default_package_preferences";

    /**
     * 用户自定义配置
     */
    private static final String KEY_TAB_USER = "motion_user_settings_package_preferences";
    private static final String TAG = "MotionReporter";

    /**
     * 获取默认配置信息
     *
     * @param context      context
     * @param key          key
     * @return settings
     */
    public static String getDefaultSetting(Context context, String key, String defaultValue) {
        // Returns defaultValue when the key has never been stored in the default-config file.
        return context.getSharedPreferences(KEY_TAB_DEFAULT, Context.MODE_PRIVATE)
            .getString(key, defaultValue);
    }

    /**
     * 获取用户自定义配置信息
     *
     * @param context      context
     * @param key          key
     * @return settings
     */
    public static String getUserSetting(Context context, String key, String defaultValue) {
        // A null context or empty key returns defaultValue without opening the preferences file.
        // Otherwise the file is opened through the application context.
        if (context != null && !TextUtils.isEmpty(key)) {
            return context.getApplicationContext()
                .getSharedPreferences(KEY_TAB_USER, Context.MODE_PRIVATE).getString(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 设置默认配置信息
     *
     * @param context      context
     * @param key          key
     * @param result       result
     */
    public static void saveDefaultSetting(Context context, String key, String result) {
        // Opens the default-config file through the given context itself. Unlike setUserSetting it
        // has no null or empty-key check, so a null context throws NullPointerException.
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_TAB_DEFAULT, Context.MODE_PRIVATE).edit();
        editor.putString(key, result);
        // apply() updates the in-memory preferences at once and writes the file in the background,
        // so a getDefaultSetting call made right after already sees the new value.
        editor.apply();
    }

    /**
     * 设置用户自定义配置信息
     *
     * @param context      context
     * @param key          key
     * @param result       result
     */
    public static void setUserSetting(Context context, String key, String result) {
        // A null context or an empty key turns the call into a silent no-op, and nothing is
        // logged.
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = context.getApplicationContext()
                .getSharedPreferences(KEY_TAB_USER, Context.MODE_PRIVATE).edit();
            editor.putString(key, result);
            editor.apply();
        }
    }

    /**
     * Item-click reports send empty content. sendReport drops only null content, so these still go
     * out: here the event id becomes 990120112.
     */
    public static void reportShakeItemClick(Context context) {
        sendReport(context, 112, "");
    }

    public static void reportEvent(Context context, int eventId) {
        // A null context stops the call here, before anything is logged.
        if (context == null) {
            return;
        }
        LogMessageBuilder.logValue("eventId = ", eventId, TAG);
        // Below level 25 the report goes through sendReport with empty content. From 25 on, a
        // HiEventEx with the same base plus eventId is reported directly, so no MotionLog line is
        // written. Either way, eventId 7 becomes 990120007.
        if (Build.VERSION.MAGIC_SDK_INT < 25) {
            sendReport(context, eventId, "");
        } else {
            HiViewEx.report(
                new HiEventEx(990120000 + eventId).putAppInfo(context));
        }
    }

    public static void reportWakeUpDrawItemClick(Context context) {
        sendReport(context, 122, "");
    }

    public static void reportProximityItemClick(Context context) {
        sendReport(context, 107, "");
    }

    public static void reportFlipItemClick(Context context) {
        sendReport(context, 101, "");
    }

    public static void reportPickupItemClick(Context context) {
        sendReport(context, 104, "");
    }

    public static void reportWakeUpDoubleItemClick(Context context) {
        sendReport(context, 116, "");
    }

    /**
     * 上报开关状态
     *
     * @param eventId      eventId
     * @param switchStatus switchStatus
     */
    public static void reportEventStatus(Context context, int eventId, int switchStatus) {
        // Produces content such as {status: 1}, with a space after the colon, unlike the
        // {status:1} built by the boolean switch reporters below.
        sendReport(context, eventId, String.format(Locale.ROOT, "{status: %d}", switchStatus));
    }

    /**
     * 上报内容，内容为空时不上报
     *
     * @param context context
     * @param eventId eventId
     * @param content content
     */
    public static void reportEventContent(Context context, int eventId, String content) {
        // Empty or null content is dropped here. Called directly, sendReport would still send
        // empty content.
        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }
        sendReport(context, eventId, content);
    }

    /**
     * 上报状态
     *
     * @param status  状态
     * @param context context
     */
    public static void reportRingAdjustDialogStatus(Context context, int status) {
        // Uses the fixed offset 170, so status 2 goes out as event 990120170 with content {status:
        // 2}.
        sendReport(context, 170, String.format(Locale.ROOT, "{status: %d}", status));
    }

    public static void reportWakeUpLetterC(Context context, String letterType, String letterName) {
        // The context and both strings must be present, or nothing is reported. The same guard
        // appears in every letter reporter.
        if (context == null || TextUtils.isEmpty(letterType) || TextUtils.isEmpty(letterName)) {
            return;
        }
        // Offsets 130 to 133 cover the letters C, E, M and W in turn. The layout of the content
        // follows the SDK level through formatReportContent.
        sendReport(context, 130,
            formatReportContent("drawLetterC", letterType, letterName));
    }

    public static void reportWakeUpLetterE(Context context, String letterType, String letterName) {
        if (context == null || TextUtils.isEmpty(letterType) || TextUtils.isEmpty(letterName)) {
            return;
        }
        sendReport(context, 131,
                formatReportContent("drawLetterE", letterType, letterName));
    }

    public static void reportWakeUpLetterM(Context context, String letterType, String letterName) {
        if (context == null || TextUtils.isEmpty(letterType) || TextUtils.isEmpty(letterName)) {
            return;
        }
        sendReport(context, 132,
                formatReportContent("drawLetterM", letterType, letterName));
    }

    public static void reportWakeUpLetterW(Context context, String letterType, String letterName) {
        if (context == null || TextUtils.isEmpty(letterType) || TextUtils.isEmpty(letterName)) {
            return;
        }
        sendReport(context, 133,
                formatReportContent("drawLetterW", letterType, letterName));
    }

    /**
     * letterType fills the appName slot and letterName fills packageName. With drawLetterC, a and
     * b, a level below 25 gives "drawLetterC {appName:a | packageName:b}", and 25 or above gives
     * "{type:drawLetterC, appName:a, packageName:b}".
     */
    private static String formatReportContent(String reportType, String letterType, String letterName) {
        if (Build.VERSION.MAGIC_SDK_INT < 25) {
            return String.format(Locale.ROOT, "%s {appName:%s | packageName:%s}", reportType, letterType,
                    letterName);
        }
        return String.format(Locale.ROOT, "{type:%s, appName:%s, packageName:%s}", reportType, letterType,
                letterName);
    }

    public static void reportFingerJointLetterC(Context context, String letterType, String letterName) {
        if (context == null || TextUtils.isEmpty(letterType) || TextUtils.isEmpty(letterName)) {
            return;
        }
        // Finger-joint letter reports keep the plain-text layout at every SDK level. They use
        // offsets 124 to 127 for C, E, M and W.
        sendReport(context, 124,
            String.format(Locale.ROOT, "drawLetterC {appName:%s | packageName:%s}", letterType,
                letterName));
    }

    public static void reportFingerJointLetterE(
        Context context, String letterType, String letterName) {
        if (context == null || TextUtils.isEmpty(letterType) || TextUtils.isEmpty(letterName)) {
            return;
        }
        sendReport(context, 125,
            String.format(Locale.ROOT, "drawLetterE {appName:%s | packageName:%s}", letterType,
                letterName));
    }

    public static void reportFingerJointLetterM(
        Context context, String letterType, String letterName) {
        if (context == null || TextUtils.isEmpty(letterType) || TextUtils.isEmpty(letterName)) {
            return;
        }
        sendReport(context, 126,
            String.format(Locale.ROOT, "drawLetterM {appName:%s | packageName:%s}", letterType,
                letterName));
    }

    public static void reportFingerJointLetterW(
        Context context, String letterType, String letterName) {
        if (context == null || TextUtils.isEmpty(letterType) || TextUtils.isEmpty(letterName)) {
            return;
        }
        sendReport(context, 127,
            String.format(Locale.ROOT, "drawLetterW {appName:%s | packageName:%s}", letterType,
                letterName));
    }

    private static void sendReport(Context context, int eventId, String value) {
        // Null content is the only input rejected here, so an empty string still produces a
        // report.
        if (value == null) {
            return;
        }
        final int base = 990120000;
        // The id sent is the base plus the caller's offset, so offset 151 gives 990120151. The
        // content and the app info both come with the caller's context.
        HiViewEx.report(HiViewEx.byContent(base + eventId, context, value).putAppInfo(context));
        // Runs only after the report call returns, so an exception thrown from HiViewEx skips this
        // log line.
        MotionLog.i(TAG, "Reporter | eventId : " + eventId + " , content : " + value);
    }

    public static void reportTripleFingerItemClick(Context context) {
        sendReport(context, 135, "");
    }

    public static void reportTiltItemClick(Context context) {
        sendReport(context, 114, "");
    }

    public static void reportSmartShortcutItemClick(Context context) {
        sendReport(context, 118, "");
    }

    public static void reportSplitScreenItemClick(Context context) {
        sendReport(context, 120, "");
    }

    /**
     * 上报开关状态
     *
     * @param context     context
     * @param state state
     */
    public static void reportWakeUpDrawSwitchState(Context context, boolean state) {
        // The boolean maps to 1 or 0, so true gives {status:1}. The switch-state reporters that
        // follow build content the same way and differ only in their offset.
        sendReport(context, 119, String.format(Locale.ROOT, "{status:%d}", state ? 1 : 0));
    }

    public static void reportFingerJointDrawItemClick(Context context) {
        sendReport(context, 128, "");
    }

    /**
     * 上报开关状态
     *
     * @param context       context
     * @param state         state
     */
    public static void reportWakeUpSingleSwitchState(Context context, boolean state) {
        sendReport(context, 121, String.format(Locale.ROOT, "{status:%d}", state ? 1 : 0));
    }

    /**
     * 上报开关状态
     *
     * @param context       context
     * @param state         state
     */
    public static void reportWakeUpDoubleSwitchState(Context context, boolean state) {
        sendReport(context, 117, String.format(Locale.ROOT, "{status:%d}", state ? 1 : 0));
    }

    /**
     * 上报开关状态
     *
     * @param context context
     * @param state   state
     */
    public static void reportShakeRearrangeSwitchState(Context context, boolean state) {
        sendReport(context, 113, String.format(Locale.ROOT, "{status:%d}", state ? 1 : 0));
    }

    /**
     * 上报开关状态
     *
     * @param context context
     * @param state   state
     */
    public static void reportPickupReduceClockSwitchState(Context context, boolean state) {
        sendReport(context, 106, String.format(Locale.ROOT, "{status:%d}", state ? 1 : 0));
    }

    /**
     * 上报开关状态
     *
     * @param context context
     * @param state   state
     */
    public static void reportProximitySpeakerSwitchState(Context context, boolean state) {
        sendReport(context, 110, String.format(Locale.ROOT, "{status:%d}", state ? 1 : 0));
    }

    public static void reportProximityAnswerSwitchState(Context context, boolean state) {
        sendReport(context, 108, String.format(Locale.ROOT, "{status:%d}", state ? 1 : 0));
    }

    public static void reportPickupReduceCallSwitchState(Context context, boolean state) {
        sendReport(context, 105, String.format(Locale.ROOT, "{status:%d}", state ? 1 : 0));
    }

    public static void reportGrabScreenCaptureSwitchState(Context context, boolean state) {
        sendReport(context, 140, String.format(Locale.ROOT, "{status:%d}", state ? 1 : 0));
    }

    /**
     * 上报边缘位置
     *
     * @param context               context
     * @param position              position
     */
    public static void reportMotionEdgePosition(Context context, int position) {
        // The position is written as given, so position 2 yields {motionEdgePosition:2} under
        // event 990120151.
        sendReport(context, 151,
            String.format(Locale.ROOT, "{motionEdgePosition:%d}", position));
    }

    public static void reportPickupWakeupSwitchState(Context context, boolean state) {
        sendReport(context, 134, String.format(Locale.ROOT, "{status:%d}", state ? 1 : 0));
    }

    public static void reportSpaceSlidingSwitchState(Context context, boolean state) {
        sendReport(context, 142, String.format(Locale.ROOT, "{status:%d}", state ? 1 : 0));
    }

    public static void reportProximityDialSwitchState(Context context, boolean state) {
        sendReport(context, 109, String.format(Locale.ROOT, "{status:%d}", state ? 1 : 0));
    }

    public static void reportProximityBluetoothSwitchState(Context context, boolean state) {
        sendReport(context, 111, String.format(Locale.ROOT, "{status:%d}", state ? 1 : 0));
    }

    public static void reportFlipMuteClockSwitchState(Context context, boolean state) {
        sendReport(context, 103, String.format(Locale.ROOT, "{status:%d}", state ? 1 : 0));
    }

    public static void reportFlipMuteCallSwitchState(Context context, boolean state) {
        sendReport(context, 102, String.format(Locale.ROOT, "{status:%d}", state ? 1 : 0));
    }

    public static void reportScreenRecordingSwitchState(Context context, boolean state) {
        sendReport(context, 188, String.format(Locale.ROOT, "{status:%d}", state ? 1 : 0));
    }

    public static void reportFingerJointDrawSwitchState(Context context, boolean state) {
        sendReport(context, 160, String.format(Locale.ROOT, "{status:%d}", state ? 1 : 0));
    }

    public static void reportTripleFingerShotSwitchState(Context context, boolean state) {
        sendReport(context, 136, String.format(Locale.ROOT, "{status:%d}", state ? 1 : 0));
    }

    public static void reportSmartShortcutSwitchState(Context context, boolean state) {
        sendReport(context, 129, String.format(Locale.ROOT, "{status:%d}", state ? 1 : 0));
    }

    public static void reportTiltMoveWidgetsSwitchState(Context context, boolean state) {
        sendReport(context, 115, String.format(Locale.ROOT, "{status:%d}", state ? 1 : 0));
    }

    public static void reportSplitScreenSwitchState(Context context, boolean state) {
        sendReport(context, 123, String.format(Locale.ROOT, "{status:%d}", state ? 1 : 0));
    }

    public static void reportTimedState(Context context, int type, String state, long time) {
        // A null context or an empty state ends the call before any type mapping is done.
        if (context == null || TextUtils.isEmpty(state)) {
            return;
        }
        // -1 marks an unmapped type. Types 1 to 6 map in order to offsets 179 to 184, so type 4
        // gives 182.
        int eventId = -1;
        switch (type) {
            case 1:
                eventId = 179;
                break;
            case 2:
                eventId = 180;
                break;
            case 3:
                eventId = 181;
                break;
            case 4:
                eventId = 182;
                break;
            case 5:
                eventId = 183;
                break;
            case 6:
                eventId = 184;
                break;
            default:
                break;
        }
        // Any type outside 1 to 6 leaves eventId at -1 and returns without reporting.
        if (eventId == -1) {
            return;
        }
        // Both fields are stored as strings, so a time of 1500 appears as "1500" in the JSON text,
        // quoted rather than as a number.
        JSONObject jsonObject = new JSONObject();
        putJsonField(jsonObject, "state", state);
        putJsonField(jsonObject, "time", String.valueOf(time));
        sendReport(context, eventId, jsonObject.toString());
    }

    /**
     * 上报开关状态
     *
     * @param context    上下文
     * @param eventId    当前事件
     * @param enableFlag 状态的开关
     */
    public static void reportEventFlag(Context context, int eventId, boolean enableFlag) {
        if (context == null) {
            return;
        }
        // Uses Locale.ENGLISH and a quoted value, so true produces {state : "1"}. This differs in
        // shape from the {status:1} content of the switch reporters.
        sendReport(context, eventId,
            String.format(Locale.ENGLISH, "{state : \"%d\"}", enableFlag ? 1 : 0));
    }

    private static void putJsonField(JSONObject jsonObject, String body, String value) {
        try {
            // A JSONException is logged and swallowed. The field is then left out, but the caller
            // still sends the report.
            jsonObject.put(body, value);
        } catch (JSONException e) {
            MotionLog.e(TAG, "failed to report the agreement of " + body);
        }
    }
}
