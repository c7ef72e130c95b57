package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.MotionEvent;

/**
 * Common processing of touchEvent
 *
 */
public class TouchEventDispatcher {
    private GestureHandler touchHelper;

    /**
     * The construction function initializes.
     *
     * @param touchTarget The interface of touchTarget
     */
    public TouchEventDispatcher(TouchTarget touchTarget) {
        // Each dispatcher owns its own GestureHandler for the given target. Touch events and stop
        // calls are forwarded to it.
        touchHelper = new GestureHandler(touchTarget);
    }

    /**
     * Common processing of touchEvent
     *
     * @param event the Motion event
     */
    public void onTouchEvent(MotionEvent event) {
        if (touchHelper != null) {
            touchHelper.onTouchEvent(event);
        }
    }

    /**
     * Stops the gesture handling.
     */
    public void stop() {
        if (touchHelper != null) {
            touchHelper.stop();
        }
    }
}
