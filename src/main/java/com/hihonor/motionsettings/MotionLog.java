/*
 * Funnels the app's logging through android.util.Log. Call sites pass a tag and a message, and two
 * naming styles map onto the same five levels.
 */
package com.hihonor.motionsettings;

import android.util.Log;

/**
 * The app's log helper: each level writes one line through android.util.Log under the caller's tag.
 * The long names (info, debug...) are the same levels as the short ones.
 */
public final class MotionLog {
    private MotionLog() {
    }

    /**
     * Logs at info level.
     *
     * @param tag the caller's tag
     * @param msg the message
     */
    public static void i(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * Logs at debug level.
     *
     * @param tag the caller's tag
     * @param msg the message
     */
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Logs at verbose level.
     *
     * @param tag the caller's tag
     * @param msg the message
     */
    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    /**
     * Logs at warn level.
     *
     * @param tag the caller's tag
     * @param msg the message
     */
    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    /**
     * Logs at error level.
     *
     * @param tag the caller's tag
     * @param msg the message
     */
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** Same as {@link #i}. */
    public static void info(String tag, String msg) {
        // The long-name methods delegate to the short ones, so a change to a level's behaviour is
        // made in one place.
        i(tag, msg);
    }

    /** Same as {@link #d}. */
    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    /** Same as {@link #v}. */
    public static void verbose(String tag, String msg) {
        v(tag, msg);
    }

    /** Same as {@link #w}. */
    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    /** Same as {@link #e}. */
    public static void error(String tag, String msg) {
        e(tag, msg);
    }
}
