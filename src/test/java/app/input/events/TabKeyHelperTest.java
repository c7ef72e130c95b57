/*
 * Sends a real Ctrl+Tab key down through a Robolectric window to check TabKeyHelper's two
 * listeners. The view's dispatchKeyEvent first offers each key to the helper's Ctrl+Tab listener.
 * Once that listener is set to null, the key goes unhandled and reaches the Tab listener tied to
 * the view. After onDetachedFromWindow, neither listener is called. The three sends therefore must
 * record exactly one ctrl call and then one tab call.
 */
package app.input.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabKeyHelperTest {
    /** The key goes through the window's input stages, unhandled-key listeners included. */
    private static void send(View view, KeyEvent event) {
        view.getViewRootImpl().dispatchInputEvent(event);
        // Idling the main looper runs whatever the dispatch posted, so every listener call has
        // happened before the next send or the final assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ctrlTabGoesToCtrlListenerThenUnhandledToTabListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TabKeyHelper helper = new TabKeyHelper(activity);
        List<String> calls = new ArrayList<>();
        View view = new View(activity) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // The helper gets the key before normal view dispatch, and returning true as soon
                // as it consumes the key stops the event there. Otherwise the key goes on the
                // usual path, where the window can treat it as unhandled.
                return helper.dispatchCtrlTabKey(event.getKeyCode(), event) || super.dispatchKeyEvent(event);
            }
        };
        view.setFocusable(true);
        activity.setContentView(view);
        view.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        ((ShadowViewRootImpl) Shadow.extract(view.getViewRootImpl())).callWindowFocusChanged(true);
        helper.setCtrlTabListener((action, event) -> calls.add("ctrl " + action));
        helper.setTabListener(view, (action, event) -> calls.add("tab " + action));
        // The action is ACTION_DOWN, whose value 0 is what the listeners record as "ctrl 0" and
        // "tab 0".
        KeyEvent ctrlTab = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_TAB, 0, KeyEvent.META_CTRL_ON);

        send(view, ctrlTab);
        helper.setCtrlTabListener(null);
        send(view, ctrlTab);
        // Detaching the helper removes its hooks, so the third send reaches neither listener and
        // the list keeps only two entries.
        helper.onDetachedFromWindow();
        send(view, ctrlTab);

        assertEquals(List.of("ctrl 0", "tab 0"), calls);
    }
}
