// Stand-in for the OS framework's telemetry event (com.hihonor.android.app.HiEventEx).
package com.hihonor.android.app;

import android.content.Context;

/**
 * One telemetry event: an id, its content and the reporting app.
 */
public class HiEventEx {
    final int eventId;
    String content = "";
    String appInfo = "";

    /**
     * Creates an event.
     *
     * @param eventId event id
     */
    public HiEventEx(int eventId) {
        this.eventId = eventId;
    }

    /**
     * Adds the reporting app's package and version.
     *
     * @param context the app's context
     * @return this event
     */
    public HiEventEx putAppInfo(Context context) {
        if (context != null) {
            String version = "";
            try {
                version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                version = "";
            }
            appInfo = context.getPackageName() + " " + version;
        }
        return this;
    }

    @Override
    public String toString() {
        return eventId + " {" + content + "} " + appInfo;
    }
}
