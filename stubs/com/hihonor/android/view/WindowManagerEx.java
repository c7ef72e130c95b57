// Stand-in for the OS framework's window manager extension (com.hihonor.android.view.WindowManagerEx).
package com.hihonor.android.view;

import android.view.WindowManager;

/**
 * Window layout extensions.
 */
public final class WindowManagerEx {
    private WindowManagerEx() {
    }

    /**
     * Extra layout parameters of a window.
     */
    public static class LayoutParamsEx {
        private final WindowManager.LayoutParams params;
        private int displaySideMode;

        /**
         * Wraps a window's layout parameters.
         *
         * @param params the parameters
         */
        public LayoutParamsEx(WindowManager.LayoutParams params) {
            this.params = params;
        }

        /**
         * Sets whether the window extends over the curved display sides (1) or not (0). The
         * platform has no such field, so the value stays with this wrapper.
         *
         * @param mode the side mode
         */
        public void setDisplaySideMode(int mode) {
            displaySideMode = mode;
        }

        /**
         * Lets the window always extend into the display cutout.
         *
         * @param params the parameters to change
         */
        public static void setDisplayCutoutModeAlways(WindowManager.LayoutParams params) {
            if (params != null) {
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
            }
        }
    }
}
