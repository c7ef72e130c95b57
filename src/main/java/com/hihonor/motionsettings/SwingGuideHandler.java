package com.hihonor.motionsettings;

import android.os.Handler;
import android.os.Message;

import helper.LogMessageBuilder;

import java.lang.ref.WeakReference;

class SwingGuideHandler extends Handler {
    /**
     * The weak reference lets a pending message outlive the guide without keeping it alive.
     */
    private WeakReference<MotionSwingGuide> guideRef;

    SwingGuideHandler(MotionSwingGuide guide) {
        guideRef = new WeakReference<>(guide);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (guideRef == null) {
            return;
        }
        MotionSwingGuide guide = guideRef.get();
        LogMessageBuilder.logAppended(LogMessageBuilder.newBuilder("handleMessage = "), msg.what, "MotionSwingGuide");
        // Only message 1 acts, by advancing the guide. Any other message is only logged.
        switch (msg.what) {
            case 1:
                // the guide may already have been collected
                if (guide != null) {
                    guide.showNextFragment();
                }
                break;
        }
    }
}
