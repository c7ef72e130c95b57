/*
 * Stand-in for the phone maker's OS class com.hihonor.android.app.HiView (the client of the
 * system's event-logging service), absent on this machine. Without that service a report goes to
 * the log under the tag "HiView", one line per event.
 */
package com.hihonor.android.app;

import android.util.Log;

/**
 * Sends events to the event-logging service (here: the log).
 */
public class HiView {
    private static final String TAG = "HiView";

    private HiView() {
    }

    /**
     * Reports one event.
     *
     * @param event the event to send
     */
    public static void report(HiEvent event) {
        Log.i(TAG, "report " + event);
    }
}
