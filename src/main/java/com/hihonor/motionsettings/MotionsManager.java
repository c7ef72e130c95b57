/*
 * Works out which motion and gesture features the device can offer and builds the list items the
 * settings screen shows for them. The constructor keeps the context, may read wake-up switch
 * indices from secure settings into the flag arrays, and records every sensor type the device
 * reports. isMotionSupported checks a motion code against those sensor types, against device
 * capability flags, or against the flag arrays. The two build methods pass each code in their
 * tables through that check and append MotionInfo entries to fields that they return directly.
 * destroy empties those same lists and drops the context and the sensor list.
 */
package com.hihonor.motionsettings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;

import com.hihonor.android.app.GtaPkgNameConstant;
import com.hihonor.android.motiondetection.MRUtils;
import com.hihonor.android.motiondetection.MotionTypeApps;
import com.hihonor.motionservice.R;

import feature.DeviceCapability;

import java.util.ArrayList;
import java.util.List;

public final class MotionsManager {
    /**
     * Scanner app package name. The two constants below append a class path and an action suffix
     * to the same name.
     */
    public static final String SCANNER_PACKAGE = GtaPkgNameConstant.GTA_PACKAGE_NAME_SCANNER;

    public static final String QUICK_PAY_ACTIVITY =
            GtaPkgNameConstant.GTA_PACKAGE_NAME_SCANNER + ".quickpay.QuickPaySettingActivity";

    public static final String QUICK_SETTING_ACTION =
            GtaPkgNameConstant.GTA_PACKAGE_NAME_SCANNER + ".action.HIVISION_TRIGGER_QUICKSETTING";

    /**
     * Set in the constructor and nulled by destroy. It is used for resources, secure settings and
     * the MRUtils calls.
     */
    private Context mContext = null;
    /**
     * Filled by buildMotionItems and returned as the same list instance, so destroy also empties
     * the list a caller holds.
     */
    private ArrayList<MotionInfo> motionItems = null;

    private ArrayList<MotionInfo> featureItems = null;

    /**
     * Sensor type codes in the order the SensorManager returned them. isMotionSupported looks
     * codes up here with contains, so duplicates have no effect.
     */
    private ArrayList<Integer> sensorTypes = null;

    /**
     * Motion-app codes checked by buildMotionItems. Items come out in this order, with 200 first.
     */
    private int[] basicMotionApps = new int[] {200, 100, 300};
    private int[] allMotionApps = new int[] {101, 201, 301, 302, 801, 102, 202, 403, 601, 1101};

    /**
     * Parallel to motionKeys, titleResIds and summaryResIds. Index j of all four arrays describes
     * one feature, so each must keep 14 entries in the same order; for example, index 3 pairs code
     * 1302 with motion_weakup_flinger.
     */
    private int[] featureMotionApps = new int[] {1401, 1402, 1403, 1302, 1301, 1303, 1201, 1404,
            1405, 1407, 1408, 1501, 1502, 1600};
    private String[] motionKeys = new String[] {"motion_smart_shotcut", "motion_finger_joint_draw",
            "motion_split_screen", "motion_weakup_flinger", "motion_weakup_double",
            "motion_weakup_draw", "motion_palm_off_screen", "motion_finger_screen_shot",
            "motion_finger_screen_recording", "motion_finger_split_screen_new",
            "motion_on_screen", "motion_muting_reduce_call", "motion_quick_call",
            "motion_swing_spaced"};
    private int[] titleResIds = new int[] {R.string.motion_smart_shotcut_title_old,
            R.string.motion_wakeup_draw_title_new,
            R.string.motion_split_screen_title, R.string.motion_wakeup_fling_title,
            R.string.motion_wakeup_double_title, R.string.motion_wakeup_draw_title,
            R.string.motion_palm_off_screen_title, R.string.motion_screen_shot_title,
            R.string.motion_screen_recording_title, R.string.motion_split_screen_title_new,
            R.string.motion_on_screen_title,
            R.string.motion_muting_reduce_call_title, R.string.motion_quick_call_title,
            R.string.swing_motion_title};
    /**
     * Entry 0 is overwritten by buildFeatureItems according to which of two packages are
     * installed. The other entries are fixed.
     */
    private int[] summaryResIds = new int[] {R.string.motion_smart_shotcut_summary,
            R.string.motion_wakeup_draw_summary,
            R.string.motion_split_screen_summary, R.string.motion_wakeup_fling_summary,
            R.string.motion_wakeup_double_summary1, R.string.motion_wakeup_draw_summary,
            R.string.motion_palm_off_screen_summary, R.string.motion_screen_shot_summary,
            R.string.motion_screen_recording_summary,
            R.string.motion_split_screen_summary_new, R.string.motion_on_screen_summary,
            R.string.motion_muting_reduce_call_summary, R.string.motion_quick_call_summary,
            R.string.swing_motion_summary};
    /**
     * Sensor type codes matched against sensorTypes. Motions 100 and 1408 use fallbackSensors when
     * the device lacks wake-up support and wakeupSensors when it has it.
     */
    private int[] fallbackSensors = new int[] {1, 4, 8};
    private int[] wakeupSensors = new int[] {1};

    private int[] accelSensor = new int[] {1};

    private int[] defaultSensors = new int[] {1, 4, 8};

    private int[] motionSensors = new int[] {1, 4};

    private int[] gravitySensor = new int[] {1};

    /**
     * From here on, the arrays are passed to MotionUtils.isAnyFlagSupported instead of being
     * matched against sensorTypes. The constructor may replace every one of them except
     * screenSensors with indices read from secure settings.
     */
    private int[] doubleTouchSensor = new int[] {0};

    private int[] singleTouchSensor = new int[] {15};

    private int[] coverScreenSensor = new int[] {10};

    private int[] screenSensors = new int[] {1, 1, 3, 4};

    private int[] easyWakeUpSensors = new int[] {5, 6, 7, 8, 9};

    private int[] allWakeUpSensors = new int[] {0, 1, 1, 3, 4, 5, 6, 7, 8, 9};

    public MotionsManager(Context context) {
        // When index mode is off, these locals are discarded and the built-in flag arrays stay as
        // declared.
        int coverScreenIndex = -1;
        int doubleTouchIndex = -1;
        int singleTouchIndex = -1;
        int letterCIndex = -1;
        int letterEIndex = -1;
        int letterMIndex = -1;
        int letterWIndex = -1;
        this.mContext = context;
        if (DeviceCapability.isWakeUpSwitchIndexSupported()) {
            // Values read before a failing lookup are kept; the rest stay -1.
            try {
                // Settings.Secure.getInt without a default throws when a name is missing, so one
                // absent setting stops the reads at that point.
                coverScreenIndex = Settings.Secure.getInt(context.getContentResolver(),
                        "Cover_Screen_index");
                doubleTouchIndex = Settings.Secure.getInt(context.getContentResolver(),
                        "Double_Touch_index");
                singleTouchIndex = Settings.Secure.getInt(context.getContentResolver(),
                        "Single_Touch_index");
                letterCIndex = Settings.Secure.getInt(context.getContentResolver(),
                        "EasyWakeUp_Letter_C_index");
                letterEIndex = Settings.Secure.getInt(context.getContentResolver(),
                        "EasyWakeUp_Letter_E_index");
                letterMIndex = Settings.Secure.getInt(context.getContentResolver(),
                        "EasyWakeUp_Letter_M_index");
                letterWIndex = Settings.Secure.getInt(context.getContentResolver(),
                        "EasyWakeUp_Letter_W_index");
            } catch (Exception e) {
                MotionLog.e("MotionsManager", "initWakeUpSwitchValueIndex".concat(String.valueOf(e)));
            }
            MotionLog.d("MotionsManager", "doubleTouchIndex: " + doubleTouchIndex);
            MotionLog.d("MotionsManager", "coverScreenIndex: " + coverScreenIndex);
            MotionLog.d("MotionsManager", "singleTouchIndex: " + singleTouchIndex);
            MotionLog.d("MotionsManager", "easyWakeUpLetterCIndex: " + letterCIndex);
            MotionLog.d("MotionsManager", "easyWakeUpLetterEIndex: " + letterEIndex);
            MotionLog.d("MotionsManager", "easyWakeUpLetterMIndex: " + letterMIndex);
            MotionLog.d("MotionsManager", "easyWakeUpLetterWIndex: " + letterWIndex);
            // Each single-flag array becomes the one index that was read. A -1 here is passed on
            // to isAnyFlagSupported unchanged.
            this.doubleTouchSensor = new int[] {doubleTouchIndex};
            this.singleTouchSensor = new int[] {singleTouchIndex};
            this.coverScreenSensor = new int[] {coverScreenIndex};
            // The leading 5 is kept and the four letter indices replace 6 through 9. For example,
            // if the C lookup returned 6 and the E lookup then failed, the array becomes {5, 6,
            // -1, -1, -1}.
            this.easyWakeUpSensors = new int[] {5, letterCIndex, letterEIndex, letterMIndex, letterWIndex};
            // Fixed codes 0 to 5 come first, then the four letter indices. This replaces the
            // default list, which repeated 1 and had no 2.
            this.allWakeUpSensors = new int[] {0, 1, 2, 3, 4, 5, letterCIndex, letterEIndex, letterMIndex,
                    letterWIndex};
        }
        // The lists are created even when index mode is off, so the build methods always have a
        // list to append to.
        this.sensorTypes = new ArrayList<>(10);
        this.motionItems = new ArrayList<>(10);
        this.featureItems = new ArrayList<>(10);
        SensorManager sensorManager = (SensorManager) this.mContext.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // Every sensor type on the device is recorded. Without a SensorManager the list stays
            // empty, and every motion that needs sensors reports unsupported.
            List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);
            int i = 0;
            int size = sensorList.size();
            while (i < size) {
                this.sensorTypes.add(sensorList.get(i).getType());
                i += 1;
            }
        }
    }

    /**
     * Returns the motionItems field itself after appending to it. The list is not cleared first,
     * so a second call appends the supported items again. When the probe succeeds, a code must
     * pass both the MRUtils config check for its key and isMotionSupported; a code rejected by
     * config is logged and skipped without a sensor check.
     */
    public ArrayList<MotionInfo> buildMotionItems() {
        int hasVersionCode = 0;
        int j = 0;
        try {
            // The probe is only for older MRUtils builds. If the method is absent, hasVersionCode
            // stays 0 and the config check is skipped, leaving only the sensor check.
            MRUtils.class.getDeclaredMethod("getMotionDetectionVersionCode");
            MotionLog.d("MotionsManager", "getMotionDetectionVersionCode existed");
            hasVersionCode = 1;
        } catch (NoSuchMethodException e) {
            MotionLog.e("MotionsManager", "getMotionDetectionVersionCode not existed ");
        }
        // Items get only a key here. No title or summary is set, unlike in buildFeatureItems.
        while (j < this.basicMotionApps.length) {
            if ((hasVersionCode == 0) || (MRUtils.isMotionConfigSupported(this.mContext,
                    MotionTypeApps.getMotionKeyByMotionApps(this.basicMotionApps[j])))) {
                if (isMotionSupported(this.basicMotionApps[j])) {
                    MotionInfo motionInfo = new MotionInfo();
                    motionInfo.setKey(MotionTypeApps.getMotionKeyByMotionApps(this.basicMotionApps[j]));
                    this.motionItems.add(motionInfo);
                }
            } else {
                MotionLog.i("MotionsManager", "motion: " + this.basicMotionApps[j] + " is not Supported by Config. ");
            }
            j += 1;
        }
        return this.motionItems;
    }

    /**
     * Chooses the smart-shortcut summary, stores it in summaryResIds[0] so later calls start from
     * it, then appends one item per supported feature code. The returned list is the featureItems
     * field, and it is not cleared between calls.
     */
    public ArrayList<MotionInfo> buildFeatureItems(PackageManager packageManager) {
        boolean hasMultiScreenShot = MotionUtils.isPackageInstalled(packageManager, "com.hihonor.HwMultiScreenShot");
        boolean hasScreenRecorder = MotionUtils.isPackageInstalled(packageManager, "com.hihonor.screenrecorder");
        int summaryResId;
        // There are four outcomes. Both packages installed gives summary_new, only the
        // multi-screenshot one gives summary_new_1, only the recorder gives the plain summary, and
        // neither gives summary_old.
        if (hasMultiScreenShot) {
            if (hasScreenRecorder) {
                summaryResId = R.string.motion_smart_shotcut_summary_new;
            } else {
                summaryResId = R.string.motion_smart_shotcut_summary_new_1;
            }
        } else {
            if (hasScreenRecorder) {
                summaryResId = R.string.motion_smart_shotcut_summary;
            } else {
                summaryResId = R.string.motion_smart_shotcut_summary_old;
            }
        }
        this.summaryResIds[0] = summaryResId;
        int j = 0;
        while (j < this.featureMotionApps.length) {
            if (isMotionSupported(this.featureMotionApps[j])) {
                MotionInfo motionInfo = new MotionInfo();
                // Key, title and summary all come from the same index j, which is why the four
                // tables must stay aligned.
                motionInfo.setKey(this.motionKeys[j]);
                motionInfo.setTitle(this.mContext.getResources().getString(this.titleResIds[j]));
                motionInfo.setSummary(this.mContext.getResources().getString(this.summaryResIds[j]));
                this.featureItems.add(motionInfo);
            }
            j += 1;
        }
        return this.featureItems;
    }

    /**
     * Collects the keys of allMotionApps codes that begin with prefix. MRUtils' enable state is
     * returned only when exactly one key matches. No match, or two or more matches, returns -1
     * without asking MRUtils.
     */
    public int getEnableStateByPrefix(String prefix) {
        ArrayList<String> keys = new ArrayList<>(10);
        int i = 0;
        while (i < this.allMotionApps.length) {
            String key = MotionTypeApps.getMotionKeyByMotionApps(this.allMotionApps[i]);
            if (key.startsWith(prefix)) {
                keys.add(key);
            }
            i += 1;
        }
        int state = -1;
        if (keys.size() == 1) {
            i = 0;
            int j = keys.size();
            // With exactly one key this loop runs once, so state becomes that key's value.
            while (i < j) {
                state = MRUtils.getMotionEnableState(this.mContext, keys.get(i));
                i += 1;
            }
        }
        return state;
    }

    /**
     * Cases based on flags or capabilities return directly. The other cases choose an array of
     * sensor types that must all be present. A code with no case leaves requiredSensors null and
     * is reported as supported, which is why 1600 in featureMotionApps always produces an item.
     */
    public boolean isMotionSupported(int motionApp) {
        int[] requiredSensors;
        switch (motionApp) {
            case 100:
                MotionLog.i("MotionsManager", "isSupportWakeupDevice() = " + DeviceCapability.isSupportWakeupDevice());
                // Without wake-up support, motion 100 needs sensor types 1, 4 and 8 all to be in
                // sensorTypes; with wake-up support it needs only 1.
                if (!DeviceCapability.isSupportWakeupDevice()) {
                    requiredSensors = this.fallbackSensors;
                } else {
                    requiredSensors = this.wakeupSensors;
                }
                break;
            case 200:
            case 1501:
                requiredSensors = this.accelSensor;
                break;
            case 300:
            case 1502:
                requiredSensors = this.defaultSensors;
                break;
            case 400:
                requiredSensors = this.gravitySensor;
                break;
            case 600:
                requiredSensors = this.motionSensors;
                break;
            case 1201:
                // These returns never read the sensor list, so their result does not depend on
                // whether a SensorManager was available.
                return MotionUtils.isAnyFlagSupported(this.mContext, this.coverScreenSensor);
            case 1300:
                return MotionUtils.isAnyFlagSupported(this.mContext, this.allWakeUpSensors);
            case 1301:
                return MotionUtils.isAnyFlagSupported(this.mContext, this.doubleTouchSensor);
            case 1302:
                return MotionUtils.isAnyFlagSupported(this.mContext, this.screenSensors);
            case 1303:
                return MotionUtils.isAnyFlagSupported(this.mContext, this.easyWakeUpSensors);
            case 1304:
                return MotionUtils.isAnyFlagSupported(this.mContext, this.singleTouchSensor);
            case 1401:
            case 1402:
            case 1403:
            case 1405:
            case 1407:
                return DeviceCapability.isSupportFingerGesture();
            case 1404:
                // 1404 passes on either capability, while the codes just above need finger
                // gestures alone.
                return DeviceCapability.isSupportFingerGesture() || DeviceCapability.isSupportScreenShotMotion();
            case 1408:
                // 1408 passes at once if the double-touch flag is supported. Otherwise it falls
                // back to the same sensor rule as motion 100, with the condition written in
                // reverse.
                if (MotionUtils.isAnyFlagSupported(this.mContext, this.doubleTouchSensor)) {
                    return true;
                }
                if (DeviceCapability.isSupportWakeupDevice()) {
                    requiredSensors = this.wakeupSensors;
                } else {
                    requiredSensors = this.fallbackSensors;
                }
                break;
            case 1500:
                return DeviceCapability.isSupportScreenShotMotion();
            default:
                requiredSensors = null;
                break;
        }
        // Every required sensor type must be present on the device.
        if (requiredSensors != null) {
            // Stops at the first missing type. An empty sensorTypes list fails any requirement
            // that lists at least one type.
            for (int i = 0; i < requiredSensors.length; i++) {
                int sensorType = requiredSensors[i];
                if (!this.sensorTypes.contains(sensorType)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Each code is first converted with getMotionTypeByMotionApps before the support check, and
     * the enable state is read through the context argument rather than mContext. Returns true at
     * the first code that is supported and has state 1. Any other state, including -1, counts as
     * disabled.
     */
    public boolean hasEnabledMotion(Context context) {
        int i = 0;
        while (i < this.allMotionApps.length) {
            int motionApp = this.allMotionApps[i];
            if (isMotionSupported(MotionTypeApps.getMotionTypeByMotionApps(motionApp))
                    && MRUtils.getMotionEnableState(context, MotionTypeApps.getMotionKeyByMotionApps(motionApp)) == 1) {
                return true;
            }
            i += 1;
        }
        return false;
    }

    /**
     * Empties and drops both item lists, which are the same objects the build methods returned,
     * then drops sensorTypes and the context. A second call finds the fields null and does
     * nothing. The other methods read these fields without null checks.
     */
    public void destroy() {
        if (this.motionItems != null) {
            this.motionItems.clear();
            this.motionItems = null;
        }
        if (this.featureItems != null) {
            this.featureItems.clear();
            this.featureItems = null;
        }
        if (this.sensorTypes != null) {
            this.sensorTypes.clear();
            this.sensorTypes = null;
        }
        this.mContext = null;
    }
}
