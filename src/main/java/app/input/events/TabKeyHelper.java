/*
 * Routes Ctrl+Tab keys to two listeners. dispatchCtrlTabKey is called with key events and sends
 * them to OnCtrlTabListener. setTabListener stores a view and keeps an UnhandledKeyForwarder
 * registered on it while a tab listener exists, so Ctrl+Tab events that nothing else handled reach
 * OnTabKeyListener. onDetachedFromWindow unregisters the forwarder.
 */
package app.input.events;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

public class TabKeyHelper {
    private View.OnUnhandledKeyEventListener unhandledListener = null;
    /**
     * Package-private so UnhandledKeyForwarder reads the current listener at event time.
     */
    OnTabKeyListener tabListener = null;
    private OnCtrlTabListener ctrlTabListener = null;
    private View view = null;

    public TabKeyHelper(@NonNull Context context) {
    }

    private void updateUnhandledListener(boolean isNeeded) {
        if (this.view == null) {
            return;
        }
        if (isNeeded) {
            // The null check keeps a second call with a listener from adding a duplicate
            // forwarder; removal likewise happens only once.
            if (this.unhandledListener == null) {
                this.unhandledListener = new UnhandledKeyForwarder(this);
                this.view.addOnUnhandledKeyEventListener(this.unhandledListener);
            }
        } else if (this.unhandledListener != null) {
            this.view.removeOnUnhandledKeyEventListener(this.unhandledListener);
            this.unhandledListener = null;
        }
    }

    public void setCtrlTabListener(OnCtrlTabListener listener) {
        this.ctrlTabListener = listener;
    }

    public void setTabListener(@NonNull View view, OnTabKeyListener listener) {
        this.view = view;
        this.tabListener = listener;
        updateUnhandledListener(this.tabListener != null);
    }

    public boolean dispatchCtrlTabKey(int keyCode, @NonNull KeyEvent event) {
        int action = event.getAction();
        boolean ctrl = event.isCtrlPressed();
        // Returns true whenever Ctrl+Tab arrives and a listener exists, even if the listener
        // itself returned false.
        if (ctrl && this.ctrlTabListener != null && keyCode == KeyEvent.KEYCODE_TAB) {
            this.ctrlTabListener.onCtrlTab(action, event);
            return true;
        }
        return false;
    }

    public void onDetachedFromWindow() {
        updateUnhandledListener(false);
    }
}
