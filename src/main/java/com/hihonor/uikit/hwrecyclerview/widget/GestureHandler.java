/*
 * Runs a GestureDetector with a fling listener over the list's touch events. It also keeps what
 * the roll-back check needs: a fling count compared against a threshold of 3, a handler that
 * resets the count, the at-top test and the broadcast sender. Touches are ignored when no
 * HwRecyclerView stands behind the target.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Watches a list's touch stream for downward flings. FlingGestureListener counts them; a run of
 * them, each within a second of the last, while the list stands at its top sends the roll-back
 * broadcast.
 */
class GestureHandler {
    private static final String TAG = "GestureHandler";
    private static final int FLING_THRESHOLD = 3;

    final Handler resetHandler;
    int flingCount;
    private final HwRecyclerView target;
    private final GestureDetector detector;

    GestureHandler(TouchTarget touchTarget) {
        // Any touch target that is not an HwRecyclerViewRef leaves target null; then no detector
        // is created and sendEvent does nothing.
        target = touchTarget instanceof HwRecyclerViewRef ? ((HwRecyclerViewRef) touchTarget).hwRecyclerView : null;
        resetHandler = new ResetHandler(this);
        detector = target == null ? null : new GestureDetector(target.getContext(), new FlingGestureListener(this));
    }

    void onTouchEvent(MotionEvent event) {
        if (detector != null && event != null) {
            detector.onTouchEvent(event);
        }
    }

    /**
     * Drops the pending reset and the count.
     */
    void stop() {
        // Removing the pending message together with zeroing the count makes the next run of
        // flings start from nothing.
        resetHandler.removeMessages(1);
        flingCount = 0;
    }

    void recordFling() {
        Log.d(TAG, "downward fling " + flingCount + " of " + FLING_THRESHOLD);
    }

    boolean isFlingThresholdReached() {
        return flingCount >= FLING_THRESHOLD;
    }

    /**
     * @return true while the list cannot scroll further up, so the flings move nothing
     */
    boolean isRollBackAllowed() {
        // canScrollVertically(-1) is false at the top edge, and also when the list has nothing to
        // scroll.
        return target != null && !target.canScrollVertically(-1);
    }

    void sendEvent(String action) {
        if (target != null) {
            Log.i(TAG, "send " + action);
            target.getContext().sendBroadcast(new Intent(action));
        }
    }
}
