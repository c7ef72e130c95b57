/*
 * Posted task that opens the list popup, but only when its anchor view is attached to a window.
 */
package com.hihonor.uikit.hwspinner.widget;

import android.view.View;

class PopupShowRunnable implements Runnable {
    final HwListPopupWindow window;

    PopupShowRunnable(HwListPopupWindow hwListPopupWindow) {
        this.window = hwListPopupWindow;
    }

    public void run() {
        View anchorView = this.window.getAnchorView();
        // A null window token means the anchor is not attached, and the popup would have nothing
        // to attach to, so the show is skipped.
        if (anchorView != null && anchorView.getWindowToken() != null) {
            this.window.show();
        }
    }
}
