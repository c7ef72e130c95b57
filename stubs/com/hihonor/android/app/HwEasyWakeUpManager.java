// Stand-in for the OS framework's screen-off gesture manager (com.hihonor.android.app.HwEasyWakeUpManager),
// which the settings call by reflection to push the gesture flag to the touch driver.
package com.hihonor.android.app;

import android.app.ActivityThread;
import android.app.Application;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Writes the gesture flag to the driver node, as hex text ("0x781"). The node's path is the one
 * the framework publishes in Settings.Secure com.hihonor.easywakeup.gesture.
 */
public final class HwEasyWakeUpManager {
    private static final String TAG = "HwEasyWakeUpManager";

    private HwEasyWakeUpManager() {
    }

    /**
     * Pushes the gesture flag to the driver.
     *
     * @param flag the gesture bits
     */
    public static void setEasyWakeUpFlag(int flag) {
        Application app = ActivityThread.currentApplication();
        String path = app == null ? null
                : Settings.Secure.getString(app.getContentResolver(), "com.hihonor.easywakeup.gesture");
        if (TextUtils.isEmpty(path)) {
            Log.w(TAG, "no driver node");
            return;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(("0x" + Integer.toHexString(flag)).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "write driver flag failed: " + e.getClass());
        }
    }
}
