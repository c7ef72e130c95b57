/*
 * Callbacks for primary-button presses; returning true marks the event consumed.
 */
package app.input.events;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

public interface OnButtonMotionListener {
    boolean onButtonPressed(@NonNull MotionEvent motionEvent);

    boolean onButtonPressedWithFlag(boolean flag, @NonNull MotionEvent motionEvent);
}
