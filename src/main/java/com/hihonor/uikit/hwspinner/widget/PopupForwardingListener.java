/*
 * While the popup is closed, every event goes to ForwardingListener. Once the popup shows, this
 * listener consumes the events itself, maps the release point into the list to click the row under
 * it, and closes the popup on up or cancel. getPopup, which supplies the popup, is left to
 * subclasses.
 */
package com.hihonor.uikit.hwspinner.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.view.menu.ShowableListMenu;
import androidx.appcompat.widget.ForwardingListener;

/**
 * AppCompat's ForwardingListener (a drag off the view or a long press opens the popup) for a
 * popup whose list is an HwListView: the library hands the rest of the gesture only to its own
 * list class, so once the popup is open the release picks the row under the finger here.
 */
abstract class PopupForwardingListener extends ForwardingListener {
    private final int[] location = new int[2];

    PopupForwardingListener(View src) {
        super(src);
    }

    @Override
    public boolean onTouch(View src, MotionEvent event) {
        ShowableListMenu popup = getPopup();
        if (popup == null || !popup.isShowing()) {
            return super.onTouch(src, event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            ListView list = popup.getListView();
            // Maps the touch from source view to screen to list coordinates: a touch at 10,5 on a
            // view at screen 100,300, over a list at 90,320, lands at 20,-15, outside the list, so
            // no row is clicked.
            src.getLocationOnScreen(location);
            float x = event.getX() + location[0];
            float y = event.getY() + location[1];
            list.getLocationOnScreen(location);
            int position = list.pointToPosition((int) x - location[0], (int) y - location[1]);
            if (position != AdapterView.INVALID_POSITION) {
                list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                    list.getItemIdAtPosition(position));
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            popup.dismiss();
            // With the popup closed the library ends its own forwarding state.
            super.onTouch(src, event);
        }
        return true;
    }
}
