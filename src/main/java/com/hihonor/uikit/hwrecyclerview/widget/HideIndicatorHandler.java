/*
 * Handler that hides the alpha index indicator when it gets message 1, provided the
 * AlphaIndexScroller has a listener set; every message then goes on to the base Handler.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

class HideIndicatorHandler extends Handler {
    final AlphaIndexScroller indexDecoration;

    HideIndicatorHandler(AlphaIndexScroller indexDecoration) {
        this.indexDecoration = indexDecoration;
    }

    /**
     * Handler.handleMessage
     *
     * @param msg Message
     */
    @Override
    public void handleMessage(@NonNull Message msg) {
        if (msg.what == 1 && this.indexDecoration.listener != null) {
            this.indexDecoration.listener.hideIndicator();
        }

        super.handleMessage(msg);
    }
}
