// Stand-in for the OS framework's telemetry reporter (com.hihonor.android.app.HiViewEx).
// The host sends events to its telemetry service; this stand-in writes them to the log.
package com.hihonor.android.app;

import android.content.Context;
import android.util.Log;

/**
 * Builds and reports telemetry events.
 */
public final class HiViewEx {
    private static final String TAG = "HiViewEx";

    private HiViewEx() {
    }

    /**
     * Builds an event with content.
     *
     * @param eventId event id
     * @param context reporting context (unused until putAppInfo)
     * @param content event content
     * @return the event
     */
    public static HiEventEx byContent(int eventId, Context context, String content) {
        HiEventEx event = new HiEventEx(eventId);
        event.content = content == null ? "" : content;
        return event;
    }

    /**
     * Reports an event.
     *
     * @param event the event; null is ignored
     */
    public static void report(HiEventEx event) {
        if (event != null) {
            Log.i(TAG, "report " + event);
        }
    }
}
