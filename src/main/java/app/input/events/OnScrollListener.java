/*
 * Receives the raw scroll value; returning true skips the delta listener.
 */
package app.input.events;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

public interface OnScrollListener {
    boolean onScroll(float value, @NonNull MotionEvent motionEvent);
}
