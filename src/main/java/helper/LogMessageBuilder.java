/*
 * Wraps StringBuilder and MotionLog so that a caller can build a log text and write it in one
 * call, and fills two lookup maps one entry per call. The builder helpers start a StringBuilder;
 * the logValue family appends a number to it or to a prefix and logs at info level, while
 * logException logs at error level. The map fillers return the next title text or key, so each
 * call's result feeds the next call's title or key argument, and a whole table is filled by one
 * chained expression. Nothing is stored between calls.
 */
package helper;

import android.content.Context;

import com.hihonor.motionsettings.MotionLog;
import com.hihonor.motionsettings.utils.MotionSettingsUtils;

import feature.DeviceCapability;

import java.util.Map;

/**
 * Small static helpers that build log texts and log them through MotionLog, plus the chained
 * map fillers used by the search index (addTitle/putTitle) and the motion title table (putEntry).
 * Several names stand for the same operation; each alias calls the one implementation.
 */
public final class LogMessageBuilder {
    /**
     * No instances: every member is static.
     */
    private LogMessageBuilder() {
    }

    /**
     * Starts a message.
     *
     * @param text the first part
     * @return a builder holding the text
     */
    public static StringBuilder newBuilder(String text) {
        // new StringBuilder throws NullPointerException for a null text, so each alias below also
        // needs a non-null start text.
        return new StringBuilder(text);
    }

    /**
     * Same as {@link #newBuilder(String)}.
     *
     * @param text the first part
     * @return a builder holding the text
     */
    public static StringBuilder createBuilder(String text) {
        return newBuilder(text);
    }

    /**
     * Same as {@link #newBuilder(String)}.
     *
     * @param text the first part
     * @return a builder holding the text
     */
    public static StringBuilder create(String text) {
        return newBuilder(text);
    }

    /**
     * Same as {@link #newBuilder(String)}.
     *
     * @param text the first part
     * @return a builder holding the text
     */
    public static StringBuilder start(String text) {
        return newBuilder(text);
    }

    /**
     * Same as {@link #newBuilder(String)}.
     *
     * @param text the first part
     * @return a builder holding the text
     */
    public static StringBuilder startWith(String text) {
        return newBuilder(text);
    }

    /**
     * Same as {@link #newBuilder(String)}.
     *
     * @param text the first part
     * @return a builder holding the text
     */
    public static StringBuilder beginMessage(String text) {
        return newBuilder(text);
    }

    /**
     * Appends two parts and returns the whole text.
     *
     * @param builder the text so far
     * @param first the next part
     * @param second the last part
     * @return the joined text
     */
    public static String appendToString(StringBuilder builder, String first, String second) {
        // Appends into the caller's builder, which keeps both parts afterwards; a null part is
        // appended as the text "null". Example: builder "id=" with "5" and ";" returns "id=5;".
        return builder.append(first).append(second).toString();
    }

    /**
     * Same as {@link #appendToString(StringBuilder, String, String)}.
     *
     * @param builder the text so far
     * @param first the next part
     * @param second the last part
     * @return the joined text
     */
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return appendToString(builder, first, second);
    }

    /**
     * Joins a prefix and a number.
     *
     * @param prefix the text before the number
     * @param value the number
     * @return prefix followed by value
     */
    public static String formatMessage(String prefix, int value) {
        // String concatenation: prefix "count " and 3 give "count 3", and a null prefix gives
        // "null3".
        return prefix + value;
    }

    /**
     * Logs the builder's text followed by a number, at info level.
     *
     * @param builder the text so far
     * @param value the number appended
     * @param tag the log tag
     */
    public static void logValue(StringBuilder builder, int value, String tag) {
        // Appends to the caller's builder before logging, so reusing one builder logs earlier
        // numbers again: "n=" with 1 and then 2 logs "n=1" and then "n=12".
        MotionLog.i(tag, builder.append(value).toString());
    }

    /**
     * Logs a prefix followed by a number, at info level.
     *
     * @param prefix the text before the number
     * @param value the number
     * @param tag the log tag
     */
    public static void logValue(String prefix, int value, String tag) {
        // A String argument selects this overload and a StringBuilder the one above; the aliases
        // below pass their arguments through unchanged.
        MotionLog.i(tag, formatMessage(prefix, value));
    }

    /**
     * Same as {@link #logValue(String, int, String)}.
     *
     * @param prefix the text before the number
     * @param value the number
     * @param tag the log tag
     */
    public static void logWithValue(String prefix, int value, String tag) {
        logValue(prefix, value, tag);
    }

    /**
     * Same as {@link #logValue(String, int, String)}.
     *
     * @param prefix the text before the number
     * @param value the number
     * @param tag the log tag
     */
    public static void logNumber(String prefix, int value, String tag) {
        logValue(prefix, value, tag);
    }

    /**
     * Same as {@link #logValue(String, int, String)}.
     *
     * @param prefix the text before the number
     * @param value the number
     * @param tag the log tag
     */
    public static void logPrefixedInt(String prefix, int value, String tag) {
        logValue(prefix, value, tag);
    }

    /**
     * Same as {@link #logValue(StringBuilder, int, String)}.
     *
     * @param builder the text so far
     * @param value the number appended
     * @param tag the log tag
     */
    public static void logAppended(StringBuilder builder, int value, String tag) {
        logValue(builder, value, tag);
    }

    /**
     * Same as {@link #logValue(StringBuilder, int, String)}.
     *
     * @param builder the text so far
     * @param value the number appended
     * @param tag the log tag
     */
    public static void appendAndLog(StringBuilder builder, int value, String tag) {
        logValue(builder, value, tag);
    }

    /**
     * Same as {@link #logValue(StringBuilder, int, String)}.
     *
     * @param builder the text so far
     * @param value the number appended
     * @param tag the log tag
     */
    public static void logBuilderInt(StringBuilder builder, int value, String tag) {
        logValue(builder, value, tag);
    }

    /**
     * Logs a prefix followed by a text, at info level.
     *
     * @param prefix the text before the value
     * @param value the value text
     * @param tag the log tag
     */
    public static void logMessage(String prefix, String value, String tag) {
        // Plain concatenation with no builder, so nothing the caller holds is changed; a null
        // value is written as "null".
        MotionLog.i(tag, prefix + value);
    }

    /**
     * Same as {@link #logMessage(String, String, String)}.
     *
     * @param prefix the text before the value
     * @param value the value text
     * @param tag the log tag
     */
    public static void logWithTag(String prefix, String value, String tag) {
        logMessage(prefix, value, tag);
    }

    /**
     * Same as {@link #logMessage(String, String, String)}.
     *
     * @param prefix the text before the value
     * @param value the value text
     * @param tag the log tag
     */
    public static void logText(String prefix, String value, String tag) {
        logMessage(prefix, value, tag);
    }

    /**
     * Logs the builder's text followed by the exception, at error level.
     *
     * @param throwable the exception caught
     * @param builder the text describing where it happened
     * @param tag the log tag
     */
    public static void logException(Throwable throwable, StringBuilder builder, String tag) {
        // Appends the throwable's toString, which gives its class name and message but not its
        // stack trace; this also changes the caller's builder.
        MotionLog.e(tag, builder.append(throwable).toString());
    }

    /**
     * One link of the search-index chain: stores {@code title} with {@code shown}, then hands back
     * the text of the next title for the following link.
     *
     * @param shown whether the title is searchable
     * @param map title to searchable flag
     * @param title the title this link stores
     * @param context context to read the next title
     * @param nextTitleRes string resource of the next title
     * @return the next title's text
     */
    public static String addTitle(boolean shown, Map<String, Boolean> map, String title, Context context,
            int nextTitleRes) {
        // Map.put replaces an earlier value, so a title stored twice keeps the flag of the last
        // link.
        map.put(title, shown);
        // The next title is read after the put and becomes the title argument of the next addTitle
        // or putTitle call. Example: storing "A" with true and a next resource R returns R's text,
        // which the next link then stores.
        return MotionSettingsUtils.getStringSafely(context, nextTitleRes);
    }

    /**
     * A search-index link without its own condition: every title stored this way is a knuckle
     * gesture entry, so it is searchable when the device has knuckle gestures (the flag each such
     * chain closes with).
     *
     * @param map title to searchable flag
     * @param title the title this link stores
     * @param context context to read the next title
     * @param nextTitleRes string resource of the next title
     * @return the next title's text
     */
    public static String putTitle(Map<String, Boolean> map, String title, Context context, int nextTitleRes) {
        // Always uses the knuckle flag through isScreenRecordingSupported, read afresh on each
        // call, so any title stored here gets that same flag.
        return addTitle(DeviceCapability.isScreenRecordingSupported(), map, title, context, nextTitleRes);
    }

    /**
     * One link of the motion-title table chain: maps {@code key} to {@code resId}, then hands back
     * the key of the next link.
     *
     * @param resId string resource of the title
     * @param map motion id to title resource
     * @param key the motion id this link stores
     * @param nextKey the motion id of the next link
     * @return nextKey
     */
    @SuppressWarnings("unchecked")
    public static Integer putEntry(int resId, Map map, Integer key, int nextKey) {
        // The raw Map takes the boxed key and resource id without type checks, hence the
        // suppressed warning; a repeated key is replaced by the last link.
        map.put(key, resId);
        // Returns nextKey boxed, to become the key of the following putEntry call; this link never
        // reads the map.
        return nextKey;
    }
}
