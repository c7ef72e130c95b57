/*
 * Static helpers for motion gesture settings. They restore default motion states and target apps,
 * either from the device's XML motion config or from built-in tables, and keep the easy-wake-up
 * bitmask in the "persist.sys.easyflag" secure row. They also push a masked copy of that bitmask
 * to the driver through reflection, and store each gesture's target app as a "package;activity"
 * string in system settings, with "null;null" meaning no app. getMotionIndex gives each wake-up
 * motion's bit position: fixed for the four flings and letter O, and read from secure index rows
 * for the others. saveWakeUpPackage writes a package row and then sets or clears the matching bit,
 * which keeps the target row and the flag in step. restoreDefaultMotionSettings runs the normal,
 * wake-up, knuckle and volume restores in that order. The remaining methods are small readers of
 * system properties, settings rows and package state.
 */
package com.hihonor.motionsettings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.app.GtaPkgNameConstant;
import com.hihonor.android.app.IHwActivitySplitterImplEx;
import com.hihonor.android.motiondetection.MRUtils;
import com.hihonor.android.net.ConnectivityManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.provider.SettingsEx;
import com.hihonor.motionservice.R;
import com.hihonor.motionservice.common.MotionAppsConfig;
import com.hihonor.motionservice.common.MotionStateStore;
import com.hihonor.motionsettings.fragment.MotionInfoBean;
import com.hihonor.motionsettings.utils.MotionSettingsUtils;
import feature.DeviceCapability;
import helper.LogMessageBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MotionUtils {
    /**
     * Content URI of the motions provider, parsed once at class load from the authority and the
     * table path.
     */
    public static final Uri MOTION_PROVIDER_URI = Uri
            .parse("content://com.hihonor.providers.motions/" + "hnmotions");
    /**
     * Fixed list of motion ids, built once at class load. It is unmodifiable, so add, set or
     * remove throws UnsupportedOperationException, and the values keep their listed order.
     */
    public static final List<Integer> motionIndexList = Collections.unmodifiableList(
            Arrays.asList(41, 42,
                    33, 34, 31, 51,
                    53, 52, 36, 35,
                    37, 31, 28));
    /**
     * Read once at class load and true when the property is absent. A later change to the property
     * is not seen until the process restarts.
     */
    public static final boolean sVoiceAssistantEnabled = SystemPropertiesEx
            .getBoolean("msc.config.power_voice_key", true);
    public static final String sVoiceAssistantPackage = GtaPkgNameConstant.GTA_PACKAGE_NAME_VASSITANT;
    public static final String sOverseaAssistantPackage = GtaPkgNameConstant
            .GTA_PACKAGE_NAME_VASSITANT_OVERSEA;
    /**
     * Cached at class load. With the "UNDEFINED" default, isMTKPlatform and isQcomPlatform both
     * give false when the property is unset.
     */
    private static final String boardPlatform = SystemPropertiesEx
            .get("ro.board.platform", "UNDEFINED");
    /**
     * True only when the product region property is CN in any letter case. It is cached at class
     * load and used by isOverseaVersion and by the letter E case of the knuckle restore.
     */
    private static final boolean isChinaRegion = "CN"
            .equalsIgnoreCase(SystemPropertiesEx.get("ro.product.locale.region", ""));
    /**
     * Second value accepted as a browser default, next to the fixed browser and UC pair, in
     * getFingerJointPackage and saveFingerJointDefaultValue.
     */
    private static final String browserDefaultPackage = LogMessageBuilder.appendAndBuild((new StringBuilder())
            .append(GtaPkgNameConstant.GTA_PACKAGE_NAME_BROWSER).append(";"),
            GtaPkgNameConstant.GTA_PACKAGE_NAME_BROWSER, ".Main");

    /**
     * Repairs settings that look empty without doing a full restore. A -1 flip state makes the
     * normal motion table be written again. A missing easy flag is only logged. A missing
     * finger-sense smartshot row starts saveFingerJointDefaultValue with needInit true. A null
     * context does nothing.
     */
    public static void checkMotionDataInit(Context context)
    {
        if (context == null)
        {
            return;
        }
        // -1 is what an absent motion_flip state reads as, so this single row stands in as the
        // probe for the whole normal motion table.
        if (MRUtils.getMotionEnableState(context, "motion_flip") == -1)
        {
            MotionLog.error("MotionRestore", "checkMotionDataInit | normal motion data maybe empty ! init db again !");
            // When the framework's version method exists, the XML config is the source. Otherwise
            // the built-in table from MotionAppsConfig is used, as in restoreNormalMotionSettings.
            if (hasMotionDetectionVersion())
            {
                MotionLog.debug("MotionUtils", LogMessageBuilder.createBuilder("startParseMotionConfigXml : ").append(System.currentTimeMillis()).toString());
                ArrayList<MotionItem> list = MotionConfigReader.loadMotionConfigs();
                MotionLog.debug("MotionUtils", LogMessageBuilder.createBuilder("stopParseMmotionConfigXml : ").append(System.currentTimeMillis()).toString());
                int size = list.size();
                int i = 0;
                while (i < size)
                {
                    MotionItem motionItem = list.get(i);
                    // Only items that isMotionDisabled accepts are written, and the others keep
                    // whatever state is stored. The result of saveMotionConfig is not checked
                    // here, unlike in restoreNormalMotionSettings.
                    if (MotionConfigReader.isMotionDisabled(context, motionItem))
                    {
                    MotionConfigReader.saveMotionConfig(context, motionItem);
                    }
                    i++;
                }
                MotionLog.debug("MotionUtils", LogMessageBuilder.createBuilder("endMotionConfig: ").append(System.currentTimeMillis()).toString());
            }
            else
            {
                // Each row holds a motion app id at [0] and its default state at [1]. Only motions
                // whose state still reads -1 are set, so states the user already chose survive.
                int[][] defaultStates = MotionAppsConfig.getDefaultMotionStates();
                int i = 0;
                while (i < defaultStates.length)
                {
                    String motionName = MotionAppsConfig.getMotionKeyByMotionApps(defaultStates[i][0]);
                    if (MotionStateStore.getMotionEnableState(context, motionName) == -1)
                    {
                        MotionStateStore.setMotionEnableState(context, motionName, defaultStates[i][1]);
                    }
                    i++;
                }
            }
        }
        if (DeviceCapability.isEasyWakeUpSupported())
        {
            // Nothing is written here. A missing wake-up flag is only reported, and its repair
            // happens in isWakeUpMotionEnabled or setWakeUpMotionChecked.
            if (Settings.Secure.getInt(context.getContentResolver(), "persist.sys.easyflag", -1) == -1)
            {
                MotionLog.error("MotionRestore", "checkMotionDataInit | wakeUp motion data maybe empty ! but we must init it in framework !");
            }
        }
        if (DeviceCapability.isFingerJointSupported())
        {
            if (Settings.System.getInt(context.getContentResolver(), "fingersense_smartshot_enabled", -1) == -1)
            {
                MotionLog.error("MotionRestore", "checkMotionDataInit | fingerJoint motion data maybe empty ! init it again !");
                // With needInit true, non-empty knuckle package rows are kept, except the
                // out-of-CN browser case on letter E. The XML defaults still apply through
                // saveDefaultValue.
                saveFingerJointDefaultValue(context, true);
            }
        }
    }

    /**
     * Restores the normal motions: from the device's motion config when the framework reads one,
     * else the built-in defaults for states still at -1. With needInit, only motions that
     * isMotionDisabled accepts are written. An empty config or a failed insert is a failure.
     */
    public static boolean restoreNormalMotionSettings(Context context, boolean needInit)
    {
        boolean isRestored = false;
        if (hasMotionDetectionVersion())
        {
            ArrayList<MotionItem> motionConfigs = MotionConfigReader.loadMotionConfigs();
            // An empty config returns false without touching any setting.
            if (motionConfigs.size() == 0)
            {
                MotionLog.error("MotionRestore", "saveNormalMotionDefaultValue | but this motionList read from xml is empty !");
                isRestored = false;
            }
            else
            {
                boolean hasInsertFail = false;
                int size = motionConfigs.size();
                int i = 0;
                while (i < size)
                {
                    MotionItem motionItem = motionConfigs.get(i);
                    // Null items are skipped and do not count as failures.
                    if (motionItem != null)
                    {
                        if (needInit) {
                            if (MotionConfigReader.isMotionDisabled(context, motionItem)) {
                                // A null result from saveMotionConfig marks a failed insert. The
                                // loop still goes on, so the remaining items are written and one
                                // failure turns the whole result to false.
                                if (MotionConfigReader.saveMotionConfig(context, motionItem) == null) {
                                    hasInsertFail = true;
                                }
                            }
                        } else {
                            if (MotionConfigReader.saveMotionConfig(context, motionItem) == null) {
                                hasInsertFail = true;
                            }
                        }
                    }
                    i++;
                }
                if (hasInsertFail)
                {
                    MotionLog.error("MotionRestore", "saveNormalMotionDefaultValue | hasInsertFail !");
                    isRestored = false;
                }
                else
                {
                    isRestored = true;
                }
            }
        }
        else
        {
            // The built-in fallback has no failing step, so this branch reports success. Only
            // motions whose state reads -1 get their default.
            int[][] defaultStates = MotionAppsConfig.getDefaultMotionStates();
            for (int i = 0; i < defaultStates.length; i++)
            {
                String motionName = MotionAppsConfig.getMotionKeyByMotionApps(defaultStates[i][0]);
                if (MotionStateStore.getMotionEnableState(context, motionName) == -1)
                {
                    MotionStateStore.setMotionEnableState(context, motionName, defaultStates[i][1]);
                }
            }
            isRestored = true;
        }
        return isRestored;
    }

    /**
     * Runs the full restore in a fixed order: normal motions, then easy wake-up packages and flag,
     * then the knuckle gestures, then the volume slide position and the edge volume switch. It
     * returns true only when the normal, wake-up and knuckle parts all succeed, and the volume
     * steps never affect the result. A null context returns false before any write.
     */
    public static boolean restoreDefaultMotionSettings(Context context, boolean needInit)
    {
        boolean savedNormalOK = false;
        boolean isAllRestored = false;
        if (context == null)
        {
            return false;
        }
        savedNormalOK = restoreNormalMotionSettings(context, needInit);
        boolean savedWakeUpOK = false;
        if (DeviceCapability.isEasyWakeUpSupported())
        {
            // With needInit, the wake-up part is left to the framework and counts as success
            // without any write.
            if (!needInit)
            {
                List<MotionValueItem> parseWakeUpDefaultValue = null;
                try
                {
                    // Any exception while loading is logged, and the null list then fails the
                    // wake-up part like an empty one.
                    parseWakeUpDefaultValue = MotionConfigReader.loadEasyWakeUpConfig(context);
                }
                catch (Exception e)
                {
                    LogMessageBuilder.logException(e, LogMessageBuilder.createBuilder("parseWakeUpDefaultValue error: "), "MotionUtils");
                }
                if (parseWakeUpDefaultValue == null || parseWakeUpDefaultValue.size() == 0)
                {
                    MotionLog.error("MotionRestore", "saveWakeUpMotionDefaultValue | but this motionList read from xml is empty !");
                    savedWakeUpOK = false;
                }
                else
                {
                    // Each wake-up key gets its default target app. If that app resolves to a
                    // label, syncMotionDefault stores it and sets the motion's bit. Otherwise the
                    // row is set to "null;null" and the bit is cleared. Both paths write the flag
                    // once per key.
                    String[] wakeUpKeys = getWakeUpMotionKeys();
                    for (String motionName : wakeUpKeys)
                    {
                        String defaultPackage = getWakeUpPackage(context, motionName);
                        if (!TextUtils.isEmpty(getMotionDisplayName(defaultPackage, context)))
                        {
                            syncMotionDefault(context, motionName);
                        }
                        else
                        {
                           clearWakeUpPackage(context, motionName);
                        }
                    }
                    int allDefaultValueFlag = 0;
                    int size = parseWakeUpDefaultValue.size();
                    for (int i = 0; i < size; i++)
                    {
                        MotionValueItem motionValueItem = parseWakeUpDefaultValue.get(i);
                        if (motionValueItem != null)
                        {
                            // Each XML entry adds its value shifted to its flag bit, merged by
                            // OR. For example, value 1 with flag 3 adds 8, and entries at
                            // flags 0 and 7 give 0x81.
                            allDefaultValueFlag |= motionValueItem.getValue() << motionValueItem.getFlag();
                        }
                    }
                    int maxFlagValue = 65536;
                    LogMessageBuilder.logValue("saveWakeUpMotionDefaultValue | allDefaultValueFlag = ", allDefaultValueFlag, "MotionRestore");
                    boolean isOverMax = false;
                    // A positive combined flag of 65536 or more, meaning any bit from 16 up,
                    // rejects the whole XML flag. No flag is written and the wake-up part counts
                    // as failed, but the package rows set by the loop above stay.
                    if (allDefaultValueFlag >= maxFlagValue)
                    {
                        isOverMax = true;
                        MotionLog.error("MotionUtils", "isOverMaxFlagValue | cogfig file maybe error :  currentValue - " + allDefaultValueFlag + " >  maxFlagValue - " + maxFlagValue);
                    }
                    if (isOverMax)
                    {
                        MotionLog.error("MotionRestore", LogMessageBuilder.formatMessage("saveWakeUpMotionDefaultValue fail : DefaultValueFlagError - allDefaultValueFlag = ", allDefaultValueFlag));
                        savedWakeUpOK = false;
                    }
                    else
                    {
                        // This runs after the key loop above, so the flag built from XML replaces
                        // the bits that syncMotionDefault and clearWakeUpPackage set through
                        // setWakeUpMotionChecked.
                        setGestureFlagForDriver(context, allDefaultValueFlag);
                        // The driver gets the masked value first, and then the stored setting
                        // takes the unmasked value.
                        setEasyWakeUpFlag(context, allDefaultValueFlag);
                        savedWakeUpOK = true;
                    }
                }
            }
            else
            {
                MotionLog.error("MotionRestore", "restoreWakeUpMotionSettings | init mutil-user wakeUp data ! we must do it in framework !");
                savedWakeUpOK = true;
            }
        }
        else
        {
            savedWakeUpOK = true;
        }
        // Runs even when the earlier parts failed, so one failing part does not block the others.
        boolean savedFingerJointOK = saveFingerJointDefaultValue(context, needInit);
        boolean isRingEdgeVolume = true;
        // The slide position is forced to 3 whenever it differs, for restore and init alike. This
        // step never changes the returned result.
        if (getVolumeSidePosition(context) != 3)
        {
            setVolumeSideSlidePosition(context, 3);
        }
        if (DeviceCapability.isEdgeVolumeSupported(context))
        {
            // Edge volume is switched on only on ring-mode devices that support it. Elsewhere the
            // stored switch is left as it is.
            if (isRingModeEnabled())
            {
                setMotionKeyValue(context, "item_edge_volume_control_switch", 1);
                isRingEdgeVolume = true;
            }
        }
        if (savedNormalOK && savedWakeUpOK && savedFingerJointOK)
        {
            isAllRestored = true;
        }
        else
        {
            isAllRestored = false;
            MotionLog.error("MotionRestore", "restore fail !  (restoreNormalMotionSuccess = " + savedNormalOK + ", restoreWakeUpMotionSuccess = " + savedWakeUpOK + ", restoreFingerJointMotionSuccess = " + savedFingerJointOK + ", restoreRingEdgeVolumeMotionSuccess = " + isRingEdgeVolume + ")");
        }
        return isAllRestored;
    }

    /**
     * Masks the flag before it reaches the driver. When a group's master bit is off in
     * gestureFlag, its member bits are cleared. Bit positions come from secure index rows, and a
     * missing master index (-1) skips that group's masking. Only the driver is updated here, and
     * callers write the stored setting separately.
     */
    public static void setGestureFlagForDriver(Context context, int gestureFlag)
    {
        if (context == null || !DeviceCapability.isEasyWakeUpSupported())
        {
            return;
        }
        // the flick check below looks at the incoming flags, not the ones with letter bits cleared
        int flagValue = gestureFlag;
        // A missing or non-integer row reads as -1 through getSecureIntOrDefault.
        int allIndex = getSecureIntOrDefault(
                "EasyWakeUp_Letter_ALL_index", context
        );
        if (allIndex <= -1)
        {
            MotionLog.debug("MotionUtils", "setCemwValuesForDriver allIndex = " + allIndex);
        }
        else
        {
            int letterCIndex = getSecureIntOrDefault(
                    "EasyWakeUp_Letter_C_index", context
            );
            int letterEIndex = getSecureIntOrDefault(
                    "EasyWakeUp_Letter_E_index", context
            );
            int letterMIndex = getSecureIntOrDefault(
                    "EasyWakeUp_Letter_M_index", context
            );
            int letterWIndex = getSecureIntOrDefault(
                    "EasyWakeUp_Letter_W_index", context
            );
            // When the letter master bit is off in the incoming flags, the C, E, M and W bits are
            // cleared. Example: with the master at 6, letters at 7 to 10 and gestureFlag 0x781, the
            // result is 0x001.
            if ((1 << allIndex & gestureFlag) == 0)
            {
                flagValue = ~(1 << letterCIndex | 1 << letterEIndex | 1 << letterMIndex | 1 << letterWIndex) & gestureFlag;
            }
        }
        int flickAllIndex = getSecureIntOrDefault(
                "EasyWakeUp_Flick_ALL_index", context
        );
        if (flickAllIndex <= -1)
        {
            MotionLog.debug("MotionUtils", "setCemwValuesForDriver flickAllIndex = " + flickAllIndex);
        }
        else
        {
            int flickUpIndex = getSecureIntOrDefault(
                    "EasyWakeUp_Flick_Up_index", context
            );
            int flickDownIndex = getSecureIntOrDefault(
                    "EasyWakeUp_Flick_Down_index", context
            );
            int flickLeftIndex = getSecureIntOrDefault(
                    "EasyWakeUp_Flick_left_index", context
            );
            int flickRightIndex = getSecureIntOrDefault(
                    "EasyWakeUp_Flick_Right_index", context
            );
            // Flick example: with the master at 5, directions at 1 to 4 and gestureFlag 0x1F, the
            // result is 0x01. This mask is applied on top of any letter clearing done above.
            if ((gestureFlag & (1 << flickAllIndex)) == 0)
            {
                flagValue &= ~(1 << flickUpIndex | 1 << flickDownIndex | 1 << flickLeftIndex | 1 << flickRightIndex);
            }
        }
        String gestureFilePath = Settings.Secure.getString(context.getContentResolver(), "com.hihonor.easywakeup.gesture");
        // Without a gesture file path, nothing reaches the driver, even though the masking has
        // already run.
        if (gestureFilePath == null || gestureFilePath.isEmpty())
        {
            return;
        }
        try
        {
            // The manager class and its method are looked up by reflection. A missing class or
            // method, or a failed call, is only logged, so callers get no signal that the driver
            // was not updated.
            Class<?> hwEasyWakeUpManager = Class.forName("com.hihonor.android.app.HwEasyWakeUpManager");
            Method setFlagMethod = hwEasyWakeUpManager.getMethod("setEasyWakeUpFlag", Integer.TYPE);
            setFlagMethod.invoke(hwEasyWakeUpManager, flagValue);
        }
        catch (NoSuchMethodException e)
        {
            MotionLog.error("MotionUtils", String.valueOf(e.getClass()));
        }
        catch (IllegalAccessException e)
        {
            MotionLog.error("MotionUtils", String.valueOf(e.getClass()));
        }
        catch (ClassNotFoundException e)
        {
            MotionLog.error("MotionUtils", String.valueOf(e.getClass()));
        }
        catch (InvocationTargetException e)
        {
            MotionLog.error("MotionUtils", String.valueOf(e.getClass()));
        }
    }

    // Reads the hex gesture flag from the driver file named in the secure settings.
    public static int readGestureFlagFromFile(Context context)
    {
        if (!DeviceCapability.isEasyWakeUpSupported() || context == null)
        {
            return 0;
        }
        String gestureFilePath = Settings.Secure.getString(context.getContentResolver(), "com.hihonor.easywakeup.gesture");
        // The 32 is replaced by the setting read below, whose own default is 16. The 32 stays only
        // when that read throws.
        int fileLength = 32;
        try
        {
            fileLength = Settings.Secure.getInt(context.getContentResolver(), "DriverFileLength", 16);
        }
        catch (Exception e)
        {
            LogMessageBuilder.logException(e, LogMessageBuilder.createBuilder("getGestureValue"), "MotionUtils");
        }
        if (gestureFilePath != null && !gestureFilePath.isEmpty())
        {
            byte[] buffer = new byte[fileLength];
            FileInputStream fileInputStream = null;
            int gestureValue = 0;
            try
            {
                fileInputStream = new FileInputStream(new File(gestureFilePath));
                // One read of up to fileLength bytes. An empty file or a read that returns 0 or -1
                // bytes leaves the value at 0.
                if (fileInputStream.read(buffer, 0, fileLength) > 0)
                {
                    // The string is made from the whole buffer, zero bytes after the text
                    // included. For single-byte text its length equals fileLength, so the length
                    // check below holds.
                    String content = new String(buffer, "utf-8");
                    if (content.length() >= fileLength - 1)
                    {
                        // Example with length 16 and file text "0x781" followed by zero bytes: the
                        // first 15 chars lose "0x", trim drops the zero chars, and "781" parses in
                        // base 16 to 1921. Text that does not parse gives Integer.MIN_VALUE from
                        // parseIntSafe.
                        gestureValue = parseIntSafe(content.substring(0, fileLength - 1).replace("0x", "").trim(), 16);
                    }
                }
            }
            catch (FileNotFoundException e)
            {
                MotionLog.error("MotionUtils", String.valueOf(e.getClass()));
                gestureValue = 0;
            }
            catch (StreamCorruptedException streamCorruptedException)
            {
                MotionLog.error("MotionUtils", String.valueOf(streamCorruptedException.getClass()));
                gestureValue = 0;
            }
            catch (IOException ioException)
            {
                MotionLog.error("MotionUtils", String.valueOf(ioException.getClass()));
                gestureValue = 0;
            }
            finally
            {
                // Once the stream is open it is closed on every path, and a failed close is only
                // logged.
                if (fileInputStream != null)
                {
                    try
                    {
                        fileInputStream.close();
                    }
                    catch (IOException e)
                    {
                        LogMessageBuilder.logException(e, LogMessageBuilder.createBuilder(""), "MotionUtils");
                    }
                }
            }
            return gestureValue;
        }
        return 0;
    }

    /**
     * A null context and an absent row both give 3, the same value restoreDefaultMotionSettings
     * writes.
     */
    public static int getVolumeSidePosition(Context context)
    {
        if (context == null)
        {
            return 3;
        }
        return Settings.Secure.getInt(context.getContentResolver(), "volume_side_slide_position", 3);
    }

    /**
     * Checks one screen reader only. If the TalkBack package is installed, its service is checked
     * even when the other reader is also installed. Otherwise the other reader's service is
     * checked, and with neither installed the result is false at once. The enabled accessibility
     * services string is searched for the component by substring.
     */
    public static boolean isTalkBackEnabled(Context context)
    {
        boolean isHonorBlindEnable = false;
        if (context == null)
        {
            return false;
        }
        boolean isTalkBackInstalled = isPackageInstalled(context.getPackageManager(), "com.google.android.marvin.talkback");
        boolean isHonorBlindInstalled = isPackageInstalled(context.getPackageManager(), "com.bjbyhd.screenreader_hihonor");
        String blindAppPkgName;
        if (isTalkBackInstalled)
        {
            blindAppPkgName = "com.google.android.marvin.talkback/com.google.android.marvin.talkback.TalkBackService";
        }
        else
        {
            if (isHonorBlindInstalled)
            {
                blindAppPkgName = "com.bjbyhd.screenreader_hihonor/com.bjbyhd.screenreader_hihonor.ScreenReaderService";
            }
            else
            {
                return isHonorBlindEnable;
            }
        }
        String settingsValue = Settings.Secure.getString(context.getContentResolver(), "enabled_accessibility_services");
        if (!TextUtils.isEmpty(settingsValue))
        {
            if (settingsValue.contains(blindAppPkgName))
            {
                isHonorBlindEnable = true;
            }
        }
        return isHonorBlindEnable;
    }

    public static boolean isConnectivityUnsupported(Context context)
    {
        if (context == null)
        {
            return false;
        }
        // A null context or a missing connectivity service gives false, so those cases count as
        // supported.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
        {
            return false;
        }
        return !ConnectivityManagerEx.isNetworkSupported(0, cm);
    }

    /**
     * Writes for user 0. A failure is only logged, so callers cannot tell whether the write took
     * effect.
     */
    private static void setEasyWakeUpFlag(Context context, int flagValue)
    {
        try
        {
            SettingsEx.Secure.putIntForUser(context.getContentResolver(), "persist.sys.easyflag", flagValue, 0);
        }
        catch (Exception e)
        {
            LogMessageBuilder.logException(e, LogMessageBuilder.createBuilder("setFlagValue"), "MotionUtils");
        }
    }

    /**
     * Reapplies the stored wake-up flag to the driver, or else copies the driver file's value into
     * the setting. In that fallback branch the driver file is read twice, once for the write and
     * once for the log.
     */
    public static void applyGestureFlag(Context context) {
        String logMessage;
        // A stored flag goes to the driver. A missing flag (-1), a stored 0 or a failed read falls
        // back to the value in the driver file.
        int flagValue = getFlagValue(context);
        if (flagValue > 0) {
            setGestureFlagForDriver(context, flagValue);
            logMessage = "set gesture value: " + flagValue;
        } else {
            setEasyWakeUpFlag(context, readGestureFlagFromFile(context));
            logMessage = LogMessageBuilder.createBuilder("set user flag value: ").
                    append(readGestureFlagFromFile(context)).toString();
        }
        MotionLog.info("MotionUtils", logMessage);
    }

    /**
     * A new array on each call, in letter order C, E, M and W, so a caller may change it without
     * affecting others.
     */
    public static String[] getFingerJointMotionKeys() {
        return new String[]{"item_finger_joint_fling_letter_c_checkbox",
                "item_finger_joint_fling_letter_e_checkbox",
                "item_finger_joint_fling_letter_m_checkbox",
                "item_finger_joint_fling_letter_w_checkbox"};
    }

    /**
     * Three results that callers tell apart: the stored value, -1 when the row is absent, and 0
     * when the read throws. A negative result starts the repair in setWakeUpMotionChecked and
     * isWakeUpMotionEnabled.
     */
    private static int getFlagValue(Context context) {
        try {
            return SettingsEx.Secure.getIntForUser(context.getContentResolver(), "persist.sys.easyflag",
                    -1, 0);
        } catch (Exception exception) {
            LogMessageBuilder.logException(exception, LogMessageBuilder.createBuilder("getFlagValue"), "MotionUtils");
            return 0;
        }
    }

    /**
     * The two space gesture names are read under renamed rows, the same mapping setMotionKeyValue
     * writes, so reads and writes hit the same row. A null context or empty name gives
     * defaultValue without a read.
     */
    public static int getMotionState(Context context, String motionName, int defaultValue)
    {
        if(context == null || TextUtils.isEmpty(motionName))
        {
          return defaultValue;
        } else
        {
          String settingKey = motionName;
          if(motionName.equals("item_space_pressure_switch"))
            settingKey = "item_push_gesture_switch";
          if(motionName.equals("item_space_hover_switch"))
            settingKey = "item_hover_gesture_switch";
          int state = Settings.Secure.getInt(context.getContentResolver(), settingKey, defaultValue);
          MotionLog.info("MotionUtils", "motion name = " + motionName + " state = " + state);
          return (state);
        }
      }

    /**
     * Gives a wake-up motion's bit position in the easy flag. The four fling directions and letter
     * O use fixed positions 1 to 5. The other motions read their position from secure index rows
     * and give -1 when the row is absent. Null and unknown names also give -1, and some motions
     * accept a second "motion_" alias name.
     */
    private static int getMotionIndex(String motionName, Context context) {
        int index;
        if (motionName == null) {
            MotionLog.verbose("MotionUtils", "");
            index = -1;
        } else if (motionName.equals("item_wakeup_double_switch") || "motion_weakup_double".equals(motionName)) {
            index = getSecureIntOrDefault("Double_Touch_index", context);
        } else if (motionName.equals("item_wakeup_fling_up_checkbox")) {
            index = 4;
        } else if (motionName.equals("item_wakeup_fling_down_checkbox")) {
            index = 3;
        } else if (motionName.equals("item_wakeup_fling_left_checkbox")) {
            index = 2;
        } else if (motionName.equals("item_wakeup_fling_right_checkbox")) {
            index = 1;
        } else if (motionName.equals("item_wakeup_fling_letter_o_checkbox")) {
            index = 5;
        } else if (motionName.equals("item_wakeup_fling_letter_c_checkbox")) {
            index = getSecureIntOrDefault("EasyWakeUp_Letter_C_index", context);
        } else if (motionName.equals("item_wakeup_fling_letter_e_checkbox")) {
            index = getSecureIntOrDefault("EasyWakeUp_Letter_E_index", context);
        } else if (motionName.equals("item_wakeup_fling_letter_m_checkbox")) {
            index = getSecureIntOrDefault("EasyWakeUp_Letter_M_index", context);
        } else if (motionName.equals("item_wakeup_fling_letter_w_checkbox")) {
            index = getSecureIntOrDefault("EasyWakeUp_Letter_W_index", context);
        } else if (motionName.equals("item_palm_off_screen_Switch") || "motion_palm_off_screen".equals(motionName)) {
            index = getSecureIntOrDefault("Cover_Screen_index", context);
        } else if (motionName.equals("item_wakeup_fling_switch")) {
            index = getSecureIntOrDefault("EasyWakeUp_Flick_ALL_index", context);
        } else if (motionName.equals("item_wakeup_draw_switch") || "motion_weakup_draw".equals(motionName)) {
            index = getSecureIntOrDefault("EasyWakeUp_Letter_ALL_index", context);
        } else if (motionName.equals("item_wakeup_single_switch")) {
            index = getSecureIntOrDefault("Single_Touch_index", context);
        } else {
            MotionLog.error("MotionUtils", "unknown motion motionName");
            index = -1;
        }
        MotionLog.debug("MotionUtils", "getIndex motionName = " + motionName + " index = " + index);
        return index;
    }

    /**
     * Returns null on tailored builds or without a context. A non-empty setting is split on ";"
     * into package and activity parts. The quick-shot pair maps to a string resource, and any
     * other value goes to getAppLabel, which gives null when the component does not resolve.
     */
    public static String getMotionDisplayName(String packageName, Context context) {
        if (needsTailoredConfig() || context == null) {
            return null;
        }
        String specialName = null;
        if (!TextUtils.isEmpty(packageName)) {
            String packagePart = packageName.split(";")[0];
            String activityName = packageName.split(";")[1];
            if (packagePart != null && activityName != null && packagePart.equals("com.hihonor.custom") && activityName.equals("camera.quick_shot")) {
                specialName = context.getString(R.string.motion_wakeup_fling_quick_shot);
            }
        }
        if (specialName != null) {
            return specialName;
        }
        return getAppLabel(packageName, context);
    }

    /**
     * Example: ("1f", 16) gives 31, while ("zz", 16) logs and gives Integer.MIN_VALUE. Callers
     * must treat that minimum as a failure marker, since it is also a valid int.
     */
    public static int parseIntSafe(String value, int radix) {
        int result = Integer.MIN_VALUE;
        try {
            result = Integer.parseInt(value, radix);
        } catch (NumberFormatException e) {
            MotionLog.error("MotionUtils", LogMessageBuilder.createBuilder("NumberFormatException = ").
                    append(e.getMessage()).toString());
        }
        return result;
    }

    /**
     * Like getMotionDisplayName but without the quick-shot case, and it returns null for a null
     * name or context before checking the tailored flag.
     */
    public static String getMotionDisplayNameOrNull(String name, Context context)
    {
        if(name == null || context == null)
            return null;
        if(needsTailoredConfig())
            return null;
        return getAppLabel(name, context);
    }

    /**
     * Failures of finish() are logged and not thrown. ActivityNotFoundException and
     * SecurityException get their own message, and any other exception keeps the generic one.
     */
    public static void finishActivity(Activity activity)
    {
        if(activity == null)
        {
            MotionLog.error("MotionUtils", "Activity is null. so return");
            return;
        }
        String errorMessage = "New CodeX catch Exception for backstopping";
        try
        {
            activity.finish();
            return;
        }
        catch(ActivityNotFoundException e)
        {
            errorMessage = "ActivityNotFoundException or SecurityException";
        }
        catch(SecurityException e)
        {
            errorMessage = "ActivityNotFoundException or SecurityException";
        }
        catch(Exception e)
        {
        }
        MotionLog.error("MotionUtils", errorMessage);
    }

    /**
     * Uses the getInt overload without a default, so an absent or non-integer row throws, is
     * logged and becomes -1. Every index lookup in this class relies on that -1.
     */
    private static int getSecureIntOrDefault(String key, Context context)
    {
        try
        {
            return Settings.Secure.getInt(context.getContentResolver(), key);
        }
        catch(Exception e)
        {
            LogMessageBuilder.logException(e, LogMessageBuilder.createBuilder("getIndexFrmoDB"), "MotionUtils");
        }
        return -1;
    }

    /**
     * True if any listed position is set in the support mask. An empty array, a null context or an
     * absent mask row gives false. Example: mask 0x21 with positions {3, 5} gives true at position
     * 5.
     */
    public static boolean isAnyFlagSupported(Context context, int[] flagIndexes)
    {
        boolean isSupported = false;
        if(context == null)
            return false;
        int supportMask;
        try
        {
            supportMask = Settings.Secure.getInt(context.getContentResolver(), "persist.sys.surpport.easyflag");
        }
        catch(Settings.SettingNotFoundException e)
        {
            LogMessageBuilder.logException(e, LogMessageBuilder.createBuilder(""), "MotionUtils");
            supportMask = 0;
        }
        for (int flagIndex : flagIndexes)
        {
            if(isBitSet(supportMask, flagIndex))
            {
                isSupported = true;
                break;
            }
        }
        return isSupported;
    }

    /**
     * Returns "" for a null context or a null string, so callers never get null back.
     */
    public static String getStringResource(Context context, int stringResId) {
        if (context == null) {
            return "";
        }
        String resultString = context.getResources().getString(stringResId);
        if (resultString == null) {
            return "";
        }
        return resultString;
    }

    public static boolean isMotionSupported(Context context, String supportFeatureKey)
    {
        int supportMask = 0;
        if(context != null && !TextUtils.isEmpty(supportFeatureKey))
        {
            try
            {
                // If the support mask setting is absent, supportMask stays 0 and no motion is
                // reported as supported.
                supportMask = Settings.Secure.getInt(context.getContentResolver(), "persist.sys.surpport.easyflag");
            }
            catch(Settings.SettingNotFoundException e)
            {
                LogMessageBuilder.logException(e, LogMessageBuilder.createBuilder(""), "MotionUtils");
            }
            // getMotionIndex gives -1 for unknown names, and Java masks shift counts to 5 bits, so
            // isBitSet then tests bit 31 of the mask.
            return isBitSet(supportMask, getMotionIndex(supportFeatureKey, context));
        }
        MotionLog.error("MotionUtils", "context == null or supportFeatureKey is empty");
        return false;
    }

    /**
     * Example: value 0x781 with position 7 gives true, and with position 6 gives false.
     */
    private static boolean isBitSet(int value, int position)
    {
        return (value & 1 << position) != 0;
    }

    /**
     * The two space gesture names are stored under renamed rows, the same mapping getMotionState
     * reads. A null context or empty key writes nothing.
     */
    public static void setMotionKeyValue(Context context, String swingGestureKey, int value) {
        if (context == null || TextUtils.isEmpty(swingGestureKey)) {
            return;
        }
        if (swingGestureKey.equals("item_space_pressure_switch")) {
            swingGestureKey = "item_push_gesture_switch";
        }
        if (swingGestureKey.equals("item_space_hover_switch")) {
            swingGestureKey = "item_hover_gesture_switch";
        }
        MotionLog.info("MotionUtils",
                "swingGestureKey = " + swingGestureKey + "switchValue = " + value);
        Settings.Secure.putInt(context.getContentResolver(), swingGestureKey, value);
    }

    public static boolean needsTailoredConfig() {
        return SystemPropertiesEx.getBoolean("ro.config.need_tailored", false);
    }

    /**
     * Sets or clears one motion's bit in the easy flag, then sends the result to the driver,
     * masked, and to the stored setting in the same call. Example: flag 0x781 with a motion at
     * index 5 checked gives 0x7A1, and unchecking it again gives 0x781.
     */
    public static void setWakeUpMotionChecked(Context context, String motionName, boolean check) {
        if (context == null || TextUtils.isEmpty(motionName)) {
            MotionLog.error("MotionUtils", "context == null || motionName == null");
            return;
        }
        int flagValue = getFlagValue(context);
        // A negative stored flag is rebuilt only for the double-tap switch, from two fixed values
        // that differ only in bit 0.
        if (flagValue < 0 && motionName.equals("item_wakeup_double_switch")) {
            MotionLog.error("MotionUtils", "wake up motion flag error. so fix it");
            if (check) {
                flagValue = 1921;
            } else {
                flagValue = 1920;
            }
        }
        int motionIndex = getMotionIndex(motionName, context);
        int index = 1 << motionIndex;
        int newValue = flagValue;
        if (check) {
            newValue = flagValue | index;
        } else {
            // Only this motion's bit is cleared.
            newValue = flagValue & ~index;
        }
        MotionLog.info("MotionUtils", "saveWakeupCheckValue motion name = " +
                motionName + " : check = " + check + " index = " + motionIndex + " newValue = " + newValue);
        setGestureFlagForDriver(context, newValue);
        setEasyWakeUpFlag(context, newValue);
        // Only the double-tap switch writes its state. isWakeUpMotionEnabled reads it back to
        // rebuild a negative flag.
        if (motionName.equals("item_wakeup_double_switch")) {
            SettingsEx.Secure
                    .putIntForUser(context.getContentResolver(), "wakeup_double_switch_state", check ? 1 : 0, 0);
        }
    }

    public static String[] getWakeUpMotionKeys() {
        return new String[]{"item_wakeup_fling_up_checkbox", "item_wakeup_fling_down_checkbox",
                "item_wakeup_fling_left_checkbox", "item_wakeup_fling_right_checkbox",
                "item_wakeup_fling_letter_o_checkbox", "item_wakeup_fling_letter_c_checkbox",
                "item_wakeup_fling_letter_e_checkbox", "item_wakeup_fling_letter_m_checkbox",
                "item_wakeup_fling_letter_w_checkbox"

        };

    }

    /**
     * True when the wake-up row is empty or its stored app no longer resolves to a label, which
     * resetWakeUpMotion and the settings screens can use to fall back to a default.
     */
    public static boolean isWakeUpMotionUnset(Context context, String motionName) {
        String packageSetting = getWakeUpPackageSetting(context, motionName);
        return TextUtils.isEmpty(packageSetting) || TextUtils.isEmpty(getMotionDisplayName(packageSetting, context));
    }

    /**
     * Knuckle counterpart of isWakeUpMotionUnset. It uses getMotionDisplayNameOrNull, so the
     * quick-shot special name plays no part.
     */
    public static boolean isFingerJointMotionDefault(Context context, String motionName) {
        String packageSetting = getFingerJointPackageSetting(context, motionName);
        return TextUtils.isEmpty(packageSetting) ||
                TextUtils.isEmpty(getMotionDisplayNameOrNull(packageSetting, context));
    }

    /**
     * Matches by substring in a fixed order, so the first rule that fits wins, the same order
     * setFingerSenseSwitch uses. An absent row reads as 1. A null context, an empty name or an
     * unknown name gives 0.
     */
    public static int getFingerSenseState(Context context, String motionName) {
        ContentResolver cr;
        String key;
        int state;
        if (context == null || TextUtils.isEmpty(motionName)) {
            state = 0;
            return state;
        }
        if (motionName.contains("motion_smart_shotcut") ||
                motionName.contains("item_smart_shotcut_switch")) {
            cr = context.getContentResolver();
            key = "fingersense_smartshot_enabled";
            state = Settings.System.getInt(cr, key, 1);
        } else if (motionName.contains("motion_split_screen") ||
                motionName.contains("item_split_screen_switch")) {
            cr = context.getContentResolver();
            key = "fingersense_multiwindow_enabled";
            state = Settings.System.getInt(cr, key, 1);
        } else if (motionName.contains("motion_finger_joint_draw") ||
                motionName.contains("item_finger_joint_draw_switch")) {
            cr = context.getContentResolver();
            key = "fingersense_letters_enabled";
            state = Settings.System.getInt(cr, key, 1);
        } else if (motionName.contains("motion_finger_screen_recording") ||
                motionName.contains("item_screen_recording_switch")) {
            cr = context.getContentResolver();
            key = "fingersense_screen_recording_enabled";
            state = Settings.System.getInt(cr, key, 1);
        } else {
            MotionLog.verbose("MotionUtils", "");
            state = 0;
        }
        MotionLog.error("MotionUtils", " motion name = " + motionName + " state = " + state);
        return state;
    }

    // Maps a motion id to the string resource of its title, or -1 if unknown.
    public static int getMotionTitleResId(int motionId, Context context) {
        // The map is built anew on each call from resource ids. The nested putEntry calls run
        // innermost first, and each call's result is passed on to the next one.
        Map titleResIds = new HashMap(10);
        Integer pickupKey = LogMessageBuilder.putEntry(R.string.motion_flip_title, titleResIds, 1, 2);
        titleResIds.put(LogMessageBuilder.putEntry(R.string.motion_split_screen_title_new, titleResIds,
                LogMessageBuilder.putEntry(R.string.motion_screen_recording_title, titleResIds,
                LogMessageBuilder.putEntry(R.string.motion_screen_shot_title, titleResIds,
                LogMessageBuilder.putEntry(R.string.motion_wakeup_draw_title_new, titleResIds,
                LogMessageBuilder.putEntry(R.string.motion_split_screen_title, titleResIds,
                LogMessageBuilder.putEntry(R.string.motion_smart_shotcut_title_old, titleResIds,
                LogMessageBuilder.putEntry(R.string.motion_palm_off_screen_title, titleResIds,
                LogMessageBuilder.putEntry(R.string.motion_wakeup_draw_title, titleResIds,
                LogMessageBuilder.putEntry(R.string.motion_wakeup_fling_title, titleResIds,
                LogMessageBuilder.putEntry(R.string.motion_wakeup_double_title, titleResIds,
                LogMessageBuilder.putEntry(R.string.motion_triple_finger_screenshot_title, titleResIds,
                LogMessageBuilder.putEntry(R.string.motion_tilt_lr_title, titleResIds,
                LogMessageBuilder.putEntry(R.string.motion_shake_title, titleResIds,
                LogMessageBuilder.putEntry(R.string.motion_proximity_title, titleResIds,
                LogMessageBuilder.putEntry(MotionSettingsUtils.isTabletDevice() ? R.string.motion_pickup_title_pad
                : R.string.motion_pickup_title, titleResIds, pickupKey, 5), 4), 3), 15), 7), 8), 10), 9), 11), 12), 13), 17), 18),
                19), 20), R.string.motion_on_screen_title);

        boolean hasFlipMuteCall = false;
        boolean hasPickupReduceCall = false;
        // The title for id 21 depends on which call scene keys the device offers. If neither key
        // appears, this code adds no entry for id 21.
        for (MotionInfoBean motionInfoBean : MotionSettingsUtils.getMotionSceneItems(21, context)) {
            if ("motion_flip_mute_call".equals(motionInfoBean.getKey())) {
                hasFlipMuteCall = true;
            }
            if (motionInfoBean.getKey().equals("motion_pickup_reduce_call")) {
                hasPickupReduceCall = true;
            }
        }
        if (hasFlipMuteCall && hasPickupReduceCall) {
            titleResIds.put(21, R.string.motion_muting_reduce_call_title);
        }
        if (hasFlipMuteCall && !hasPickupReduceCall) {
            titleResIds.put(21, R.string.motion_muting_reduce_call_title_1);
        }
        if (!hasFlipMuteCall && hasPickupReduceCall) {
            titleResIds.put(21, R.string.motion_muting_reduce_call_title_2);
        }
        titleResIds.put(LogMessageBuilder.putEntry(R.string.swing_grab_screen_capture_title, titleResIds,
                LogMessageBuilder.putEntry(R.string.edge_volume_control, titleResIds,
                LogMessageBuilder.putEntry(R.string.swing_spaced_slip_screen_title, titleResIds,
                LogMessageBuilder.putEntry(R.string.motion_quick_call_title, titleResIds, 22, 30), 40), 31), 37),
                R.string.swing_spaced_pressure_title);

        // Ids with no entry in the map give -1.
        Integer titleResId = (Integer) titleResIds.get(motionId);
        return titleResId == null ? -1 : titleResId;
    }

    /**
     * Gives a knuckle letter's default target from MotionReporter.getDefaultSetting, with a
     * built-in fallback pair per letter. Unknown names give the camera pair without a lookup, and
     * so do a null context or name.
     */
    public static String getFingerJointPackage(Context context, String motionItemName) {
        String key;
        String pkg = null;
        String packageDefault = "com.hihonor.camera;com.hihonor.camera";
        if (context != null && motionItemName != null) {
            if ("item_finger_joint_fling_letter_c_checkbox".equals(motionItemName)) {

                key = "persist.sys.fingerjoint.c";


            } else if ("item_finger_joint_fling_letter_e_checkbox".equals(motionItemName)) {

                packageDefault = "com.android.browser;com.UCMobile.main.UCMobile";
                key = "persist.sys.fingerjoint.e";
                pkg = MotionReporter.getDefaultSetting(context, key, packageDefault);
                // The letter E default is swapped for Chrome only when it is one of the two
                // browser defaults, the browser package is missing and Chrome is installed. In
                // every other case the stored default is returned.
                if (!("com.android.browser;com.UCMobile.main.UCMobile".equals(pkg) || browserDefaultPackage.equals(pkg)) || isPackageInstalled(context.getPackageManager(), "com.android.browser") || !isPackageInstalled(context.getPackageManager(), "com.android.chrome")) {
                    return pkg;
                } else {
                    return "com.android.chrome;com.google.android.apps.chrome.Main";
                }
            } else if ("item_finger_joint_fling_letter_m_checkbox".equals(motionItemName)) {
                packageDefault = "com.android.mediacenter;com.android.mediacenter.PageActivity";

                key = "persist.sys.fingerjoint.m";


            } else if ("item_finger_joint_fling_letter_w_checkbox".equals(motionItemName)) {
                packageDefault = "com.hihonor.android.totemweatherapp;com.hihonor.android.totemweatherapp.WeatherHome";


                key = "persist.sys.fingerjoint.w";

            } else {
                MotionLog.verbose("MotionUtils", "");
                pkg = packageDefault;
                return pkg;
            }

            return MotionReporter.getDefaultSetting(context, key, packageDefault);
        }
        return packageDefault;
    }

    /**
     * A null context or an empty or unknown name gives "null;null". A known key with no row gives
     * null from Settings.System.
     */
    public static String getFingerJointPackageSetting(Context context, String motionName)
    {
        if(context == null || TextUtils.isEmpty(motionName))
        {
            return "null;null";
        }
        String fingerJointSettingKey = getFingerJointSettingKey(motionName);
        if(TextUtils.isEmpty(fingerJointSettingKey))
        {
            return "null;null";
        }
        return Settings.System.getString(context.getContentResolver(), fingerJointSettingKey);
    }

    /**
     * Maps the four knuckle letter names to their system rows. Anything else gives "", which
     * saveFingerJointPackage and getFingerJointPackageSetting treat as unknown.
     */
    public static String getFingerJointSettingKey(String motionItemName)
    {
        String key = "";
        if(!TextUtils.isEmpty(motionItemName))
            if("item_finger_joint_fling_letter_c_checkbox".equals(motionItemName))
            {
                key = "persist.sys.fingerjoint.c";
            } else
            {
                if("item_finger_joint_fling_letter_e_checkbox".equals(motionItemName))
                {
                    return "persist.sys.fingerjoint.e";
                }
                if("item_finger_joint_fling_letter_m_checkbox".equals(motionItemName))
                {
                    return "persist.sys.fingerjoint.m";
                } else
                {
                    if("item_finger_joint_fling_letter_w_checkbox".equals(motionItemName))
                        return "persist.sys.fingerjoint.w";
                    MotionLog.verbose("MotionUtils", "");
                }
            }
        return key;
    }

    /**
     * A null activity is only logged, and no intent is sent.
     */
    public static void goToLauncherHome(Activity activity)
    {
        if(activity == null)
        {
            MotionLog.error("MotionUtils", "Activity is null");
            return;
        } else
        {
            MotionLog.info("MotionUtils", "goLauncherHome");
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Home is started as a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            activity.startActivity(intent);
            return;
        }
    }

    /**
     * A null context or an empty name does nothing.
     */
    public static void setFingerSenseSwitch(Context context, String motionName, boolean enabled)
    {
        if(context != null && !TextUtils.isEmpty(motionName))
        {
            ContentResolver contentResolver = context.getContentResolver();
            // Same substring order and keys as getFingerSenseState. Unknown names write nothing.
            if(!motionName.contains("motion_smart_shotcut") && !motionName.contains("item_smart_shotcut_switch"))
            {
                if(!motionName.contains("motion_split_screen") && !motionName.contains("item_split_screen_switch"))
                {
                    if(!motionName.contains("motion_finger_joint_draw") && !motionName.contains("item_finger_joint_draw_switch"))
                    {
                        if(motionName.contains("motion_finger_screen_recording") || motionName.contains("item_screen_recording_switch"))
                        {
                            Settings.System.putInt(contentResolver, "fingersense_screen_recording_enabled", enabled ? 1 : 0);
                        } else
                        {
                            MotionLog.verbose("MotionUtils", "");
                        }
                    } else
                    {
                        Settings.System.putInt(contentResolver, "fingersense_letters_enabled", enabled ? 1 : 0);
                    }
                } else
                {
                    Settings.System.putInt(contentResolver, "fingersense_multiwindow_enabled", enabled ? 1 : 0);
                }
            } else
            {
                Settings.System.putInt(contentResolver, "fingersense_smartshot_enabled", enabled ? 1 : 0);
            }
        }
    }

    /**
     * A new splitter wrapper is made on each call and queried twice, once for the log and once for
     * the result.
     */
    public static boolean isActivitySplitMode(Activity activity)
    {
        if(activity == null)
        {
            MotionLog.error("MotionUtils", "currentActivity is null");
            return false;
        }
        IHwActivitySplitterImplEx hwActivitySplitterImpl = new IHwActivitySplitterImplEx(activity, false);
        MotionLog.info("MotionUtils", LogMessageBuilder.createBuilder("isSplitMode:").append(hwActivitySplitterImpl.isSplitMode()).toString());

        return hwActivitySplitterImpl.isSplitMode();
    }

    /**
     * A null manager or an empty name gives false without a lookup.
     */
    public static boolean isPackageInstalled(PackageManager packageManager, String packageName)
    {
        if(packageManager != null && !TextUtils.isEmpty(packageName))
        {
            try
            {
                // Only whether NameNotFoundException is thrown matters.
                packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            }
            catch(PackageManager.NameNotFoundException e)
            {
                LogMessageBuilder.logException(e, LogMessageBuilder.createBuilder(""), "MotionUtils");
                
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads a motion's bit from the easy flag, and unknown motions (index below 0) give false. A
     * negative flag is rebuilt from the stored double-tap state, and that state is returned for
     * any motion name.
     */
    public static boolean isWakeUpMotionEnabled(Context context, String motionName)
    {
        if(context != null && !TextUtils.isEmpty(motionName))
        {
            int motionIndex = getMotionIndex(motionName, context);
            if(motionIndex < 0)
            {
                return false;
            }
            int flagValue = getFlagValue(context);
            if(flagValue < 0)
            {
                MotionLog.error("MotionUtils", "error wake up flag value, so fix it");
                int doubleSwitchState;
                try
                {
                    doubleSwitchState = SettingsEx.Secure.getIntForUser(context.getContentResolver(),
                            "wakeup_double_switch_state", 0, 0);
                }
                catch(Exception e)
                {
                    MotionLog.error("MotionUtils", "get setting db error");
                    doubleSwitchState = 0;
                }
                // The repair writes only the stored setting. The driver is not updated here.
                setEasyWakeUpFlag(context, doubleSwitchState == 0 ? 1920 : 1921);
                return doubleSwitchState != 0;
            }
            boolean state = isBitSet(flagValue, motionIndex);
            MotionLog.error("MotionUtils", "motion name = " + motionName + " state = " + state);
            return state;
        }
        MotionLog.error("MotionUtils", "context == null || key is empty");
        return false;
    }

    /**
     * A null context or a null name gives "". A known key with no row gives null.
     */
    public static String getWakeUpPackageSetting(Context context, String motionName)
    {
        if(context == null)
        {
            return "";
        } else
        {
            String wakeUpPackageSetting = "";
            if(motionName != null)
                return Settings.System.getString(context.getContentResolver(), getWakeUpPropertyKey(motionName));
            return wakeUpPackageSetting;
        }
    }

    /**
     * Both branches switch the knuckle gesture off, and only the saved target differs. An enabled
     * gesture gets its default app back, and a disabled one gets "null;null".
     */
    public static void resetFingerJointMotion(Context context, String motionName)
    {
        String packageSetting;
        if(getFingerSenseState(context, motionName) == 1)
        {
            setFingerSenseSwitch(context, motionName, false);
            packageSetting = getFingerJointPackage(context, motionName);
        } else
        {
            setFingerSenseSwitch(context, motionName, false);
            packageSetting = "null;null";
        }
        saveFingerJointPackage(context, motionName, packageSetting);
    }

    /**
     * Both branches clear the bit first. For an enabled motion, syncMotionDefault then saves the
     * default app and, through saveWakeUpPackage, sets the bit again unless that default is
     * "null;null". A disabled motion gets "null;null" and stays off.
     */
    public static void resetWakeUpMotion(Context context, String motionName)
    {
        if(isWakeUpMotionEnabled(context, motionName))
        {
            setWakeUpMotionChecked(context, motionName, false);
            syncMotionDefault(context, motionName);
        } else
        {
            setWakeUpMotionChecked(context, motionName, false);
            clearWakeUpPackage(context, motionName);
        }
    }

    /**
     * Each motion's fallback pair is passed with its default key to
     * MotionReporter.getDefaultSetting. Letter O returns a fixed pair without any lookup. Unknown
     * names, a null context and a null name give the camera pair.
     */
    public static String getWakeUpPackage(Context context, String motionName)
    {
        String pkg = "com.hihonor.camera;com.hihonor.camera";
        if(context != null && motionName != null)
        {
            String key;
            if(motionName.equals("item_wakeup_fling_up_checkbox"))
            {
                key = "EasyWakeUp_Flick_Up";
            } else
            if(motionName.equals("item_wakeup_fling_down_checkbox"))
            {
                pkg = "com.android.contacts;com.android.contacts.activities.DialtactsActivity";
                key = "EasyWakeUp_Flick_Down";
            } else
            if(motionName.equals("item_wakeup_fling_left_checkbox"))
            {
                pkg = "com.android.browser;com.uc.browser.InnerUCMobile";
                key = "EasyWakeUp_Flick_left";
            } else
            if(motionName.equals("item_wakeup_fling_right_checkbox"))
            {
                return MotionReporter.getDefaultSetting(context, "EasyWakeUp_Flick_Right",
                        "com.android.contacts;com.android.mms.ui.ConversationList");
            } else
            if(motionName.equals("item_wakeup_fling_letter_o_checkbox"))
            {
                return "com.android.contacts;com.android.mms.ui.ConversationList";
            } else
            if(motionName.equals("item_wakeup_fling_letter_c_checkbox"))
            {
                key = "EasyWakeUp_Letter_C";
            } else
            if(motionName.equals("item_wakeup_fling_letter_e_checkbox"))
            {
                pkg = "com.android.browser;com.UCMobile.main.UCMobile";
                key = "EasyWakeUp_Letter_E";
            } else
            if(motionName.equals("item_wakeup_fling_letter_m_checkbox"))
            {
                pkg = "com.android.mediacenter;com.android.mediacenter.PageActivity";
                key = "EasyWakeUp_Letter_M";
            } else
            if(motionName.equals("item_wakeup_fling_letter_w_checkbox"))
            {
                pkg = "com.hihonor.android.totemweatherapp;com.hihonor.android.totemweatherapp.WeatherHome";
                key = "EasyWakeUp_Letter_W";
            } else
            {
                MotionLog.verbose("MotionUtils", "");
                return pkg;
            }
            pkg = MotionReporter.getDefaultSetting(context, key, pkg);
        }
        return pkg;
    }

    /**
     * Writes "null;null" and, through saveWakeUpPackage, clears the motion's bit. The value is
     * returned even when nothing was written because of a null context or empty name.
     */
    public static String clearWakeUpPackage(Context context, String motionItemName)
    {
        String packageDefault = "null;null";
        if(context != null && !TextUtils.isEmpty(motionItemName))
            saveWakeUpPackage(context, motionItemName, packageDefault);
        return packageDefault;
    }

    /**
     * Empty arguments or a name outside the four knuckle letters write nothing.
     */
    public static void saveFingerJointPackage(Context context, String motionItemName, String packageSetting)
    {
        if(context == null || TextUtils.isEmpty(motionItemName) || TextUtils.isEmpty(packageSetting))
            return;
        String fingerJointSettingKey = getFingerJointSettingKey(motionItemName);
        if(TextUtils.isEmpty(fingerJointSettingKey))
        {
            return;
        } else
        {
            Settings.System.putString(context.getContentResolver(), fingerJointSettingKey, packageSetting);
            return;
        }
    }

    /**
     * Applies an XML default to one of the four knuckle rows, named here by row key and not by
     * motion name. An empty name or value, and an unknown name, are only logged.
     */
    public static void saveFingerJointDefaultPackage(Context context, String name, String defaultPackage)
    {
        if(context == null)
            return;
        if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(defaultPackage))
        {
            if("persist.sys.fingerjoint.c".equals(name) || "persist.sys.fingerjoint.e".equals(name) || "persist.sys.fingerjoint.m".equals(name) || "persist.sys.fingerjoint.w".equals(name))
            {
                String currentSetting = Settings.System.getString(context.getContentResolver(), name);
                // A current value that is empty or no longer resolves is replaced by the XML
                // default. A user choice of "null;null" (no app) blocks this.
                if(TextUtils.isEmpty(currentSetting) || TextUtils.isEmpty(getMotionDisplayNameOrNull(currentSetting, context)))
                {
                    String storedSetting = MotionReporter.getUserSetting(context, name, "null");
                    if(!"null;null".equals(storedSetting))
                    {
                        MotionReporter.saveDefaultSetting(context, name, defaultPackage);
                        Settings.System.putString(context.getContentResolver(), name, defaultPackage);
                    }
                } else
                if("com.hihonor.android.totemweather;com.hihonor.android.totemweather.WeatherHome".equals(currentSetting))
                {
                    String weatherPackage = "com.hihonor.android.totemweatherapp;com.hihonor.android.totemweatherapp.WeatherHome";
                    if(!TextUtils.isEmpty(getMotionDisplayNameOrNull(weatherPackage, context)))
                    {
                        MotionReporter.saveDefaultSetting(context, name, defaultPackage);
                        Settings.System.putString(context.getContentResolver(), name, weatherPackage);
                    }
                } else
                {
                    MotionLog.verbose("MotionUtils", "");
                }
                return;
            }
        } else
        {
            MotionLog.error("MotionRestore", "saveFingerJointDefaultPackageFromXml | but name or value is empty !");
            return;
        }
        MotionLog.error("MotionRestore", "saveFingerJointDefaultPackageFromXml | but name is error : " + name);
    }

    /**
     * Without knuckle support it returns true at once. The package rows are filled first, then
     * each XML default applies itself with needInit. A failed or empty XML load returns false
     * before any row is written.
     */
    public static boolean saveFingerJointDefaultValue(Context context, boolean needInit)
    {
        if(!DeviceCapability.isFingerJointSupported())
            return true;
        List<MotionSettingDefault> parseFingerJointDefaultValue = null;
        try
        {
            parseFingerJointDefaultValue = MotionConfigReader.loadFingerJointConfig(context);
        }
        catch(Exception e)
        {
            LogMessageBuilder.logException(e, LogMessageBuilder.createBuilder("parseFingerJointDefaultValue error: "), "MotionUtils");
        }
        if(parseFingerJointDefaultValue != null && parseFingerJointDefaultValue.size() != 0)
        {
            String fingerJointMotionKeys[] = getFingerJointMotionKeys();
             for (String key : fingerJointMotionKeys) {
            String packageSetting;
            // Without needInit, every letter is rewritten. With needInit, a row is rewritten only
            // when it is empty, or, outside CN, when letter E still holds one of the browser
            // defaults.
            if (!needInit || TextUtils.isEmpty(packageSetting = getFingerJointPackageSetting(context, key)) || !isChinaRegion && ("com.android.browser;com.UCMobile.main.UCMobile".equals(packageSetting) || browserDefaultPackage.equals(packageSetting)) && "item_finger_joint_fling_letter_e_checkbox".equals(key)) {
                String fingerJointPackage = getFingerJointPackage(context, key);
                // A default app that does not resolve to a label is stored as "null;null", so the
                // row never points at a missing app.
                if (TextUtils.isEmpty(getMotionDisplayNameOrNull(fingerJointPackage, context))) {
                    fingerJointPackage = "null;null";
                }
                saveFingerJointPackage(context, key, fingerJointPackage);
            }
        }
            int size = parseFingerJointDefaultValue.size();
            for(int i = 0; i < size; i++)
            {
                MotionSettingDefault defaultValue = parseFingerJointDefaultValue.get(i);
                if(defaultValue != null)
                    defaultValue.saveDefaultValue(context, needInit);
            }
        }else
        {
            MotionLog.error("MotionRestore", "saveFingerJointMotionDefaultValue | but this motionList read from xml is empty !");
            return false;
        }
        return true;
    }

    /**
     * Accepts eight wake-up keys, four letters and four flicks, and records the XML default
     * through MotionReporter only. The active package rows in Settings.System are not touched.
     */
    public static void saveWakeUpDefaultPackage(Context context, String name, String defaultPackage)
    {
        if(context == null)
            return;
        if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(defaultPackage))
        {
            boolean isLetterKey = "EasyWakeUp_Letter_C".equals(name) || "EasyWakeUp_Letter_E".equals(name)
                    || "EasyWakeUp_Letter_M".equals(name);
            boolean isOtherKey = "EasyWakeUp_Letter_W".equals(name) || "EasyWakeUp_Flick_Down".equals(name)
                    || "EasyWakeUp_Flick_left".equals(name);
            if(!isLetterKey && !isOtherKey && !"EasyWakeUp_Flick_Right".equals(name) && !"EasyWakeUp_Flick_Up".equals(name))
            {
                MotionLog.error("MotionRestore", "saveWakeUpDefaultPackageFromXml | but name is error : " + name);
                return;
            } else
            {
                MotionReporter.saveDefaultSetting(context, name, defaultPackage);
                return;
            }
        } else
        {
            MotionLog.error("MotionRestore", "saveWakeUpDefaultPackageFromXml | but name or value is empty !");
            return;
        }
    }

    /**
     * Returns the knuckle motion names whose stored target package, the part before ";", equals
     * packageName. An empty packageName gives an empty list.
     */
    public static ArrayList getFingerJointMotionsUsingPackage(Context context, String packageName)
    {
        if(TextUtils.isEmpty(packageName))
        {
            MotionLog.info("MotionUtils", "usedInFingerJointPackage | packageName from intent is empty");
            return new ArrayList();
        }
        ArrayList motionKeys = new ArrayList(10);
        for (String motionKey : getFingerJointMotionKeys()) {
           String packageSetting = getFingerJointPackageSetting(context, motionKey);
           if(!TextUtils.isEmpty(packageSetting) && packageName.equals(packageSetting.split(";")[0])) {
                MotionLog.info("MotionUtils", "usedInFingerJointPackage | this package used : " + packageName);
                motionKeys.add(motionKey);

        }}
        return motionKeys;
    }

    /**
     * Wake-up counterpart of getFingerJointMotionsUsingPackage. It matches the package part of
     * each wake-up row, and rows that are empty or absent are skipped.
     */
    public static ArrayList getWakeUpMotionsUsingPackage(Context context, String packageName)
    {
        if(TextUtils.isEmpty(packageName))
        {
            MotionLog.info("MotionUtils", "usedInWakeUpPackage | packageName from intent is empty");
            return new ArrayList();
        }
        ArrayList motionKeys = new ArrayList(10);
        for (String motionKey : getWakeUpMotionKeys()) {
            String packageSetting = getWakeUpPackageSetting(context, motionKey);
            if(!TextUtils.isEmpty(packageSetting) && packageName.equals(packageSetting.split(";")[0])) {
                MotionLog.info("MotionUtils", "usedInWakeUpPackage | this package used : " + packageName);
                motionKeys.add(motionKey);
            }
        }
        return motionKeys;
    }

    /**
     * Writes the package row and then sets the bit to match: "null;null" clears it and any other
     * value sets it. Empty arguments write nothing, including no flag change.
     */
    public static void saveWakeUpPackage(Context context, String motionItemName, String packageDefault)
    {
        if(context == null || TextUtils.isEmpty(motionItemName) || TextUtils.isEmpty(packageDefault))
        {
            return;
        } else
        {
            Settings.System.putString(context.getContentResolver(), getWakeUpPropertyKey(motionItemName), packageDefault);

            setWakeUpMotionChecked(context, motionItemName, !"null;null".equals(packageDefault));
            return;
        }
    }

    /**
     * Example: letter M gives "persist.sys.easywakeup.m". Null and unknown names give the bare
     * prefix.
     */
    private static String getWakeUpPropertyKey(String motionName)
    {
        if(motionName != null)
        {
            if(motionName.equals("item_wakeup_fling_up_checkbox"))
            {
                return LogMessageBuilder.createBuilder("persist.sys.easywakeup").append(".up").toString();
            }
            if(motionName.equals("item_wakeup_fling_down_checkbox"))
            {
                return LogMessageBuilder.createBuilder("persist.sys.easywakeup").append(".down").toString();
            }
            if(motionName.equals("item_wakeup_fling_left_checkbox"))
            {
                return LogMessageBuilder.createBuilder("persist.sys.easywakeup").append(".left").toString();
            }
            if(motionName.equals("item_wakeup_fling_right_checkbox"))
            {
                return LogMessageBuilder.createBuilder("persist.sys.easywakeup").append(".right").toString();
            }
            if(motionName.equals("item_wakeup_fling_letter_o_checkbox"))
            {
                return LogMessageBuilder.createBuilder("persist.sys.easywakeup").append(".o").toString();
            }
            if(motionName.equals("item_wakeup_fling_letter_c_checkbox"))
            {
                return LogMessageBuilder.createBuilder("persist.sys.easywakeup").append(".c").toString();
            }
            if(motionName.equals("item_wakeup_fling_letter_e_checkbox"))
            {
                return LogMessageBuilder.createBuilder("persist.sys.easywakeup").append(".e").toString();
            }
            if(motionName.equals("item_wakeup_fling_letter_m_checkbox"))
            {
                return LogMessageBuilder.createBuilder("persist.sys.easywakeup").append(".m").toString();
            }
            if(motionName.equals("item_wakeup_fling_letter_w_checkbox"))
            {
                return LogMessageBuilder.createBuilder("persist.sys.easywakeup").append(".w").toString();
            } else
            {
                MotionLog.verbose("MotionUtils", "");
                return "persist.sys.easywakeup";
            }
        } else
        {
            MotionLog.verbose("MotionUtils", "");
            return "persist.sys.easywakeup";
        }
    }

    /**
     * Probes by reflection whether MRUtils has getMotionDetectionVersionCode. The answer picks the
     * XML path or the built-in path in the restore methods.
     */
    public static boolean hasMotionDetectionVersion() {
        try {
            MRUtils.class.getMethod("getMotionDetectionVersionCode");
            return true;
        } catch (NoSuchMethodException e) {
            MotionLog.error("MotionUtils", "getMotionDetectionVersionCode not existed");
            return false;
        }
    }

    /**
     * Resolves the component parsed by AppInfo with an explicit intent and returns the label of
     * the first match. An invalid setting or no match gives null.
     */
    private static String getAppLabel(String packageName, Context context)
    {
        AppInfo appInfo = new AppInfo(packageName);
        if(appInfo.isValid())
        {
            Intent intent = new Intent();
            intent.setComponent(appInfo.getComponentName());
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
            if(resolveInfos.size() > 0)
            {
                Iterator<ResolveInfo> iterator = resolveInfos.iterator();
                if(iterator.hasNext())
                {
                    ResolveInfo info = iterator.next();
                    return info.loadLabel(packageManager).toString();
                }
            }
        }
        return null;
    }

    /**
     * Saves the motion's default app through saveWakeUpPackage, which also sets or clears its bit,
     * and returns that app.
     */
    public static String syncMotionDefault(Context context, String motionName) {
        String packageName = getWakeUpPackage(context, motionName);
        saveWakeUpPackage(context, motionName, packageName);
        return packageName;
    }

    public static void setVolumeSideSlideMode(Context context, int volumeSideMode)
    {
        if(context == null)
        {
            return;
        } else
        {
            Settings.Secure.putInt(context.getContentResolver(), "volume_side_slide_mode", volumeSideMode);
            return;
        }
    }

    public static void setVolumeSideSlidePosition(Context context, int volumeSidePosition)
    {
        if(context == null)
        {
            return;
        } else
        {
            Settings.Secure.putInt(context.getContentResolver(), "volume_side_slide_position", volumeSidePosition);
            return;
        }
    }

    /**
     * Decimal counterpart of parseIntSafe. Bad input, null included, gives the same
     * Integer.MIN_VALUE.
     */
    public static int parseIntOrMin(String value)
    {
        int result;
        try
        {
            result = Integer.parseInt(value);
        }
        catch(NumberFormatException e)
        {
            MotionLog.error("MotionUtils", LogMessageBuilder.createBuilder("NumberFormatException = ").append(e.getMessage()).toString());
            result = Integer.MIN_VALUE;
        }
        return result;
    }

    /**
     * User 0 counts as the owner. The current user is fetched twice, once for the log and once for
     * the result.
     */
    public static boolean isCurrentUserOwner() {
        MotionLog.info("MotionUtils",
                LogMessageBuilder.createBuilder("getCurrentUser = ").append(ActivityManagerEx.getCurrentUser()).toString());
        return ActivityManagerEx.getCurrentUser() == 0;
    }

    public static boolean isMultiWindowDisabled() {
        return SystemPropertiesEx.getBoolean("msc.disable_multiwindow", false);
    }

    public static boolean isNetworkNotSupported(Context context) {
        return isConnectivityUnsupported(context);
    }

    public static String getKnuckleGestureType() {
        return SystemPropertiesEx.get("msc.config.knucklegesture", "Qeexo");
    }

    public static boolean isMultiWindowOptimized() {
        return SystemPropertiesEx.getBoolean("msc.config.multiwindow_optimization", false);
    }

    /**
     * True unless the language is zh and the region is CN, both compared without regard to case.
     */
    public static boolean isNotChineseLocale() {
        String language = SystemPropertiesEx.get("ro.product.locale.language", "");
        String region = SystemPropertiesEx.get("ro.product.locale.region", "");
        return (!"zh".equalsIgnoreCase(language) || !"CN".equalsIgnoreCase(region));
    }

    /**
     * Prefix test on the cached platform string. "UNDEFINED" matches neither this test nor the one
     * in isQcomPlatform.
     */
    public static boolean isMTKPlatform() {
        return boardPlatform.startsWith("mt");
    }

    public static boolean isQcomPlatform() {
        return boardPlatform.startsWith("msm");
    }

    /**
     * Any non-empty value of the property counts as ring mode, whatever its content.
     */
    public static boolean isRingModeEnabled() {
        String strValue = SystemPropertiesEx.get("msc.config.curved_side_disp", "");
        MotionLog.info("MotionUtils", "is ring mode =" + strValue);
        return !TextUtils.isEmpty(strValue);
    }

    /**
     * Tells whether this is an oversea build (product region other than CN).
     *
     * @return true outside the CN region
     */
    public static boolean isOverseaVersion() {
        return !isChinaRegion;
    }

    /**
     * Tells whether knuckle split screen is unavailable: multi-window disabled or optimized away.
     *
     * @return true when split screen is not offered
     */
    public static boolean isSplitScreenUnsupported() {
        return isMultiWindowDisabled() || isMultiWindowOptimized();
    }

    /**
     * Gives the edge volume control switch (0 off, default 1 on).
     *
     * @param context context
     * @return the switch state
     */
    public static int getEdgeVolumeControlMode(Context context) {
        return getMotionState(context, "item_edge_volume_control_switch", 1);
    }
}
