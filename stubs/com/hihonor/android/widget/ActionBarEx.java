/*
 * Stand-in for the phone maker's OS helper com.hihonor.android.widget.ActionBarEx (extra action bar
 * calls of the host framework, absent on this machine). The host's toolbar can move its action items
 * into a split bar at the bottom; the stock Toolbar used here has no split bar.
 */
package com.hihonor.android.widget;

import android.widget.Toolbar;

/**
 * Action bar extras the app calls.
 */
public final class ActionBarEx {
    private ActionBarEx() {
    }

    /**
     * Forces the toolbar's split bar on or off. The stock Toolbar keeps its items in one bar, so
     * only a new layout pass is asked for, as the host does after switching.
     *
     * @param toolbar the activity's toolbar; null is ignored
     * @param isSplit true to split the action items off into a bottom bar
     */
    public static void setSplitToolbarForce(Toolbar toolbar, boolean isSplit) {
        if (toolbar != null) {
            toolbar.requestLayout();
        }
    }
}
