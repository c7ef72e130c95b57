/*
 * Copies the device's motion switch states into a private shared-preferences snapshot and writes
 * restored values back into the live settings. backupMotionSwitches walks each key group of
 * MotionBackupKeys, skips keys the device can't use, reads the current state with that group's
 * getter and stores it through putBackupInt. getBackupInt later reads the snapshot, giving -1 for
 * absent keys, and clearBackup empties it. restoreMotionSwitches takes a ContentValues of key to
 * integer, applies the same support checks and writes each value through the group's setter,
 * treating a missing value or -1 as nothing to restore. All snapshot access goes through one
 * lazily cached SharedPreferences instance.
 */
package com.hihonor.motionsettings.backup;

import feature.DeviceCapability;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hihonor.android.motiondetection.MRUtils;
import com.hihonor.motionsettings.MotionLog;
import com.hihonor.motionsettings.MotionUtils;
import com.hihonor.motionsettings.MotionsManager;
import com.hihonor.motionsettings.utils.MotionSettingsUtils;

import java.util.Arrays;

/**
 * SharedPreference Manager Utils.
 */
public class MotionBackupSPUtils {

    /**
     * Cached on first use by getBackupPrefs and reused by every later call, whatever context that
     * call passes.
     */
    private static SharedPreferences prefs;

    /**
     * This key's backed-up state is derived from three proximity motions, and restoring it writes
     * all three.
     */
    private static final String KEY_MOTION_QUICK_ANSWER = "item_quick_call_switch";

    /**
     * backup motion switches.
     *
     * @param context the context
     */
    public static void backupMotionSwitches(Context context) {
        MotionLog.i("MotionBackupSPUtils", "setMotionSwitchStateToSp");
        if (context == null) {
            MotionLog.w("MotionBackupSPUtils", "context is null. so return");
            return;
        }

        // Normal motions are read with MRUtils; only the quick answer key replaces that reading
        // with a derived value.
        for (String normalType : MotionBackupKeys.normalMotionKeys) {
            MotionLog.i("MotionBackupSPUtils", "setNormalMotion");
            int motionState = MRUtils.getMotionEnableState(context, normalType);
            if (KEY_MOTION_QUICK_ANSWER.equals(normalType)) {
                int answerMotion = MRUtils.getMotionEnableState(context, "motion_proximity_answer");
                int speakerSetMotion = MRUtils.getMotionEnableState(context, "motion_proximity_speaker");
                int bluetoothSetMotion = MRUtils.getMotionEnableState(context, "motion_proximity_bluetoothset");
                // Quick answer counts as on only when all three proximity motions are 1; for
                // example answer 1, speaker 1, bluetooth 0 gives 0.
                if (answerMotion != 1 || speakerSetMotion != 1 || bluetoothSetMotion != 1) {
                    motionState = 0;
                } else {
                    motionState = 1;
                }
            }

            // The support check comes after the state read, so an unsupported key is read but
            // never stored.
            if (!isMotionSupported(normalType, context)) {
                MotionLog.i("MotionBackupSPUtils", "don`t support backup key = " + normalType);
                continue;
            }

            putBackupInt(context, normalType, motionState);
        }

        // isMotionSupported lets at most one of the two wakeup keys through, since double wakeup
        // is refused whenever single wakeup is supported.
        for (String wakeupType : MotionBackupKeys.wakeupKeys) {
            MotionLog.i("MotionBackupSPUtils", "setWakeupMotion");
            if (!isMotionSupported(wakeupType, context)) {
                MotionLog.i("MotionBackupSPUtils", "don`t support backup key = " + wakeupType);
                continue;
            }

            // Without easy wake even a supported wakeup key is skipped, so the snapshot holds no
            // wakeup entry and query() leaves those columns empty.
            if (!DeviceCapability.isEasyWakeSupported()) {
                MotionLog.w("MotionBackupSPUtils", "don`t support easy wake. so don`t backup wake up motion");
                continue;
            }

            // Stored as 1 or 0 so that restore can test for 1.
            boolean enabled = MotionUtils.isWakeUpMotionEnabled(context, wakeupType);
            putBackupInt(context, wakeupType, (enabled ? 1 : 0));
        }

        for (String fingerType : MotionBackupKeys.fingerKeys) {
            MotionLog.i("MotionBackupSPUtils", "setFingerMotion");
            // Finger keys need knuckle support, checked before the per-key rule.
            if (!DeviceCapability.canFingerKnuckleShootScreen()) {
                MotionLog.w("MotionBackupSPUtils", "don`t support finger joint. so don`t backup finger motion");
                continue;
            }

            if (!isMotionSupported(fingerType, context)) {
                MotionLog.i("MotionBackupSPUtils", "don`t support backup key = " + fingerType);
                continue;
            }
            int fingerSwitch = MotionUtils.getFingerSenseState(context, fingerType);
            putBackupInt(context, fingerType, fingerSwitch);
        }

        // Swing keys rely on isMotionSupported alone; keys with no rule there, such as the space
        // sliding and grab capture switches, are always backed up.
        for (String swingType : MotionBackupKeys.swingKeys) {
            MotionLog.i("MotionBackupSPUtils", "setSwingMotion");
            if (!isMotionSupported(swingType, context)) {
                MotionLog.i("MotionBackupSPUtils", "is not`t swing phone.don`t backup");
                continue;
            }

            // Same defaults as the screens: hover counts as on when unset, the others as off.
            int swingState = MotionUtils.getMotionState(context, swingType,
                    "item_space_hover_switch".equals(swingType) ? 1 : 0);
            putBackupInt(context, swingType, swingState);
        }

        // No ring key is stored unless ring mode is on.
        for (String ringType : MotionBackupKeys.ringKeys) {
            MotionLog.i("MotionBackupSPUtils", "setRingMotion");
            if (!MotionUtils.isRingModeEnabled()) {
                MotionLog.i("MotionBackupSPUtils", "setRingMotion. is not`t ring phone.don`t backup");
                continue;
            }

            // The volume control switch is read as a motion state, defaulting to 1, only on a
            // tailored-config device; otherwise both ring keys store the volume side position.
            int ringValue = "item_edge_volume_control_switch".equals(ringType)
                    && DeviceCapability.needsTailoredConfig(context) ? MotionUtils.getMotionState(context, ringType, 1)
                    : MotionUtils.getVolumeSidePosition(context);
            putBackupInt(context, ringType, ringValue);
        }
    }

    /**
     * restore motion switches.
     *
     * @param context the context
     * @param contentValues the content Values
     */
    public static void restoreMotionSwitches(Context context, ContentValues contentValues) {
        MotionLog.i("MotionBackupSPUtils", "setMotionSwitchStateToSp");
        // Returns without changing any setting when either input is null.
        if (contentValues == null || context == null) {
            MotionLog.w("MotionBackupSPUtils", "setMotionSwitchStateToSp contentValues == null || context == null");
            return;
        }

        // Keys run in getAllMotionKeys order. Each key belongs to one group, so only one of the
        // blocks below acts on it, and a continue in any block moves on to the next key.
        for (String motionKey : MotionBackupKeys.getAllMotionKeys()) {
            if (!isMotionSupported(motionKey, context)) {
                MotionLog.i("MotionBackupSPUtils", "don`t support restore key = " + motionKey);
                continue;
            }

            if (Arrays.asList(MotionBackupKeys.normalMotionKeys).contains(motionKey)) {
                Integer normalValue = contentValues.getAsInteger(motionKey);
                if (normalValue == null) {
                    MotionLog.i("MotionBackupSPUtils", "has no data to restore, key = " + motionKey);
                    continue;
                }
                MotionLog.i("MotionBackupSPUtils", "restoreNormalMotion : normalType = " + motionKey +
                        " contentValues = " + normalValue);
                // -1 marks a key with no stored value, so it is never written back.
                if (normalValue == -1) {
                    MotionLog.i("MotionBackupSPUtils", "restoreNormalMotion : normalType = " + motionKey);
                    continue;
                }
                // The same value goes to all three proximity motions, matching how backup derived
                // it, before the quick answer key itself is written.
                if (KEY_MOTION_QUICK_ANSWER.equals(motionKey)) {
                    MotionSettingsUtils.resetPreferenceStateDb(context,
                            "motion_proximity_answer", normalValue);
                    MotionSettingsUtils.resetPreferenceStateDb(context,
                            "motion_proximity_speaker", normalValue);
                    MotionSettingsUtils.resetPreferenceStateDb(context,
                            "motion_proximity_bluetoothset", normalValue);
                }
                MotionSettingsUtils.resetPreferenceStateDb(context, motionKey, normalValue);
            }

            if (Arrays.asList(MotionBackupKeys.wakeupKeys).contains(motionKey)) {
                if (!DeviceCapability.isEasyWakeSupported()) {
                    MotionLog.w("MotionBackupSPUtils", "don`t support easy wake. so don`t restore wake up motion");
                    continue;
                }

                Integer wakeupValue = contentValues.getAsInteger(motionKey);
                // A stored 1 turns the wakeup motion on; any other value, such as 0 or 2, turns it
                // off.
                if (wakeupValue != null && wakeupValue != -1) {
                    int wakeupState = wakeupValue;
                    MotionLog.i("MotionBackupSPUtils", "restoreOtherWakeupMotion : wakeupType = " + motionKey
                            + "contentValues = " + wakeupState);
                    if ("motion_pickup_wakeup_device".equals(motionKey)) {
                        MotionLog.i("MotionBackupSPUtils",
                                "onItemClick KEY_MOTION_PICKUP_WAKEUP_DEVICE" + wakeupState);
                        MotionSettingsUtils.resetPreferenceStateDb(context, motionKey, wakeupState);
                        continue;
                    }

                    MotionUtils.setWakeUpMotionChecked(context, motionKey, (wakeupState == 1));
                } else {
                    MotionLog.i("MotionBackupSPUtils", "has no data to restore, key = " + motionKey);
                }
            }

            if (Arrays.asList(MotionBackupKeys.fingerKeys).contains(motionKey)) {
                if (!DeviceCapability.canFingerKnuckleShootScreen()) {
                    MotionLog.w("MotionBackupSPUtils", "don`t support finger joint. so don`t restore finger motion");
                    continue;
                }

                Integer fingerValue = contentValues.getAsInteger(motionKey);
                if (fingerValue != null && fingerValue != -1) {
                    int fingerState = fingerValue;
                    if ("motion_triple_finger_shot".equals(motionKey)) {
                        MotionLog.i("restoreOtherFingerMotion",
                                "KEY_MOTION_TRIPLE_FINGER_SHOT" + fingerState);
                        MotionSettingsUtils.resetPreferenceStateDb(context, motionKey, fingerState);
                    }
                    // As with wakeup, only 1 enables the switch and any other value disables it.
                    MotionUtils.setFingerSenseSwitch(context, motionKey, (fingerState == 1));
                } else {
                    MotionLog.i("MotionBackupSPUtils", "has no data to restore, key = " + motionKey);
                }
            }

            if (Arrays.asList(MotionBackupKeys.swingKeys).contains(motionKey)) {
                // Every swing key needs general swing support here, in addition to its per-key
                // rule.
                if (!DeviceCapability.isSwingSupported()) {
                    MotionLog.i("MotionBackupSPUtils", "restoreSwingMotion. is not`t swing phone.don`t restore");
                    continue;
                }

                Integer swingValue = contentValues.getAsInteger(motionKey);
                if (swingValue == null || swingValue == -1) {
                    MotionLog.i("MotionBackupSPUtils", "has no data to restore, key = " + motionKey);
                    continue;
                }

                // The stored integer is written unchanged.
                MotionUtils.setMotionKeyValue(context, motionKey, swingValue);
            }

            if (Arrays.asList(MotionBackupKeys.ringKeys).contains(motionKey)) {
                if (!MotionUtils.isRingModeEnabled()) {
                    MotionLog.i("MotionBackupSPUtils", "restoreRingMotion. is not`t ring phone.don`t restore");
                    continue;
                }

                Integer ringValue = contentValues.getAsInteger(motionKey);
                if (ringValue == null || ringValue == -1) {
                    MotionLog.i("MotionBackupSPUtils", "has no data to restore, key = " + motionKey);
                    continue;
                }

                // The volume control switch is written only on tailored-config devices; elsewhere
                // its value is read but not applied.
                if (DeviceCapability.needsTailoredConfig(context) && "item_edge_volume_control_switch".equals(motionKey)) {
                    MotionUtils.setMotionKeyValue(context, motionKey, ringValue);
                }

                if ("item_edge_ring_volume_position".equals(motionKey)) {
                    Integer ringSlidePosition = contentValues.getAsInteger(motionKey);
                    if (ringSlidePosition == null) {
                        MotionLog.i("MotionBackupSPUtils", "has no data to restore, key = " + motionKey);
                        continue;
                    }

                    int position = 1;
                    // Positions 0, 1 and 2 pass through; any other value becomes 3, so a stored 7
                    // restores as 3.
                    switch (ringSlidePosition) {
                        case 0:
                            position = 0;
                            break;
                        case 1:
                            position = 1;
                            break;
                        case 2:
                            position = 2;
                            break;
                        default:
                            position = 3;
                            break;
                    }

                    MotionUtils.setVolumeSideSlidePosition(context, position);
                }
            }
        }
    }

    /**
     * Get the int value of the given key from the shared preference.
     * @param context the context
     * @param key the key
     * @return value
     */
    public static int getBackupInt(Context context, String key) {
        // Gives -1 for a null context, an empty key or a key absent from the snapshot; query()
        // treats -1 as no data.
        if (context == null || TextUtils.isEmpty(key)) {
            MotionLog.w("MotionBackupSPUtils", "context or key is null");
            return -1;
        }
        MotionLog.i("MotionBackupSPUtils", "getSharedPreferencesInt : key = " + key);
        SharedPreferences sharedPreferences = getBackupPrefs(context);
        return sharedPreferences.getInt(key, -1);
    }

    /**
     * clear backup.
     * @param context the context
     */
    public static void clearBackup(Context context) {
        if (context == null) {
            return;
        }
        MotionLog.i("MotionBackupSPUtils", "clean motion backup sp");
        SharedPreferences.Editor edit = getBackupPrefs(context).edit();
        edit.clear();
        // commit writes synchronously, so the snapshot is empty on disk before the method returns.
        edit.commit();
    }

    private static SharedPreferences getBackupPrefs(Context context) {
        if (prefs != null) {
            return prefs;
        }
        // The snapshot lives in the private preferences file "motion_backup".
        prefs = context.getSharedPreferences("motion_backup", Context.MODE_PRIVATE);
        return prefs;
    }

    private static void putBackupInt(Context context, String key, int value) {
        MotionLog.i("MotionBackupSPUtils", "setSharedPreferencesInt : key = " + key + " value = " + value);
        // Each key is committed at once rather than batched, so a backup run makes one synchronous
        // write per stored key.
        if (context == null || TextUtils.isEmpty(key)) {
            MotionLog.w("MotionBackupSPUtils", "context = null or key = null");
            return;
        }
        SharedPreferences.Editor edit = getBackupPrefs(context).edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * Checks whether the device supports the motion of the given key; keys without a rule are supported.
     */
    private static boolean isMotionSupported(String key, Context context) {
        // Starts as true, so any key without a case below, such as the space sliding switch,
        // counts as supported.
        boolean isSupport = true;
        switch (key) {
            case "motion_flip_mute_call":
                if (MotionUtils.isConnectivityUnsupported(context)
                        || DeviceCapability.isFlipMuteCallUnsupported(context)) {
                    isSupport = false;
                }
                break;
            case "motion_pickup_reduce_call":
                if (MotionUtils.isConnectivityUnsupported(context)
                        || !DeviceCapability.isPickupReduceCallSupported(context)) {
                    isSupport = false;
                }
                break;
            case "motion_pickup_wakeup_device":
                if (!DeviceCapability.isPickupWakeupSupported(context)) {
                    isSupport = false;
                }
                break;
            case "motion_proximity_speaker":
            case "motion_proximity_bluetoothset":
                if (MotionUtils.isMTKPlatform()) {
                    isSupport = false;
                }
                break;
            case "motion_triple_finger_shot":
                if (!DeviceCapability.isTripleFingerShotSupported(context)) {
                    isSupport = false;
                }
                break;
            case "item_wakeup_double_switch":
                // Double wakeup is excluded whenever single wakeup is supported, so the two keys
                // never both pass.
                if (DeviceCapability.isSingleWakeupSupported(context)
                        || !DeviceCapability.isDoubleWakeupSupported(context)) {
                    isSupport = false;
                }
                break;
            case "item_wakeup_single_switch":
                if (!DeviceCapability.isSingleWakeupSupported(context)) {
                    isSupport = false;
                }
                break;
            case "item_split_screen_switch":
                isSupport = !MotionUtils.isSplitScreenUnsupported();
                break;
            case "item_quick_call_switch":
                // Quick answer support is asked of a new MotionsManager on each check.
                isSupport = new MotionsManager(context).isMotionSupported(1502);
                break;
            case "item_space_hover_switch":
                if (!DeviceCapability.isSwingSupported() || !DeviceCapability.isFeatureSupported(38)) {
                    isSupport = false;
                }
                break;
            case "item_space_pressure_switch":
                isSupport = DeviceCapability.isFeatureSupported(37);
                break;
            case "item_watch_screen_reduce_volume":
                if (!DeviceCapability.isWatchReduceVolumeSupported() || !DeviceCapability.isSwingSupported()) {
                    isSupport = false;
                }
                break;
            case "item_wakeup_gaze_switch":
                isSupport = DeviceCapability.isSwingSupported();
                break;
            case "item_watch_discern_face_screen_out_show":
                isSupport = DeviceCapability.isFaceDiscernSupported();
                break;
            default:
                break;
        }
        MotionLog.i("MotionBackupSPUtils", "is motion support key = " + key + " isSupport = " + isSupport);
        return isSupport;
    }

}
