// Stand-in for the OS framework's activity splitter (com.hihonor.android.app.IHwActivitySplitterImplEx),
// which shows two activities of an app side by side.
package com.hihonor.android.app;

import android.app.Activity;

/**
 * Tells whether an activity is shown in a split (multi-window) layout.
 */
public class IHwActivitySplitterImplEx {
    private final Activity activity;

    /**
     * Binds the splitter to an activity.
     *
     * @param activity the activity
     * @param isBase whether the activity is the base of the split (unused here)
     */
    public IHwActivitySplitterImplEx(Activity activity, boolean isBase) {
        this.activity = activity;
    }

    /**
     * Tells whether the activity is in split mode.
     *
     * @return true when the activity is in multi-window mode
     */
    public boolean isSplitMode() {
        return activity != null && activity.isInMultiWindowMode();
    }
}
