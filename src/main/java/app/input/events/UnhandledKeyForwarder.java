/*
 * Registered by TabKeyHelper on its view, this forwarder passes Ctrl+Tab events that no view
 * handled to the helper's tab listener.
 */
package app.input.events;

import android.view.KeyEvent;
import android.view.View;

class UnhandledKeyForwarder implements View.OnUnhandledKeyEventListener {
    final TabKeyHelper helper;

    UnhandledKeyForwarder(TabKeyHelper tabKeyHelper) {
        this.helper = tabKeyHelper;
    }

    @Override
    public boolean onUnhandledKeyEvent(View view, KeyEvent event) {
        // The listener is reread on each event, so clearing it stops forwarding even while
        // registered; the event is then consumed regardless of onTabKey's result.
        if (this.helper.tabListener != null && event.getKeyCode() == KeyEvent.KEYCODE_TAB && event.isCtrlPressed()) {
            this.helper.tabListener.onTabKey(event.getAction(), event);
            return true;
        }
        return false;
    }
}
