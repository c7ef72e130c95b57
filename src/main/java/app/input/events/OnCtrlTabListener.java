/*
 * Receives Ctrl+Tab key events with their action; TabKeyHelper ignores the returned value.
 */
package app.input.events;

import android.view.KeyEvent;

import androidx.annotation.NonNull;

public interface OnCtrlTabListener {
    boolean onCtrlTab(int action, @NonNull KeyEvent keyEvent);
}
