/*
 * Turns the taps, double-tap releases and long presses detected by a GestureDetector into item
 * clicks and long presses on an HwRecyclerView. Each handler ignores null events and does nothing
 * while touch is disabled. The first pointer-device tap while isPointerDown is clear only sets
 * that flag and consumes the event. When a selection helper reports an active selection, taps fall
 * through to the default handling. Otherwise the child under the event is resolved to an adapter
 * position, checked against the adapter's item count, and passed with its item id to
 * performItemClick.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.GestureDetector;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final HwRecyclerView recyclerView;

    GestureListener(HwRecyclerView recyclerView, TouchTarget touchHost) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        if (motionEvent == null || recyclerView.isTouchDisabled) {
            return false;
        }
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            // When isPointerDown is clear, for example after onDown saw a secondary-button press,
            // a pointer-sourced release only sets the flag and is consumed, so it produces no
            // click.
            if (!recyclerView.isPointerDown && motionEvent.isFromSource(InputDevice.SOURCE_CLASS_POINTER)) {
                recyclerView.isPointerDown = true;
                return true;
            }
            // While a selection is active, the release is not turned into an item click.
            if (recyclerView.selectionHelper != null && recyclerView.selectionHelper.isSelectionActive()) {
                return super.onDoubleTapEvent(motionEvent);
            }
            View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            if (child != null) {
                int position = recyclerView.getChildAdapterPosition(child);
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter == null) {
                    return false;
                }
                // RecyclerView reports a negative position for a child with no adapter position,
                // and such a child is rejected. A position equal to the item count, such as 5 with
                // 5 items, is also rejected.
                if (position < 0 || position >= adapter.getItemCount()) {
                    return false;
                }
                long id = adapter.getItemId(position);
                // Item state is refreshed unless a selectionHelper exists and the choice mode is
                // multiple.
                if (recyclerView.selectionHelper == null || recyclerView.getChoiceMode() != HwRecyclerView.CHOICE_MODE_MULTIPLE) {
                    recyclerView.refreshItemState();
                }
                // A handled click consumes the event; an unhandled one falls through to the
                // default double-tap handling.
                if (recyclerView.performItemClick(child, position, id)) {
                    return true;
                }
            }
        }
        return super.onDoubleTapEvent(motionEvent);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        if (event == null || recyclerView.isTouchDisabled) {
            return false;
        }
        // Clearing the flag on a secondary-button press means the next pointer tap is swallowed by
        // onSingleTapUp or onDoubleTapEvent instead of clicking.
        if (event.getButtonState() == MotionEvent.BUTTON_SECONDARY) {
            recyclerView.isPointerDown = false;
        }

        return super.onDown(event);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (e == null || recyclerView.isTouchDisabled) {
            return;
        }
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // Secondary-button presses never start a long press on an item.
        if (child != null && e.getButtonState() != MotionEvent.BUTTON_SECONDARY) {
            int position = recyclerView.getChildAdapterPosition(child);
            long id = recyclerView.getChildItemId(child);
            if (recyclerView.performLongPress(child, position, id, e.getX(), e.getY())) {
                // A handled long press sets touchMode to -1 and cancels the pending press.
                recyclerView.touchMode = -1;
                recyclerView.cancelPendingPress();
            } else {
                // An unhandled long press puts touchMode at 2, the same value LongPressChecker
                // sets for a list that is not long-clickable.
                recyclerView.touchMode = 2;
            }
        }
        super.onLongPress(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        if (motionEvent == null || recyclerView.isTouchDisabled) {
            return false;
        }

        // A tap from a pointer device sets isPointerDown when it is not set yet.
        if (!recyclerView.isPointerDown && motionEvent.isFromSource(InputDevice.SOURCE_CLASS_POINTER)) {
            recyclerView.isPointerDown = true;
            return true;
        }

        if (recyclerView.selectionHelper != null && recyclerView.selectionHelper.isSelectionActive()) {
            return super.onSingleTapUp(motionEvent);
        }

        View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        if (child != null) {
            int position = recyclerView.getChildAdapterPosition(child);
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter == null) {
                return false;
            }
            if (position < 0 || position >= adapter.getItemCount()) {
                return false;
            }
            long id = adapter.getItemId(position);
            if (recyclerView.selectionHelper == null || recyclerView.getChoiceMode() != HwRecyclerView.CHOICE_MODE_MULTIPLE) {
                recyclerView.refreshItemState();
            }
            if (recyclerView.performItemClick(child, position, id)) {
                return true;
            }
        }
        return super.onSingleTapUp(motionEvent);
    }
}
