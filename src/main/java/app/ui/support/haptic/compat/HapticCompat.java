/*
 * Wraps the two haptic calls the index bars need: reading the device's haptic engine type from a
 * system property, and playing a feedback constant on a view. Both are stateless.
 */
package app.ui.support.haptic.compat;

import android.os.SystemProperties;
import android.view.View;

/**
 * Haptic feedback for the index bars. The device tells through a system property which haptic
 * engine it has; with none ("" or "unsupport") the callers fall back to the plain tick.
 */
public final class HapticCompat {
    /**
     * System property naming the device's haptic engine type; unset means none.
     */
    private static final String PROP_HAPTIC_TYPE = "ro.config.haptic_type";

    private HapticCompat() {
    }

    /**
     * Returns the device's haptic engine type.
     *
     * @return the type name, "" when the device names none
     */
    public static String getFeedbackType() {
        // SystemProperties.get returns the given default when the property is unset, so callers
        // never see null.
        return SystemProperties.get(PROP_HAPTIC_TYPE, "");
    }

    /**
     * Plays a haptic effect on the view through the host's haptic feedback.
     *
     * @param view the view that gives the feedback
     * @param type the feedback constant (107 slide up, 207 slide down, 7 plain tick)
     * @param flags HapticFeedbackConstants flags
     * @return true if the host played it
     */
    public static boolean performHaptic(View view, int type, int flags) {
        // A null view returns false without playing anything. Otherwise the view's own result is
        // passed on, so false also covers a view that declined the feedback.
        return view != null && view.performHapticFeedback(type, flags);
    }
}
