/*
 * Receives scaled, rounded scroll deltas; returning true makes ScrollHelper record a scroll
 * anchor.
 */
package app.input.events;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

public interface OnScrollDeltaListener {
    boolean onScrollDelta(float deltaX, float deltaY, @NonNull MotionEvent motionEvent);
}
