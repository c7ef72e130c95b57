/*
 * Thin helpers for the settings screens. They forward the connectivity check to MotionUtils and
 * state writes to MotionStateStore, and add one text formatter.
 */
package com.hihonor.motionservice.common;

import android.content.Context;
import android.widget.TextView;

import com.hihonor.motionsettings.MotionUtils;

import java.util.Locale;

/**
 * Helpers shared by the settings screens.
 */
public final class MotionCommonUtils {
    private MotionCommonUtils() {
    }

    /**
     * Tells whether the device has no mobile network (Wi-Fi only).
     *
     * @param context context
     * @return true when no mobile network is supported
     */
    public static boolean isWifiOnly(Context context) {
        return MotionUtils.isConnectivityUnsupported(context);
    }

    /**
     * Shows a text whose number placeholder is filled with a count.
     *
     * @param textView the view
     * @param text text, possibly with one %d placeholder
     * @param number the count
     */
    public static void setFormattedText(TextView textView, String text, int number) {
        // A null view or text is ignored without throwing.
        if (textView == null || text == null) {
            return;
        }
        // Formatting uses the default locale, so digits follow the user's language. For text "%d
        // steps" and number 3 the view shows "3 steps". A text with no placeholder is shown
        // unchanged, because extra format arguments are ignored.
        textView.setText(String.format(Locale.getDefault(), text, number));
    }

    /**
     * Stores a motion's switch state.
     *
     * @param context context
     * @param motionKey motion name
     * @param state state
     */
    public static void setMotionEnableState(Context context, String motionKey, int state) {
        // MotionStateStore updates the motion's row, or inserts one when the motion has none.
        MotionStateStore.setMotionEnableState(context, motionKey, state);
    }
}
