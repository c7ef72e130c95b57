/*
 * Answers the system settings app through call() so that the motion and gesture menus can decide
 * what to show. It reports whether a top-level entry should appear, whether a search result under
 * a given page should appear, and the dynamic title and summary text for some entries. A page
 * class name, taken from arg or from the extras, is mapped to a type from 0 to 3, and that type
 * picks the branch. Search checks build a map from localized title text to a Boolean and look the
 * search text up in it. MotionUtils.needsTailoredConfig() decides whether the new-UI map or the
 * old-UI map is built, and every branch reads the context that onCreate stores. The insert,
 * update, delete and query methods hold no data.
 */
package com.hihonor.motionsettings;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.motionservice.R;
import com.hihonor.motionservice.common.MotionConfig;
import com.hihonor.motionsettings.utils.MotionSettingsUtils;
import feature.DeviceCapability;
import helper.LogMessageBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MotionServiceForSettingProvider extends ContentProvider {
    /**
     * Method name that settings passes to call() to ask whether a top-level menu entry, named by
     * its class in arg, should appear; the answer goes under KEY_CHECK_MOTION_IS_SUPPORT.
     */
    public static final String METHOD_CHECK_MOTION_IS_SUPPORT = "checkMenuIsSupportToShow";
    /**
     * Bundle key that carries the boolean answer for both check methods, so callers read the same
     * key whichever check they made.
     */
    public static final String KEY_CHECK_MOTION_IS_SUPPORT = "IS_SUPPORT";
    /**
     * Method name for search results: arg holds the result's displayed title text, and the page
     * class name comes in the extras under KEY_CLASS_NAME.
     */
    public static final String METHOD_CHECK_RES_IS_SUPPORT = "checkResIsSupportToSearch";
    public static final String KEY_CLASS_NAME = "className";
    /**
     * Method name for dynamic text: the entry is chosen by an integer string in the extras under
     * KEY_DATA_KEY_REFERENCE, and the result comes back under KEY_DYNAMIC_TITLE and
     * KEY_DYNAMIC_SUMMARY_ON.
     */
    public static final String METHOD_GET_DYNAMIC_SEARCH_DATA = "getDynamicSearchData";
    public static final String KEY_DYNAMIC_TITLE = "dynamic_title";
    public static final String KEY_DYNAMIC_SUMMARY_ON = "dynamic_summary_on";
    public static final String KEY_DATA_KEY_REFERENCE = "data_key_reference";
    /**
     * These four class names are the only values both switches in call() recognise; they map to
     * types 0, 1, 2 and 3 in this order, and any other name stays UNKNOWN_TYPE and gets a false
     * answer.
     */
    public static final String MOTION_SETTINGS_MAIN = "com.hihonor.motionsettings.tutorial.MotionScenesSettingsForSettings";
    public static final String MOTION_SETTINGS_MAIN_NORMAL = "com.hihonor.motionsettings.search.MotionScenesSettingsNormalForSettings";
    public static final String MOTION_SETTINGS_MAIN_OLD = "com.hihonor.motionsettings.search.MotionScenesSettingsOldForSettings";
    public static final String MOTION_SETTINGS_SWING_MAIN =
            "com.hihonor.motionsettings.swing.SwingSmartPerceptionActivityForSettings";
    private static final String TAG = "MotionServiceForSettingProvider";
    private static final int UNKNOWN_TYPE = -1;
    /**
     * Assigned in onCreate and read by every branch of call(); before onCreate runs it is null,
     * and several branches check for that before building their maps.
     */
    private Context mContext;

    /**
     * Rebuilds the whole title-to-visibility map on every call, so the answer reflects device
     * state at that moment, then returns the value stored for categoryKey; a key that is absent
     * gives false.
     */
    private boolean isCategorySupported(String categoryKey) {
        boolean isResultNeedShow = false;
        // create set
        Map<String, Boolean> setCategory;
        // This is the same test call() uses to choose between case 1 and case 2, so case 1 always
        // reaches the component list and case 2 always reaches the cloud config.
        if (MotionUtils.needsTailoredConfig()) {
            // value use component list
            setCategory = getComponentList(mContext);
        } else {
            // value use cloud config
            setCategory = getCloudConfig(mContext);
        }
        //find item from set
        Iterator<Map.Entry<String, Boolean>> iterator = setCategory.entrySet().iterator();
        // The keys are resource strings resolved in the current locale, so a match needs the
        // caller's text to equal that text exactly; if two resources resolve to the same text, the
        // HashMap keeps only the value put last.
        while (iterator.hasNext()) {
            Map.Entry<String, Boolean> entry = iterator.next();
            // categoryKey is never null here because call() returns early on an empty or null arg.
            if (categoryKey.equals(entry.getKey())) {
                isResultNeedShow = entry.getValue();
                break;
            }
        }
        return isResultNeedShow;
    }

    /**
     * Builds the title-to-visibility map for the old UI's search entries, computing each condition
     * from config switches, MotionsManager support for a motion id, and DeviceCapability checks.
     */
    private Map<String, Boolean> getCloudConfig(Context context) {
        // search entries of the old UI
        MotionsManager motionsManager = new MotionsManager(context);
        // Each of these three flags needs both the named config switch and MotionsManager support
        // for the paired id; they are computed once and reused by several entries below.
        boolean isPickupUp = MotionConfig.isMotionConfigSupported(context, "motion_pickup")
                && motionsManager.isMotionSupported(100);
        boolean isFrontProximity = MotionConfig.isMotionConfigSupported(context, "motion_proximity")
                && motionsManager.isMotionSupported(300);
        boolean isFlipUp = MotionConfig.isMotionConfigSupported(context, "motion_flip")
                && motionsManager.isMotionSupported(200);
        // The 10 is only the starting capacity; the map grows as the many titles below are added.
        Map<String, Boolean> setCategory = new HashMap<>(10);
        // The main motion settings title is always visible in the old UI's search.
        setCategory.put(MotionSettingsUtils.getStringSafely(context, R.string.motion_settings), true);
        // The order of this chain matters: each LogMessageBuilder call receives the title returned
        // by the call before it plus the next resource id, and returns the title passed on, so
        // inserting or moving a call changes which condition every later title is paired with.
        String title = LogMessageBuilder.addTitle(isFlipUp, setCategory,
                MotionSettingsUtils.getStringSafely(context, R.string.motion_flip_title),
                context, R.string.motion_pickup_title_wifionly);
        // This title, returned by the chain, is stored directly, and only a pickup-capable tablet
        // with pickup support gets true.
        setCategory.put(title, isPickupUp && DeviceCapability.isPickupCapable()
                && MotionSettingsUtils.isTabletDevice());
        // The string handed in here is the pad or phone pickup title, chosen by isTabletDevice,
        // rather than the title returned by the call before.
        title = LogMessageBuilder.addTitle(isPickupUp, setCategory,
                MotionSettingsUtils.getStringSafely(context, MotionSettingsUtils.isTabletDevice()
                        ? R.string.motion_pickup_title_pad : R.string.motion_pickup_title),
                context, R.string.motion_proximity_title);
        title = LogMessageBuilder.addTitle(MotionConfig.isMotionConfigSupported(context, "motion_proximity")
                && motionsManager.isMotionSupported(300), setCategory, title,
                context, R.string.motion_triple_finger_screenshot_title);
        title = LogMessageBuilder.addTitle(MotionConfig.isMotionConfigSupported(context, "motion_triple_finger")
                && motionsManager.isMotionSupported(1500), setCategory, title,
                context, R.string.motion_wakeup_double_title);
        title = LogMessageBuilder.addTitle(DeviceCapability.isSmartShortcutSupported()
                && motionsManager.isMotionSupported(1301), setCategory, title,
                context, R.string.motion_smart_shotcut_title_old);
        // putTitle takes no condition argument, unlike addTitle, and its returned title feeds the
        // next call like the others.
        title = LogMessageBuilder.putTitle(setCategory, title,
                context, R.string.motion_wakeup_draw_title_new);
        title = LogMessageBuilder.putTitle(setCategory, title,
                context, R.string.motion_split_screen_title);
        // This condition needs screen recording support and both multi-window checks to be false.
        title = LogMessageBuilder.addTitle(DeviceCapability.isScreenRecordingSupported()
                && !MotionUtils.isMultiWindowOptimized() && !MotionUtils.isMultiWindowDisabled(),
                setCategory, title, context, R.string.motion_flip_mute_call_summary);
        title = LogMessageBuilder.addTitle(MotionConfig.isMotionConfigSupported(context, "motion_flip")
                && motionsManager.isMotionSupported(200) && !MotionUtils.isNetworkNotSupported(context),
                setCategory, title, context, R.string.motion_flip_mute_clock_summary);
        title = LogMessageBuilder.addTitle(MotionConfig.isMotionConfigSupported(context, "motion_flip")
                && motionsManager.isMotionSupported(200), setCategory, title,
                context, R.string.motion_pickup_reduce_call_summary);
        title = LogMessageBuilder.addTitle(isPickupUp && DeviceCapability.isPickupVolumeSupported()
                && !MotionConfig.isPickupVolumeBlocked(context), setCategory, title,
                context, R.string.motion_pickup_reduce_clock_summary);
        title = LogMessageBuilder.addTitle(isPickupUp && DeviceCapability.isPickupVolumeSupported(),
                setCategory, title, context, R.string.motion_pickup_wakeup_device);
        title = LogMessageBuilder.addTitle(isPickupUp && DeviceCapability.isPickupCapable(),
                setCategory, title, context, R.string.motion_proximity_answer_summary);
        title = LogMessageBuilder.addTitle(isFrontProximity && !MotionUtils.isNetworkNotSupported(context),
                setCategory, title, context, R.string.motion_proximity_dial_summary);
        // The last title of the first chain is stored with isFrontProximity alone.
        setCategory.put(title, isFrontProximity);
        // The property is read with "false" as its default, so only the exact string "true"
        // counts; for example, an unset property yields "false" and the entry then depends on
        // MotionUtils.isQcomPlatform().
        String sensorHubConfig = SystemPropertiesEx.get("msc.config.sensorhub", "false");
        // The title is reset to a fresh resource string here, starting a second chain that does
        // not carry on from the title stored above.
        title = MotionSettingsUtils.getStringSafely(context, R.string.motion_proximity_smart_speaker_summary);
        title = LogMessageBuilder.addTitle(isFrontProximity
                && ("true".equals(sensorHubConfig) || MotionUtils.isQcomPlatform()), setCategory, title,
                context, R.string.motion_proximity_smart_bluetoothset_summary);
        title = LogMessageBuilder.addTitle(isFrontProximity
                && ("true".equals(sensorHubConfig) || MotionUtils.isQcomPlatform()), setCategory, title,
                context, R.string.motion_wakeup_fling_letter_c);
        title = LogMessageBuilder.putTitle(setCategory, title,
                context, R.string.motion_wakeup_fling_letter_e);
        title = LogMessageBuilder.putTitle(setCategory, title,
                context, R.string.motion_wakeup_fling_letter_m);
        title = LogMessageBuilder.putTitle(setCategory, title,
                context, R.string.motion_wakeup_fling_letter_w);
        // The last title of the second chain is stored with screen recording support alone.
        setCategory.put(title, DeviceCapability.isScreenRecordingSupported());
        return setCategory;
    }

    /**
     * Builds the title-to-visibility map for the new UI's search entries. A null context returns
     * an empty map, so every lookup in isCategorySupported then gives false.
     */
    private Map<String, Boolean> getComponentList(Context context) {
        // search entries of the new UI
        Map<String, Boolean> setCategory = new HashMap<>(10);
        if (context != null) {
            MotionsManager manager = new MotionsManager(context);
            // The new-UI main title is always visible.
            setCategory.put(MotionSettingsUtils.getStringSafely(context, R.string.motion_settings_new), true);
            String title = MotionSettingsUtils.getStringSafely(context, R.string.swing_motion_title);
            // A new chain starts from the title handed in here; each returned title is what the
            // next call receives, so the order of the calls decides the pairings.
            title = LogMessageBuilder.addTitle((DeviceCapability.isSwingCapable()
                    && DeviceCapability.hasCapability(1)),
                    setCategory, title, context, R.string.motion_split_screen_title_new);
            title = LogMessageBuilder.addTitle((DeviceCapability.isScreenRecordingSupported()
                    && !MotionUtils.isMultiWindowDisabled() && !MotionUtils.isMultiWindowOptimized()),
                    setCategory, title, context, R.string.motion_screen_recording_title);
            // Besides screen recording support, this condition requires the screen recorder
            // package to be installed, as checked through the package manager.
            title = LogMessageBuilder.addTitle((DeviceCapability.isScreenRecordingSupported()
                    && MotionUtils.isPackageInstalled(context.getPackageManager(), "com.hihonor.screenrecorder")),
                    setCategory, title, context, R.string.motion_screen_shot_title);
            title = LogMessageBuilder.addTitle((DeviceCapability.isScreenRecordingSupported()
                            || (MotionConfig.isMotionConfigSupported(context, "motion_triple_finger")
                            && manager.isMotionSupported(1500))),
                    setCategory, title, context, R.string.motion_quick_call_title);
            // The same config-plus-support test as in the old-UI map; its result is stored with
            // the chain's last title just below.
            boolean isFrontProximity = (MotionConfig.isMotionConfigSupported(context,
                            "motion_proximity") && manager.isMotionSupported(300));
            setCategory.put(title, isFrontProximity);
            // These two sensor checks use the same ids, 200 and 100, that case 21 in call()
            // checks.
            boolean isGyroscopeEnable = DeviceCapability.hasSensor(200, context);
            boolean isProximityEnable = DeviceCapability.hasSensor(100, context);
            // The title is reset to a fresh string, so this chain does not continue from the title
            // stored above.
            title = MotionSettingsUtils.getStringSafely(context, R.string.motion_muting_reduce_call_title_1);
            // isSensorCombination takes the three sensor combinations in turn: isGyroscopeEnable
            // without isProximityEnable, then the reverse, then both. At most one of them is
            // true, so at most one of these three titles is enabled. These are the same three
            // combinations that case 21 in call() uses.
            boolean isSensorCombination = isGyroscopeEnable && !isProximityEnable;
            title = LogMessageBuilder.addTitle((isSensorCombination),
                    setCategory, title, context, R.string.motion_muting_reduce_call_title_2);
            isSensorCombination = !isGyroscopeEnable && isProximityEnable;
            title = LogMessageBuilder.addTitle((isSensorCombination),
                    setCategory, title, context, R.string.motion_muting_reduce_call_title);
            isSensorCombination = isGyroscopeEnable && isProximityEnable;
            title = LogMessageBuilder.addTitle(isSensorCombination,
                    setCategory, title, context, R.string.motion_screen_snapshot_title);
            // The condition requires both the camera app to be installed and camera gesture
            // support.
            title = LogMessageBuilder.addTitle(
                    ((DeviceCapability.isAppInstalled(context, "com.hihonor.camera")
                            && DeviceCapability.isCameraGestureSupported())),
                    setCategory, title, context, R.string.motion_finger_screen_shot);
            title = LogMessageBuilder.putTitle(
                    setCategory, title, context, R.string.motion_triple_finger_screenshot_title);
            // Triple-finger screenshot needs the config switch, motion 1500 support and the
            // all-supported capability; the flag is used once below.
            boolean isTripleFingerScreenShot = (MotionConfig.isMotionConfigSupported(context,
                    "motion_triple_finger")
                    && manager.isMotionSupported(1500)
                    && DeviceCapability.isTripleFingerAllSupported());
            title = LogMessageBuilder.addTitle(isTripleFingerScreenShot, setCategory, title,
                    context, R.string.motion_finger_screen_shot_all);
            title = LogMessageBuilder.putTitle(setCategory, title,
                    context, R.string.motion_finger_screen_shot_part);
            title = LogMessageBuilder.putTitle(setCategory, title,
                    context, R.string.motion_finger_screen_shot_scroll);
            // 加上屏幕录制的开关，用来显示
            setCategory.put(title, DeviceCapability.isScreenRecordingSupported());

            // The on-screen title is always visible in the new UI.
            setCategory.put(MotionSettingsUtils.getStringSafely(context, R.string.motion_on_screen_title), true);
            // canPickupUp is reassigned further down with a different condition, so this value is
            // only used by the chain immediately below.
            boolean canPickupUp = MotionConfig.isMotionConfigSupported(context, "motion_pickup") &&
                    DeviceCapability.isPickupCapable() &&
                    manager.isMotionSupported(100);
            // canKeyUp and canHoverKeyUp share the smart-shortcut requirement but differ in motion
            // id, 1301 versus 1304.
            boolean canKeyUp = manager.isMotionSupported(1301) &&
                    DeviceCapability.isSmartShortcutSupported();
            boolean canHoverKeyUp = manager.isMotionSupported(1304) &&
                    DeviceCapability.isSmartShortcutSupported();
            boolean isGazeLock = DeviceCapability.isSwingCapable() &&
                    DeviceCapability.hasCapability(38);
            title = LogMessageBuilder.addTitle((canPickupUp),
                    setCategory, MotionSettingsUtils.getStringSafely(context, (MotionSettingsUtils.isTabletDevice() ? R.string.motion_pick_up_on_screen_pad : R.string.motion_pick_up_on_screen)),
                    context, R.string.motion_double_click_on_screen);
            // The click entry needs canKeyUp without canHoverKeyUp, so on a device that supports
            // both, only the hover entry can be on; case 20 in call() gives the same precedence
            // through canClickKeyResult.
            title = LogMessageBuilder.addTitle((!canHoverKeyUp && canKeyUp),
                    setCategory, title,
                    context, R.string.motion_single_click_on_screen);
            title = LogMessageBuilder.addTitle((canHoverKeyUp),
                    setCategory, title, context, R.string.motion_on_screen_hover_title);
            setCategory.put(title, isGazeLock);
            // tm stays null when the system service is missing or not a TelephonyManager, and the
            // flip-mute entries below treat null differently from a present manager.
            TelephonyManager tm = null;
            Object service = context.getSystemService(Context.TELEPHONY_SERVICE);
            if (service instanceof TelephonyManager) {
                tm = (TelephonyManager) service;
            }
            int isVoiceCapable = 0;
            // config_voice_capable is looked up by name in the platform's resources; getIdentifier
            // returns 0 when it is not found, and the value then stays false, so isVoiceCapable is
            // 0.
            Resources resources = context.getResources();
            if (resources != null) {
                boolean boolResult = false;
                int resID = resources.getIdentifier("config_voice_capable", "bool", "android");
                if (resID != 0) {
                    boolResult = resources.getBoolean(resID);
                }
                isVoiceCapable = boolResult ? 1 : 0;
            }
            // A second MotionsManager is created here; its support checks are used only for the
            // reassigned canPickupUp.
            MotionsManager motionsManager = new MotionsManager(context);
            // Now requires pickup volume support and a supported network as well; the earlier
            // pickup-capable check is not part of this condition.
            canPickupUp = MotionConfig.isMotionConfigSupported(context, "motion_pickup") &&
                    motionsManager.isMotionSupported(100) &&
                    DeviceCapability.isPickupVolumeSupported() &&
                    !MotionUtils.isNetworkNotSupported(context);
            // Only when canPickupUp holds are the two volume titles added, and exactly one of them
            // is true: pad on a tablet, phone otherwise. When it fails, neither key exists and
            // both look up as false.
            if (canPickupUp) {
                // motion_pick_up_reduce_volume_pad
                setCategory.put(MotionSettingsUtils.getStringSafely(context, R.string.motion_pick_up_reduce_volume_pad),
                        MotionSettingsUtils.isTabletDevice());
                // motion_pick_up_reduce_volume
                setCategory.put(MotionSettingsUtils.getStringSafely(context, R.string.motion_pick_up_reduce_volume), !MotionSettingsUtils.isTabletDevice());
            }
            // motion_flip_mute_volume_pad
            title = LogMessageBuilder.addTitle(((tm == null) || (isVoiceCapable != 0))
                            && MotionSettingsUtils.isTabletDevice(),
                    setCategory, MotionSettingsUtils.getStringSafely(context, R.string.motion_flip_mute_volume_pad),
                    context, R.string.motion_flip_mute_volume);
            // By Java precedence this reads ((tm != null && isVoiceCapable == 0) ||
            // isTabletDevice()) ? false : true; for example, a phone with a TelephonyManager and
            // isVoiceCapable 1 gives (true && false) || false, which is false, so the value stored
            // is true, while any tablet stores false.
            setCategory.put(title, tm != null && isVoiceCapable == 0 || MotionSettingsUtils.isTabletDevice() ? false : true);
        }
        // The map is empty only when the context was null.
        return setCategory;
    }

    /**
     * Only logs the request; no rows are deleted and 0 is returned.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        MotionLog.i(TAG, "for setting delete");
        return 0;
    }

    /**
     * No MIME type is reported for any URI.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Only logs the request; nothing is stored, and the null return means no row URI is created.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        MotionLog.i(TAG, "for setting insert");
        return null;
    }

    /**
     * Stores the provider's context for later use by call() and the map builders.
     */
    @Override
    public boolean onCreate() {
        mContext = getContext();
        return false;
    }

    /**
     * No rows are exposed through query; all answers go through call().
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return null;
    }

    /**
     * Only logs the request; 0 rows are reported as changed.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        MotionLog.i(TAG, "for setting update");
        return 0;
    }

    /**
     * Dispatches on method. The three if blocks test different constants, so at most one of them
     * builds the bundle, and an unknown method returns null.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        MotionLog.i(TAG, " call method = " + method + " ; categoryKey = " + arg);
        // TextUtils.isEmpty is true for both null and "", so each method needs a non-empty arg and
        // otherwise gets a null reply.
        if (TextUtils.isEmpty(arg)) {
            return null;
        }
        // Stays null unless one of the three method names matches.
        Bundle bundle = null;
        // 该方法是从一级页面判断条目是否支持，根据新老UI，显示对应的条目
        // isSupport来判断一级页面，是否添加该条目的跳转
        if (METHOD_CHECK_MOTION_IS_SUPPORT.equals(method)) {
            bundle = new Bundle();
            // Here arg is a page class name and is mapped to a type; a name outside the four
            // constants leaves UNKNOWN_TYPE and reaches the default branch.
            int type = UNKNOWN_TYPE;
            MotionLog.i(TAG, "categoryKey className = " + arg);
            switch (arg) {
                case MOTION_SETTINGS_MAIN:
                    type = 0;
                    break;
                case MOTION_SETTINGS_MAIN_NORMAL:
                    type = 1;
                    break;
                case MOTION_SETTINGS_MAIN_OLD:
                    type = 2;
                    break;
                case MOTION_SETTINGS_SWING_MAIN:
                    type = 3;
                    break;
                default:
                    break;
            }

            boolean isSupportShow = false;
            switch (type) {
                case 0:
                    // The edge page shows only with ring-edge support and ring mode enabled; only
                    // then does the bundle also get DYNAMIC_SUMMARY_ONE, the text for the edge
                    // volume switch state read through getMotionState.
                    if (DeviceCapability.isRingEdgeSupported(mContext) && MotionUtils.isRingModeEnabled()) {
                        int status = MotionUtils.getMotionState(mContext,
                                "item_edge_volume_control_switch",
                                1);
                        final String dynamicSummaryOne = MotionSettingsUtils.getSwitchStateText(
                                mContext, status);
                        isSupportShow = true;
                        bundle.putString("DYNAMIC_SUMMARY_ONE", dynamicSummaryOne);
                    }
                    break;
                case 1:// 判断新UI是否需要显示
                    // Cases 1 and 2 are opposites, so for a given needsTailoredConfig() result
                    // exactly one of the normal and old main pages is reported as shown.
                    isSupportShow = MotionUtils.needsTailoredConfig();
                    break;
                case 2:// 判断老UI是否需要显示
                    isSupportShow = !MotionUtils.needsTailoredConfig();
                    break;
                case 3:
                    // The swing page shows when getSmartPerceptionItems returns at least one item.
                    isSupportShow = MotionSettingsUtils.getSmartPerceptionItems(mContext).size() > 0;
                    break;
                default:
                    MotionLog.e(TAG, "unknown class name from settings !");
                    isSupportShow = false;
                    break;
            }
            MotionLog.i(TAG, "checkMenuIsSupportToShow className = " + arg
                    + "  isSupportShow = " + isSupportShow);
            // The key is set in every path of this method, and is false for unknown class names.
            bundle.putBoolean(KEY_CHECK_MOTION_IS_SUPPORT, isSupportShow);
        }
        // 该方法是从各自页面，显示焦点到对应的条目
        // IS_SUPPORT 来判断是否是可以获取焦点的条目，
        if (METHOD_CHECK_RES_IS_SUPPORT.equals(method)) {
            // Here arg is the text of a search result and the page comes from the extras; missing
            // extras or a missing className both answer false.
            bundle = new Bundle();
            if (null != extras) {
                String className = extras.getString(KEY_CLASS_NAME, null);
                MotionLog.i(TAG, METHOD_CHECK_RES_IS_SUPPORT + " categoryKey = " + arg
                        + " className = " + className);
                if (className != null) {
                    int type = UNKNOWN_TYPE;
                    switch (className) {
                        case MOTION_SETTINGS_MAIN:
                            type = 0;
                            break;
                        case MOTION_SETTINGS_MAIN_NORMAL:
                            type = 1;
                            break;
                        case MOTION_SETTINGS_MAIN_OLD:
                            type = 2;
                            break;
                        case MOTION_SETTINGS_SWING_MAIN:
                            type = 3;
                            break;
                        default:
                            break;
                    }
                    boolean isResultNeedShow = false;
                    switch (type) {
                        case 0:// edge volume control entries
                            // The edge map stays empty when mContext is null or ring-edge support
                            // or ring mode is missing, and the lookup then gives false.
                            Map<String, Boolean> edgeCategory = new HashMap<>(10);
                            if (mContext != null) {
                                if (DeviceCapability.isRingEdgeSupported(mContext) && MotionUtils.isRingModeEnabled()) {
                                    // Any edge volume control mode other than 0 counts as set,
                                    // which enables the position and tutorial titles below.
                                    boolean isEdgeModeSet = MotionUtils.getEdgeVolumeControlMode(mContext) != 0;
                                    // The first call passes true with the edge volume control
                                    // title, and each returned title feeds the next call in order.
                                    String edgeTitle = LogMessageBuilder.addTitle(true, edgeCategory,
                                            MotionSettingsUtils.getStringSafely(mContext,
                                                    R.string.edge_volume_control),
                                            mContext, R.string.edge_volume_control_position_both);
                                    edgeTitle = LogMessageBuilder.addTitle(isEdgeModeSet, edgeCategory, edgeTitle,
                                            mContext, R.string.edge_volume_control_position_left);
                                    edgeTitle = LogMessageBuilder.addTitle(isEdgeModeSet, edgeCategory, edgeTitle,
                                            mContext, R.string.edge_volume_control_position_right);
                                    edgeTitle = LogMessageBuilder.addTitle(isEdgeModeSet, edgeCategory, edgeTitle,
                                            mContext, R.string.edge_volume_control_tutorial);
                                    // The last title of the chain is visible only for the owner
                                    // user.
                                    edgeCategory.put(edgeTitle, MotionUtils.isCurrentUserOwner());
                                } else {
                                    MotionLog.d("MotionInfoUtils", "this device is not suppout ring edge side");
                                }
                            }
                            Iterator<Map.Entry<String, Boolean>> edgeIterator =
                                    edgeCategory.entrySet().iterator();
                            // Same linear lookup as isCategorySupported, but over this page's own
                            // map; no match leaves false.
                            while (edgeIterator.hasNext()) {
                                Map.Entry<String, Boolean> entry = edgeIterator.next();
                                if (arg.equals(entry.getKey())) {
                                    isResultNeedShow = entry.getValue();
                                    break;
                                }
                            }
                            break;
                        case 1:// 判断新UI条目搜索结果是否需要显示
                            // New-UI search results answer only while the tailored config is
                            // active; otherwise they are hidden even if the text matches.
                            if (MotionUtils.needsTailoredConfig()) {
                                isResultNeedShow = isCategorySupported(arg);
                            } else {
                                isResultNeedShow = false;
                                MotionLog.i(TAG,
                                        "old view .so new search result don`t show");
                            }
                            break;
                        case 2:
                            // Old-UI results use the opposite condition, so one text is never
                            // answered true from both pages at once.
                            if (!MotionUtils.needsTailoredConfig()) {
                                isResultNeedShow = isCategorySupported(arg);
                            } else {
                                isResultNeedShow = false;
                                MotionLog.i(TAG,
                                        "new view .so old search result don`t show");
                            }
                            break;
                        case 3:
                            // Builds the swing page's own map; with mContext null it stays empty
                            // and every search text answers false.
                            Map<String, Boolean> setCategory = new HashMap<>(10);
                            if (mContext != null) {
                                // The wisdom and gaze-screen-on titles are put directly, each
                                // visible whenever isSwingCapable() is true.
                                setCategory.put(MotionSettingsUtils.getStringSafely(mContext,
                                        R.string.swing_motion_wisdom_title),
                                        DeviceCapability.isSwingCapable());
                                setCategory.put(MotionSettingsUtils.getStringSafely(mContext,
                                        R.string.swing_motion_gaze_screen_on),
                                        DeviceCapability.isSwingCapable());
                                String smartPerception = MotionSettingsUtils.getStringSafely(mContext,
                                        R.string.motion_watch_screen_reduce_call);
                                // From here each call gets the title returned by the one before,
                                // starting with the reduce-call title, so the order fixes the
                                // pairing of titles and conditions.
                                smartPerception = LogMessageBuilder.addTitle((DeviceCapability.isSwingCapable() &&
                                        DeviceCapability.isSwingTitleSupported()), setCategory,
                                        smartPerception, mContext, R.string.swing_motion_title);
                                smartPerception = LogMessageBuilder.addTitle((DeviceCapability.isSwingCapable() &&
                                        DeviceCapability.hasCapability(1)),
                                        setCategory,
                                        smartPerception, mContext,
                                        R.string.swing_spaced_slip_screen_title);
                                smartPerception = LogMessageBuilder.addTitle((DeviceCapability.isSwingCapable() &&
                                        DeviceCapability.isGrabCaptureSupported()), setCategory,
                                        smartPerception, mContext,
                                        R.string.swing_grab_screen_capture_title);
                                smartPerception = LogMessageBuilder.addTitle((DeviceCapability.isSwingCapable() &&
                                        DeviceCapability.hasCapability(31)),
                                        setCategory,
                                        smartPerception, mContext,
                                        R.string.swing_spaced_pressure_title);
                                smartPerception = LogMessageBuilder.addTitle((DeviceCapability
                                        .isSwingCapable() && DeviceCapability.hasCapability(
                                        37)),
                                        setCategory, smartPerception, mContext,
                                        R.string.motion_swing_pay_title_change);
                                // This condition alone does not involve isSwingCapable(); it needs
                                // hasSlideUpGuide and a Chinese locale according to
                                // MotionUtils.isNotChineseLocale().
                                smartPerception = LogMessageBuilder.addTitle((DeviceCapability
                                        .hasSlideUpGuide(mContext)) && !MotionUtils.isNotChineseLocale(),
                                        setCategory, smartPerception, mContext,
                                        R.string.swing_guide_slide_up_title);
                                smartPerception = LogMessageBuilder.addTitle((DeviceCapability
                                        .isSwingCapable() && DeviceCapability.hasCapability(
                                        33)),
                                        setCategory, smartPerception, mContext,
                                        R.string.swing_guide_slide_down_title);
                                smartPerception = LogMessageBuilder.addTitle((DeviceCapability
                                        .isSwingCapable() && DeviceCapability.hasCapability(
                                        34)),
                                        setCategory, smartPerception, mContext,
                                        R.string.swing_guide_slide_right_title);
                                smartPerception = LogMessageBuilder.addTitle((DeviceCapability
                                        .isSwingCapable() && DeviceCapability.hasCapability(
                                        35)),
                                        setCategory, smartPerception, mContext,
                                        R.string.swing_guide_slide_left_title);
                                // The final title of the chain is stored with swing capability
                                // plus capability 36.
                                setCategory.put(smartPerception, DeviceCapability.isSwingCapable() &&
                                        DeviceCapability.hasCapability(36));
                            }
                            Iterator<Map.Entry<String, Boolean>> it =
                                    setCategory.entrySet().iterator();
                            while (it.hasNext()) {
                                Map.Entry<String, Boolean> entry = it.next();
                                if (arg.equals(entry.getKey())) {
                                    isResultNeedShow = entry.getValue();
                                    break;
                                }
                            }
                            break;
                        default:
                            MotionLog.e(TAG, "unknown class name from settings !");
                            isResultNeedShow = false;
                            break;
                    }
                    MotionLog.i(TAG, "isResultNeedShow = " + isResultNeedShow);
                    // isResultNeedShow stays false for unknown types and for text that matches no
                    // key.
                    bundle.putBoolean(KEY_CHECK_MOTION_IS_SUPPORT, isResultNeedShow);
                } else {
                    bundle.putBoolean(KEY_CHECK_MOTION_IS_SUPPORT, false);
                }
            } else {
                bundle.putBoolean(KEY_CHECK_MOTION_IS_SUPPORT, false);
            }
        }
        // Builds dynamic text for one entry; with null extras an empty Bundle is returned, which
        // has neither the title key nor the summary key.
        if (METHOD_GET_DYNAMIC_SEARCH_DATA.equals(method)) {
            MotionLog.i(TAG, METHOD_GET_DYNAMIC_SEARCH_DATA + " arg = " + arg);
            bundle = new Bundle();
            if (null != extras) {
                // The reference arrives as a string, for example "21", which selects case 21
                // below; a NumberFormatException is logged and leaves 0, which no case matches.
                String dataKeyReference = extras.getString(KEY_DATA_KEY_REFERENCE, null);
                LogMessageBuilder.logWithTag("dataKeyReference = ", dataKeyReference, TAG);
                int referenceValue = 0;
                try {
                    referenceValue = MotionUtils.parseIntOrMin(dataKeyReference);
                } catch (NumberFormatException e) {
                    MotionLog.e(TAG, "onCreate NumberFormatException exception: "
                            + e.getMessage());
                }
                // These empty defaults are what the caller receives for an unmatched reference or
                // a case whose conditions fail, because both keys are always put below.
                String title = "";
                String dynamicSummary = "";
                switch (referenceValue) {
                    // Case 2 always sets the title, but sets the summary only when the pickup
                    // config and motion 100 are supported; a pickup-capable tablet still gets an
                    // empty summary.
                    case 2:
                        if (MotionSettingsUtils.isTabletDevice()) {
                            title = MotionUtils.getStringResource(mContext,
                                    R.string.motion_pickup_title_wifionly);
                        } else {
                            title = MotionUtils.getStringResource(mContext,
                                    R.string.motion_pickup_title);
                        }

                        MotionsManager motionsManager = new MotionsManager(mContext);
                        if (MotionConfig.isMotionConfigSupported(mContext, "motion_pickup") &&
                                motionsManager.isMotionSupported(100)) {
                            if (DeviceCapability.isPickupCapable()) {
                                if (!MotionSettingsUtils.isTabletDevice()) {
                                    // For example, a phone that is pickup capable and supports
                                    // pickup volume gets motion_pickup_wakeup_summary; without
                                    // pickup volume support it gets motion_pickup_wakeup_summary1.
                                    int summaryId = DeviceCapability.isPickupVolumeSupported() ?
                                            R.string.motion_pickup_wakeup_summary :
                                            R.string.motion_pickup_wakeup_summary1;
                                    dynamicSummary = MotionSettingsUtils.getStringSafely(mContext, summaryId);
                                }
                            } else {
                                int summaryId = MotionSettingsUtils.isTabletDevice() ?
                                        R.string.motion_pickup_summary_pad :
                                        R.string.motion_pickup_summary;
                                dynamicSummary = MotionSettingsUtils.getStringSafely(mContext,
                                        summaryId);
                            }

                        }
                        break;
                    case 11:
                        title = MotionUtils.getStringResource(mContext,
                                R.string.motion_smart_shotcut_title_old);
                        // The summary depends only on whether the screen recorder package is
                        // installed; the title is fixed.
                        boolean hasScreenRecorder = MotionUtils.isPackageInstalled(mContext
                                .getPackageManager(), "com.hihonor.screenrecorder");
                        int idForSummary = hasScreenRecorder ?
                                R.string.motion_smart_shotcut_summary_new :
                                R.string.motion_smart_shotcut_summary_new_1;
                        dynamicSummary = MotionUtils.getStringResource(
                                mContext, idForSummary);
                        break;
                    case 17:
                        title = MotionUtils.getStringResource(mContext,
                                R.string.motion_screen_shot_title);
                        if (mContext != null) {
                            // motionsManager is declared in case 2, and Java scopes it over the
                            // whole switch without initializing it, so this case has to assign it
                            // before use.
                            motionsManager = new MotionsManager(mContext);
                            // The two ifs exclude each other through isScreenRecordingSupported():
                            // with recording, the summary depends on triple-finger support;
                            // without it, only triple-finger support sets summary_2; with neither,
                            // the summary stays empty.
                            if (DeviceCapability.isScreenRecordingSupported()) {
                                int summaryId = (MotionConfig.isMotionConfigSupported(mContext, "motion_triple_finger")
                                        && motionsManager.isMotionSupported(1500)) ?
                                        R.string.motion_screen_shot_summary : R.string.motion_screen_shot_summary_1;
                                dynamicSummary = mContext.getResources().getString(summaryId);
                            }
                            if (MotionConfig.isMotionConfigSupported(mContext, "motion_triple_finger")
                                    && motionsManager.isMotionSupported(1500) &&
                                    !DeviceCapability.isScreenRecordingSupported()) {
                                dynamicSummary = mContext.getResources().getString(R.string.motion_screen_shot_summary_2);
                            }
                        }
                        break;
                    case 20:
                        title = MotionUtils.getStringResource(mContext, R.string.motion_on_screen_title);
                        if (mContext != null) {
                            motionsManager = new MotionsManager(mContext);
                            boolean canPickUP = MotionConfig.isMotionConfigSupported(mContext,
                                    "motion_pickup") && motionsManager.isMotionSupported(
                                    100) && DeviceCapability.isPickupCapable();
                            boolean canHoverKey = motionsManager.isMotionSupported(
                                    1304);
                            boolean canClickKey = motionsManager.isMotionSupported(
                                    1301);
                            // canClickKeyResult excludes the hover case, so in the smart-shortcut
                            // branch at most one of the two assignments below runs, and hover
                            // takes precedence.
                            boolean canClickKeyResult = canClickKey && !canHoverKey;
                            boolean isSmartShortcut = DeviceCapability.isSmartShortcutSupported();
                            boolean isGazeLock = DeviceCapability.isSwingCapable() &&
                                    DeviceCapability.hasCapability(38);
                            if (isSmartShortcut) {
                                if (canHoverKey) {
                                    int summaryId = MotionSettingsUtils.getOnScreenSummaryResId(canPickUP,
                                            1304);
                                    dynamicSummary = mContext.getResources().getString(summaryId);
                                }
                                if (canClickKeyResult) {
                                    int summaryId = MotionSettingsUtils.getOnScreenSummaryResId(canPickUP,
                                            1301);
                                    dynamicSummary = mContext.getResources().getString(summaryId);
                                }
                            } else {
                                // Without smart shortcut, only pickup gives a summary: the pad
                                // text on a tablet, otherwise summary_5 when gaze lock is
                                // available and summary_1 when it is not.
                                if (canPickUP) {
                                    int summaryId = MotionSettingsUtils.isTabletDevice()
                                            ? R.string.motion_on_screen_summary_pad_1 :
                                            (isGazeLock ? R.string.motion_on_screen_summary_5 :
                                                    R.string.motion_on_screen_summary_1);
                                    dynamicSummary = mContext.getResources().getString(summaryId);
                                }
                            }
                        }
                        break;
                    case 21:
                        // Uses the same two sensor checks as getComponentList, and every branch
                        // picks a title and a tablet or phone summary; for example, both sensors
                        // on a phone give motion_muting_reduce_call_title with
                        // motion_muting_reduce_call_summary.
                        boolean isCompleteSupport = false;
                        String muteReduceTitle = "";
                        String muteReduceDetail = "";
                        boolean isGyroscopeSupport = DeviceCapability.hasSensor(200, mContext);
                        boolean isProximitySupport = DeviceCapability.hasSensor(100, mContext);
                        if (isGyroscopeSupport && isProximitySupport) {
                            isCompleteSupport = true;
                            muteReduceTitle = MotionUtils.getStringResource(mContext, R.string.motion_muting_reduce_call_title);
                            int summaryId = MotionSettingsUtils.isTabletDevice() ?
                                    R.string.motion_muting_reduce_call_summary_pad :
                                    R.string.motion_muting_reduce_call_summary;
                            muteReduceDetail = MotionUtils.getStringResource(mContext, summaryId);
                        } else if (isGyroscopeSupport && !isProximitySupport) {
                            isCompleteSupport = true;
                            muteReduceTitle = MotionUtils.getStringResource(mContext, R.string.motion_muting_reduce_call_title_1);
                            int summaryId = MotionSettingsUtils.isTabletDevice() ?
                                    R.string.motion_muting_reduce_call_summary_pad_1 :
                                    R.string.motion_muting_reduce_call_summary_1;
                            muteReduceDetail = MotionUtils.getStringResource(mContext, summaryId);
                        } else if (!isGyroscopeSupport && isProximitySupport) {
                            isCompleteSupport = true;
                            muteReduceTitle = MotionUtils.getStringResource(mContext, R.string.motion_muting_reduce_call_title_2);
                            int summaryId = MotionSettingsUtils.isTabletDevice() ?
                                    R.string.motion_muting_reduce_call_summary_pad_2 :
                                    R.string.motion_muting_reduce_call_summary_2;
                            muteReduceDetail = MotionUtils.getStringResource(mContext, summaryId);
                        } else {
                            isCompleteSupport = false;
                        }
                        // With neither sensor present, the title and summary keep their empty
                        // defaults.
                        if (isCompleteSupport) {
                            title = muteReduceTitle;
                            dynamicSummary = muteReduceDetail;
                        }
                        break;
                    default:
                        break;
                }
                MotionLog.i(TAG, "title = " + title + " dynamicSummary = " + dynamicSummary);
                // Both keys are put even when empty, so callers can read them without checking
                // whether they exist.
                bundle.putString(KEY_DYNAMIC_TITLE, title);
                bundle.putString(KEY_DYNAMIC_SUMMARY_ON, dynamicSummary);
            }
        }
        // Returns null for an unknown method, and otherwise the bundle built by the branch that
        // matched.
        return bundle;
    }

}
