/*
 * Handler whose message 1 clears the shared fling count on GestureHandler, ending a run of flings;
 * FlingGestureListener posts it one second after each qualifying fling.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.os.Handler;
import android.os.Message;

class ResetHandler extends Handler {
    final GestureHandler controller;

    ResetHandler(GestureHandler controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            this.controller.flingCount = 0;
        }

    }
}
