/*
 * Posted work that runs once a touch has been held. It moves touchMode from 0 to 1 and marks the
 * child under the recorded down point as pressed. For a long-clickable list it starts the
 * selector's transition over the long-press timeout; otherwise it resets the transition and moves
 * touchMode to 2. longPressCheckState is set to 2 whenever it runs.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Marks the touched child as pressed and starts the selector transition.
 */
final class LongPressChecker implements Runnable {
    /**
     * Down coordinates that the caller sets before posting; they are used to find the child and to
     * place the selector hotspot.
     */
    float downX;

    float downY;

    final HwRecyclerView recyclerView;

    LongPressChecker(HwRecyclerView recyclerView, TouchTarget touchHost) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        // Any touch mode other than 0 skips the pressing step, but longPressCheckState is still
        // updated.
        if (recyclerView.touchMode == 0) {
            recyclerView.touchMode = 1;
            View view = recyclerView.findChildViewUnder(downX, downY);
            if (view != null) {
                recyclerView.setPressedChild(view);
                recyclerView.refreshDrawableState();
                final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
                final boolean longClickable = recyclerView.isLongClickable();

                if (recyclerView.selector != null) {
                    final Drawable d = recyclerView.selector.getCurrent();
                    if (d != null && d instanceof TransitionDrawable) {
                        if (longClickable) {
                            ((TransitionDrawable) d).startTransition(longPressTimeout);
                        } else {
                            ((TransitionDrawable) d).resetTransition();
                        }
                    }
                    recyclerView.selector.setHotspot(downX, downY);
                }

                if (!longClickable) {
                    recyclerView.touchMode = 2;
                }

            }
        }
        recyclerView.longPressCheckState = 2;
    }
}
