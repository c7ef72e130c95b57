package app.input.events;

import android.content.Context;
import android.os.Build;
import android.view.InputDevice;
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

    /**
     * Only pointer-class events are handled; any other source returns false so the caller keeps
     * processing it.
     */
    public boolean onGenericMotionEvent(@NonNull MotionEvent event) {
        if (!event.isFromSource(InputDevice.SOURCE_CLASS_POINTER)) {
            return false;
        }
        int action = event.getAction();
        int ctrlState = event.getMetaState() & 4096;
        // 11: button press; meta state 4096: ctrl, 1: shift
        if (action == 11) {
            int sdkVersion = Build.VERSION.SDK_INT;
            // Only primary-button presses reach the listener. Ctrl is tried first, and Shift only
            // if that declines, so Ctrl+Shift can call both.
            if (event.getActionButton() == 1 && this.listener != null) {
                if ((event.getMetaState() & 4096) != 0 && this.listener.onButtonPressed(event)) {
                    return true;
                }
                if ((event.getMetaState() & 1) != 0 && this.listener.onButtonPressedWithFlag(false, event)) {
                    return true;
                }
            }
        }
        return false;
    }
}
