/*
 * Filters pointer motion events down to primary-button presses and hands them to the single
 * OnButtonMotionListener stored by setButtonListener. With Ctrl held, the listener's
 * onButtonPressed runs first. If it declines and Shift is also held, onButtonPressedWithFlag runs
 * with false. Any other event, or a missing listener, yields false so the caller can keep
 * dispatching the event.
 */
package app.input.events;

import android.content.Context;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public class ButtonMotionHelper {
    private OnButtonMotionListener listener = null;

    public ButtonMotionHelper(@NonNull Context context) {
    }

    public void setButtonListener(@NonNull View view, OnButtonMotionListener listener) {
        this.listener = listener;
    }

    public boolean onGenericMotionEvent(@NonNull MotionEvent event) {
        if (!event.isFromSource(InputDevice.SOURCE_CLASS_POINTER)) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_BUTTON_PRESS) {
            if (event.getActionButton() == MotionEvent.BUTTON_PRIMARY && this.listener != null) {
                if ((event.getMetaState() & KeyEvent.META_CTRL_ON) != 0 && this.listener.onButtonPressed(event)) {
                    return true;
                }
                // Also reached when Ctrl was held but onButtonPressed returned false, so
                // Ctrl+Shift can fall through to this second callback.
                if ((event.getMetaState() & KeyEvent.META_SHIFT_ON) != 0 && this.listener.onButtonPressedWithFlag(false, event)) {
                    return true;
                }
            }
        }
        return false;
    }
}
