package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import app.input.events.OnButtonMotionListener;

/**
 * Routes button-motion callbacks to GestureHandler2. The flag is not forwarded, so both variants
 * pass only the event.
 */
class GestureDelegate implements OnButtonMotionListener {
    final GestureHandler2 gestureHandler;

    GestureDelegate(GestureHandler2 gestureHandler) {
        this.gestureHandler = gestureHandler;
    }

    @Override
    public boolean onButtonPressed(@NonNull MotionEvent event) {
        return gestureHandler.handleButtonPress(event);
    }

    @Override
    public boolean onButtonPressedWithFlag(boolean flag, @NonNull MotionEvent event) {
        return gestureHandler.handleFlaggedButtonPress(event);
    }
}
