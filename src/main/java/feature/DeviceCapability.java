/*
 * Answers whether a motion feature exists on this device, mostly by reading a system property with
 * a default of false, so an unset property always means no. A few methods also ask the motion
 * config, a new MotionsManager or the package manager. Combined checks join these with && in an
 * order that tests the context for null before any call uses it. Nothing is cached and the class
 * holds no state, so every call reads its sources anew and the methods can be called in any order.
 */
package feature;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.motionservice.common.MotionConfig;
import com.hihonor.motionsettings.MotionLog;
import com.hihonor.motionsettings.MotionUtils;
import com.hihonor.motionsettings.MotionsManager;

/**
 * Static device-capability predicates. Device flags are system properties read through
 * SystemPropertiesEx (unset = off, a plain phone); the README's "Device feature properties" table
 * lists them. The tree asks the same question under several names: each alias calls the one
 * implementation, so every screen, the search provider and the backup give the same answer.
 */
public final class DeviceCapability {
    /**
     * Log tag for the one message this class writes, when the quick-pay activity is missing.
     */
    private static final String TAG = "DeviceCapability";

    /** Air-gesture ("swing") engine present. */
    private static final String PROP_SWING = "msc.feature.swing";

    /** Comma-separated swing gesture ids the device supports (1, 31, 33-38). */
    private static final String PROP_SWING_GESTURES = "msc.feature.swing_gestures";

    /** Look at the screen to lower the ringtone. */
    private static final String PROP_WATCH_SCREEN = "msc.feature.watch_screen";

    /** Face discern: show the screen while looking at it. */
    private static final String PROP_WATCH_WEAR = "msc.feature.watch_wear";

    /** Pick up to wake the screen. */
    private static final String PROP_PICKUP_WAKEUP = "msc.feature.pickup_wakeup";

    /** Pick up to lower ringtone and alarm volume. */
    private static final String PROP_PICKUP_REDUCE_VOLUME = "msc.feature.pickup_reduce_volume";

    /** Screen-off ("easy wake-up") gestures. */
    private static final String PROP_EASY_WAKEUP = "msc.feature.easy_wakeup";

    /** Easy wake-up bit indexes come from the Secure *_index keys. */
    private static final String PROP_WAKEUP_SWITCH_INDEX = "msc.feature.wakeup_switch_index";

    /** Knuckle (finger-joint) gestures. */
    private static final String PROP_KNUCKLE = "msc.feature.knuckle";

    /** Three-finger screenshot. */
    private static final String PROP_TRIPLE_FINGER = "msc.feature.triple_finger_screenshot";

    /** Curved-edge volume control switch. */
    private static final String PROP_EDGE_VOLUME = "msc.feature.edge_volume";

    /** Rapid camera snapshot gesture. */
    private static final String PROP_RAPID_CAMERA = "msc.feature.rapid_camera";

    /** Google Assistant on the power key. */
    private static final String PROP_GOOGLE_ASSISTANT = "msc.feature.google_assistant";

    /** Internal (test) build. */
    private static final String PROP_INTERNAL_VERSION = "msc.feature.internal_version";

    /** Motion sensor hub present (named by the code). */
    private static final String PROP_SENSOR_HUB = "msc.config.sensorhub";

    /** Product region (named by the code); "CN" for a mainland product. */
    private static final String PROP_REGION = "ro.product.locale.region";

    /**
     * No instances: every member is static.
     */
    private DeviceCapability() {
    }

    // ---- swing (air gestures) ----

    /**
     * Device has the air-gesture ("swing") engine.
     */
    public static boolean isSwingSupported() {
        // An unset property falls back to false, so a device without it is treated as lacking
        // swing; every alias below gets this same answer.
        return SystemPropertiesEx.getBoolean(PROP_SWING, false);
    }

    /** Alias of {@link #isSwingSupported()}. */
    public static boolean isSwingCapable() {
        return isSwingSupported();
    }

    /** Alias of {@link #isSwingSupported()}. */
    public static boolean isSmartPerceptionSupported() {
        return isSwingSupported();
    }

    /** Alias of {@link #isSwingSupported()}. */
    public static boolean isSupportSingleHandMode() {
        return isSwingSupported();
    }

    /**
     * Swing gesture id supported: 1 space gestures, 31 grab screenshot, 33-36 slide
     * up/down/right/left, 37 pressure, 38 hover.
     */
    public static boolean isFeatureSupported(int featureId) {
        // An unset property reads as the empty string, which returns false below before any split.
        String list = SystemPropertiesEx.get(PROP_SWING_GESTURES, "");
        if (TextUtils.isEmpty(list)) {
            return false;
        }
        // Each item is trimmed and compared as text to the decimal id, so "1, 31" matches 31 but
        // "031" does not, and a duplicate entry changes nothing. Example: list "1,33 ,38" with
        // featureId 33 gives items "1", "33 " and "38"; the second trims to "33" and returns true.
        for (String item : list.split(",")) {
            if (String.valueOf(featureId).equals(item.trim())) {
                return true;
            }
        }
        return false;
    }

    /** Alias of {@link #isFeatureSupported(int)}. */
    public static boolean hasCapability(int featureId) {
        return isFeatureSupported(featureId);
    }

    /** Alias of {@link #isFeatureSupported(int)}. */
    public static boolean isFeatureEnabled(int featureId) {
        return isFeatureSupported(featureId);
    }

    /** Alias of {@link #isFeatureSupported(int)}. */
    public static boolean isSupported(int featureId) {
        return isFeatureSupported(featureId);
    }

    /** Alias of {@link #isFeatureSupported(int)}. */
    public static boolean isSupportMotion(int featureId) {
        return isFeatureSupported(featureId);
    }

    /**
     * Air slide: any of the slide gestures 33-36 (the ones the slide guide shows).
     */
    public static boolean isSpaceSlidingSupported() {
        // Each call re-reads and re-splits the property, and || stops at the first hit: with list
        // "35", ids 33 and 34 fail and 35 returns true, so 36 is never checked.
        return isFeatureSupported(33) || isFeatureSupported(34) || isFeatureSupported(35)
                || isFeatureSupported(36);
    }

    /** Alias of {@link #isSpaceSlidingSupported()} (the provider gates the slide title with it). */
    public static boolean isGrabCaptureSupported() {
        return isSpaceSlidingSupported();
    }

    /**
     * Look at the screen to lower the ringtone.
     */
    public static boolean isWatchScreenSupported() {
        // Unset property gives false; this class keeps no cached copy, so each call reads the
        // property again.
        return SystemPropertiesEx.getBoolean(PROP_WATCH_SCREEN, false);
    }

    /** Alias of {@link #isWatchScreenSupported()}. */
    public static boolean isSwingTitleSupported() {
        return isWatchScreenSupported();
    }

    /** Alias of {@link #isWatchScreenSupported()}. */
    public static boolean isWatchReduceVolumeSupported() {
        return isWatchScreenSupported();
    }

    /**
     * Face discern: keep the screen shown while the user looks at it.
     */
    public static boolean isWatchWearSupported() {
        // Unset property gives false, and isFaceDiscernSupported returns exactly this.
        return SystemPropertiesEx.getBoolean(PROP_WATCH_WEAR, false);
    }

    /** Alias of {@link #isWatchWearSupported()}. */
    public static boolean isFaceDiscernSupported() {
        return isWatchWearSupported();
    }

    /**
     * Swing pay: the scanner's quick-pay activity (the one the swing screen starts) is installed.
     */
    public static boolean isSwingPaySupported(Context context) {
        // A null context or package manager ends here with false, so the lookup below never runs
        // on null.
        if (context == null || context.getPackageManager() == null) {
            return false;
        }
        try {
            // getActivityInfo throws NameNotFoundException when the component is absent, so
            // reaching the return means it resolved. Any other exception is not caught here and
            // reaches the caller.
            context.getPackageManager().getActivityInfo(
                    new ComponentName(MotionsManager.SCANNER_PACKAGE, MotionsManager.QUICK_PAY_ACTIVITY), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing activity is logged and reported as unsupported, not rethrown.
            MotionLog.i(TAG, "quick pay activity not found");
            return false;
        }
    }

    /** Alias of {@link #isSwingPaySupported(Context)} (the provider gates the pay title with it). */
    public static boolean hasSlideUpGuide(Context context) {
        // Shares the installed-activity test, so it also returns false for a null context and
        // catches only NameNotFoundException.
        return isSwingPaySupported(context);
    }

    // ---- pickup ----

    /**
     * Pick up to wake the screen.
     */
    public static boolean isPickupSupported() {
        // Unset property gives false; the three aliases below all return this value.
        return SystemPropertiesEx.getBoolean(PROP_PICKUP_WAKEUP, false);
    }

    /** Alias of {@link #isPickupSupported()}. */
    public static boolean isPickupCapable() {
        return isPickupSupported();
    }

    /** Alias of {@link #isPickupSupported()}. */
    public static boolean isPickupWakeupDevice() {
        return isPickupSupported();
    }

    /** Alias of {@link #isPickupSupported()}. */
    public static boolean isSupportWakeupDevice() {
        return isPickupSupported();
    }

    /**
     * Pick up to lower the ringtone and alarm volume.
     */
    public static boolean isPickupVolumeSupported() {
        // Unset property gives false; this is the flag that isPickupReduceVolumeSupported
        // requires.
        return SystemPropertiesEx.getBoolean(PROP_PICKUP_REDUCE_VOLUME, false);
    }

    /** Alias of {@link #isPickupVolumeSupported()}. */
    public static boolean isPickupReduceClockSupported() {
        return isPickupVolumeSupported();
    }

    /** Alias of {@link #isPickupVolumeSupported()}. */
    public static boolean isPickupLimited() {
        return isPickupVolumeSupported();
    }

    /**
     * The pick-up-to-wake entry is offered: pickup configured, its sensors present and the
     * device flag on (the search provider's test).
     */
    public static boolean isPickupWakeupSupported(Context context) {
        // The null test comes first, so the config lookup and the MotionsManager constructor never
        // get a null context. The property is read last, only when the other tests pass. A new
        // MotionsManager is built on every call, and motion 100 is the id both pickup checks ask
        // about.
        return context != null && MotionConfig.isMotionConfigSupported(context, "motion_pickup")
                && new MotionsManager(context).isMotionSupported(100) && isPickupSupported();
    }

    /** Alias of {@link #isPickupWakeupSupported(Context)}. */
    public static boolean isSupportFingerprintDownNotched(Context context) {
        // A null context gives false through the callee's first test.
        return isPickupWakeupSupported(context);
    }

    /**
     * The pick-up-to-reduce-ringtone entry is offered: pickup configured, its sensors present,
     * the volume flag on and a mobile network (the search provider's test).
     */
    public static boolean isPickupReduceVolumeSupported(Context context) {
        // Same chain as isPickupWakeupSupported, with the volume flag in place of the wake flag,
        // plus a final test that MotionUtils does not report the network as unsupported; any false
        // link returns false.
        return context != null && MotionConfig.isMotionConfigSupported(context, "motion_pickup")
                && new MotionsManager(context).isMotionSupported(100) && isPickupVolumeSupported()
                && !MotionUtils.isNetworkNotSupported(context);
    }

    /** Alias of {@link #isPickupReduceVolumeSupported(Context)}. */
    public static boolean isPickupReduceCallSupported(Context context) {
        return isPickupReduceVolumeSupported(context);
    }

    /** Alias of {@link #isPickupReduceVolumeSupported(Context)}. */
    public static boolean isSupportWalkieTalkie(Context context) {
        return isPickupReduceVolumeSupported(context);
    }

    // ---- flip ----

    /**
     * True when flip-to-mute for calls is NOT offered: the device has telephony but is not voice
     * capable (framework bool config_voice_capable false), as the search provider decides.
     */
    public static boolean isFlipMuteCallUnsupported(Context context) {
        // A null context returns false, which here means offered, not unavailable.
        if (context == null) {
            return false;
        }
        // A missing or different telephony service also gives false, since instanceof is false for
        // null.
        if (!(context.getSystemService(Context.TELEPHONY_SERVICE) instanceof TelephonyManager)) {
            return false;
        }
        Resources resources = context.getResources();
        // No resources means the device is treated as not voice capable, so the entry is hidden.
        if (resources == null) {
            return true;
        }
        // Looks the framework flag up by name; getIdentifier returns 0 when the name is absent,
        // which also counts as not voice capable. Example: resource found and true gives false, so
        // flip-to-mute is offered.
        int resId = resources.getIdentifier("config_voice_capable", "bool", "android");
        return resId == 0 || !resources.getBoolean(resId);
    }

    /** Alias of {@link #isFlipMuteCallUnsupported(Context)}: true means NOT offered. */
    public static boolean isFlipMuteSupported(Context context) {
        // Returns the unsupported answer unchanged, so true means hidden, while hasSensor with 200
        // gives the opposite, offered, sense.
        return isFlipMuteCallUnsupported(context);
    }

    /** Alias of {@link #isFlipMuteCallUnsupported(Context)}. */
    public static boolean isSingleTriggerUnavailable(Context context) {
        return isFlipMuteCallUnsupported(context);
    }

    /**
     * Mute/reduce page items available: 200 = flip-to-mute call, 100 = pick-up-to-reduce ringtone.
     * Other codes are false.
     */
    public static boolean hasSensor(int motionApp, Context context) {
        // For 200, the explicit null test turns a null context into false; without it,
        // isFlipMuteCallUnsupported would return false for null and the negation would offer the
        // entry.
        if (motionApp == 200) {
            return context != null && !isFlipMuteCallUnsupported(context);
        }
        if (motionApp == 100) {
            // Code 100 passes the context on as it is; the callee answers false for null itself.
            return isPickupReduceVolumeSupported(context);
        }
        return false;
    }

    // ---- screen-off (easy wake-up) gestures ----

    /**
     * Screen-off ("easy wake-up") gestures.
     */
    public static boolean isEasyWakeUpSupported() {
        // Unset property gives false; the single- and double-tap checks both require this flag as
        // well.
        return SystemPropertiesEx.getBoolean(PROP_EASY_WAKEUP, false);
    }

    /** Alias of {@link #isEasyWakeUpSupported()}. */
    public static boolean isWakeUpSupported() {
        return isEasyWakeUpSupported();
    }

    /** Alias of {@link #isEasyWakeUpSupported()}. */
    public static boolean isEasyWakeSupported() {
        return isEasyWakeUpSupported();
    }

    /** Alias of {@link #isEasyWakeUpSupported()} (the provider's screen-off gesture test). */
    public static boolean isSmartShortcutSupported() {
        return isEasyWakeUpSupported();
    }

    /**
     * The easy wake-up bit indexes come from the Secure *_index keys instead of the built-in
     * arrays.
     */
    public static boolean isWakeUpSwitchIndexSupported() {
        // Unset property gives false, meaning the built-in arrays are used.
        return SystemPropertiesEx.getBoolean(PROP_WAKEUP_SWITCH_INDEX, false);
    }

    /**
     * Single tap to wake: motion 1304 supported with screen-off gestures on.
     */
    public static boolean isSingleClickSupported(Context context) {
        // The && order tests the context first, then asks a new MotionsManager about motion 1304,
        // and reads the property only when that motion is supported.
        return context != null && new MotionsManager(context).isMotionSupported(1304)
                && isEasyWakeUpSupported();
    }

    /** Alias of {@link #isSingleClickSupported(Context)}. */
    public static boolean isSingleWakeupSupported(Context context) {
        return isSingleClickSupported(context);
    }

    /** Alias of {@link #isSingleClickSupported(Context)}. */
    public static boolean isOnlyFingerprintDown(Context context) {
        return isSingleClickSupported(context);
    }

    /**
     * Double tap to wake: motion 1301 supported with screen-off gestures on.
     */
    public static boolean isDoubleClickSupported(Context context) {
        // Same order as the single-tap check, with motion 1301.
        return context != null && new MotionsManager(context).isMotionSupported(1301)
                && isEasyWakeUpSupported();
    }

    /** Alias of {@link #isDoubleClickSupported(Context)}. */
    public static boolean isDoubleWakeupSupported(Context context) {
        return isDoubleClickSupported(context);
    }

    /** Alias of {@link #isDoubleClickSupported(Context)}. */
    public static boolean isSupportFingerprintShortPress(Context context) {
        return isDoubleClickSupported(context);
    }

    // ---- knuckle and three-finger gestures ----

    /**
     * Knuckle (finger-joint) gestures: screenshot, draw letters, split screen, screen recording.
     */
    public static boolean isFingerJointSupported() {
        // Unset property gives false. The six aliases below and LogMessageBuilder.putTitle all
        // take this one answer, so changing the property name here changes them all.
        return SystemPropertiesEx.getBoolean(PROP_KNUCKLE, false);
    }

    /** Alias of {@link #isFingerJointSupported()}. */
    public static boolean isKnucklesSupported() {
        return isFingerJointSupported();
    }

    /** Alias of {@link #isFingerJointSupported()}. */
    public static boolean isFingerScreenshotSupported() {
        return isFingerJointSupported();
    }

    /** Alias of {@link #isFingerJointSupported()}. */
    public static boolean canFingerKnuckleShootScreen() {
        return isFingerJointSupported();
    }

    /** Alias of {@link #isFingerJointSupported()}. */
    public static boolean isSupportFingerGesture() {
        return isFingerJointSupported();
    }

    /** Alias of {@link #isFingerJointSupported()} (the provider's knuckle test). */
    public static boolean isScreenRecordingSupported() {
        return isFingerJointSupported();
    }

    /** Alias of {@link #isFingerJointSupported()} (knuckle screenshot pages). */
    public static boolean isSupportMultiGrabScreen() {
        return isFingerJointSupported();
    }

    /**
     * Three-finger screenshot (motion 1500).
     */
    public static boolean isSupportScreenShotMotion() {
        // Only the device flag; isTripleFingerScreenshotSupported adds the config and
        // MotionsManager tests on top of it.
        return SystemPropertiesEx.getBoolean(PROP_TRIPLE_FINGER, false);
    }

    /** Alias of {@link #isSupportScreenShotMotion()}. */
    public static boolean isTripleFingerSupported() {
        return isSupportScreenShotMotion();
    }

    /** Alias of {@link #isSupportScreenShotMotion()}. */
    public static boolean isTripleFingerAllSupported() {
        return isSupportScreenShotMotion();
    }

    /**
     * The three-finger screenshot entry is offered: configured, supported by the motion manager
     * and the device flag on (the search provider's test).
     */
    public static boolean isTripleFingerScreenshotSupported(Context context) {
        // Context first, then config key motion_triple_finger, then motion 1500 from a new
        // MotionsManager, then the flag through isTripleFingerAllSupported, each only if the one
        // before passed.
        return context != null && MotionConfig.isMotionConfigSupported(context, "motion_triple_finger")
                && new MotionsManager(context).isMotionSupported(1500) && isTripleFingerAllSupported();
    }

    /** Alias of {@link #isTripleFingerScreenshotSupported(Context)}. */
    public static boolean isTripleFingerShotSupported(Context context) {
        return isTripleFingerScreenshotSupported(context);
    }

    /** Alias of {@link #isTripleFingerScreenshotSupported(Context)}. */
    public static boolean isSupportSingleGrabScreen(Context context) {
        return isTripleFingerScreenshotSupported(context);
    }

    /** Alias of {@link #isTripleFingerScreenshotSupported(Context)}. */
    public static boolean isScreenShotSupported(Context context) {
        return isTripleFingerScreenshotSupported(context);
    }

    // ---- other device features ----

    /**
     * Curved-edge volume control switch.
     */
    public static boolean isEdgeVolumeSupported(Context context) {
        return SystemPropertiesEx.getBoolean(PROP_EDGE_VOLUME, false);
    }

    /** Alias of {@link #isEdgeVolumeSupported(Context)}. */
    public static boolean isRingEdgeSupported(Context context) {
        return isEdgeVolumeSupported(context);
    }

    /**
     * The tailored ("new motion view") configuration, property ro.config.need_tailored.
     */
    public static boolean needsTailoredConfig(Context context) {
        return MotionUtils.needsTailoredConfig();
    }

    /**
     * Rapid camera snapshot gesture.
     */
    public static boolean isRapidCameraSupported() {
        return SystemPropertiesEx.getBoolean(PROP_RAPID_CAMERA, false);
    }

    /** Alias of {@link #isRapidCameraSupported()}. */
    public static boolean isCameraGestureSupported() {
        return isRapidCameraSupported();
    }

    /**
     * Google Assistant on the power key.
     */
    public static boolean isGoogleAssistantSupported() {
        return SystemPropertiesEx.getBoolean(PROP_GOOGLE_ASSISTANT, false);
    }

    /**
     * The device's own voice assistant is installed.
     */
    public static boolean isAssistantSupported(Context context) {
        // Goes through isPackageInstalled, so a null context gives false.
        return isPackageInstalled(context, MotionUtils.sVoiceAssistantPackage);
    }

    /**
     * A mainland-China product (product region "CN").
     */
    public static boolean isMainlandVersion(Context context) {
        // The comparison ignores case, so "cn" also counts; an unset region reads as the empty
        // string and gives false.
        return "CN".equalsIgnoreCase(SystemPropertiesEx.get(PROP_REGION, ""));
    }

    /**
     * An internal (test) build.
     */
    public static boolean isInternalVersion() {
        // Unset property gives false.
        return SystemPropertiesEx.getBoolean(PROP_INTERNAL_VERSION, false);
    }

    /**
     * The motion sensor hub is present (property msc.config.sensorhub is "true").
     */
    public static boolean isSensorHubSupported() {
        // Compared as exact text rather than read as a boolean: only the lower-case "true" passes,
        // while "TRUE", "1" or an unset property (default "false") all give false.
        return "true".equals(SystemPropertiesEx.get(PROP_SENSOR_HUB, "false"));
    }

    // ---- packages ----

    /**
     * The package is installed for this user.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null context gives false before the package manager is asked; otherwise MotionUtils
        // decides from the package manager and the name.
        return context != null && MotionUtils.isPackageInstalled(context.getPackageManager(), packageName);
    }

    /** Alias of {@link #isPackageInstalled(Context, String)}. */
    public static boolean isAppInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    /** Alias of {@link #isPackageInstalled(Context, String)}. */
    public static boolean isSupportApk(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }
}
