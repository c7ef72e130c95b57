/*
 * Passes each message to SwingGuideBaseFragment.handleGuideMessage on the Looper of the thread
 * that created the handler. It holds the fragment only through a WeakReference, so queued messages
 * do not keep the fragment in memory.
 */
package com.hihonor.motionsettings.swing;

import helper.LogMessageBuilder;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * SwingGuide fragment handler
 *
 */

class SwingGuideHandler extends Handler {
    private WeakReference<SwingGuideBaseFragment> fragmentRef;

    SwingGuideHandler(SwingGuideBaseFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        SwingGuideBaseFragment swingGuideBaseFragment = fragmentRef.get();
        // Null messages, and messages that arrive after the fragment has been collected, are
        // dropped without logging.
        if (swingGuideBaseFragment != null && message != null) {
            LogMessageBuilder.appendAndLog(LogMessageBuilder.newBuilder("SwingGuideHandler msg.what = "), message.what, "SwingGuideFragment");
            SwingGuideBaseFragment.handleGuideMessage(message, swingGuideBaseFragment);
        }
    }
}
