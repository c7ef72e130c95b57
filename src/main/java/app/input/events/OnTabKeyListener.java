/*
 * Receives Ctrl+Tab events no view handled; UnhandledKeyForwarder ignores the return value.
 */
package app.input.events;

import android.view.KeyEvent;

import androidx.annotation.NonNull;

public interface OnTabKeyListener {
    boolean onTabKey(int action, @NonNull KeyEvent keyEvent);
}
