package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import app.input.events.OnButtonMotionListener;

/**
 * Routes button-motion callbacks to MouseSelectionHandler. The flag is not forwarded, so both
 * variants pass only the event.
 */
class GestureDelegate implements OnButtonMotionListener {
    final MouseSelectionHandler selectionHandler;

    GestureDelegate(MouseSelectionHandler selectionHandler) {
        this.selectionHandler = selectionHandler;
    }

    @Override
    public boolean onButtonPressed(@NonNull MotionEvent event) {
        return selectionHandler.handleButtonPress(event);
    }

    @Override
    public boolean onButtonPressedWithFlag(boolean flag, @NonNull MotionEvent event) {
        return selectionHandler.handleFlaggedButtonPress(event);
    }
}
