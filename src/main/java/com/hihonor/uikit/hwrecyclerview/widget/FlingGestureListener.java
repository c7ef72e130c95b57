/*
 * Counts consecutive downward flings and sends a roll-back event when the count reaches the
 * controller's threshold. The count lives on the GestureHandler and is shared with its
 * ResetHandler, which clears it one second after the last qualifying fling; each fling first
 * cancels that pending reset. Only onFling acts; the other callbacks return false or do nothing.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingGestureListener implements GestureDetector.OnGestureListener {
    final GestureHandler controller;

    FlingGestureListener(GestureHandler controller) {
        this.controller = controller;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    /**
     *GestureDetector.OnGestureListener.onFling
     *
     * @param motionEvent1 MotionEvent
     * @param motionEvent2 MotionEvent
     * @param velocityX  velocityX
     * @param velocityY velocityY
     * @return false
     */
    @Override
    public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float velocityX, float velocityY) {
        this.controller.resetHandler.removeMessages(1);
        // A fling qualifies only when the finger moved down the screen (second Y greater than
        // first) and vertical speed beats horizontal; anything else, including null events, resets
        // the count.
        if (motionEvent1 != null && motionEvent2 != null && motionEvent1.getY() < motionEvent2.getY()
                && Math.abs(velocityY) > Math.abs(velocityX)) {
            this.controller.flingCount = this.controller.flingCount + 1;
            this.controller.recordFling();
            // The count is cleared only when the event is sent; if roll-back is not allowed, it
            // keeps growing until the reset message fires.
            if (this.controller.isFlingThresholdReached() && this.controller.isRollBackAllowed()) {
                this.controller.flingCount = 0;
                this.controller.sendEvent("com.hihonor.control.intent.action.RollBackEvent");
            }

            this.controller.resetHandler.sendEmptyMessageDelayed(1, 1000L);
        } else {
            this.controller.flingCount = 0;
        }

        return false;
    }
}
