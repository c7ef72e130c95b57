/*
 * Turns mouse presses on a list in multiple choice mode into check changes through setItemChecked
 * and clearChoices, keeping one anchor position between presses. Both handlers return false,
 * leaving the press unhandled, when the list is not in multiple choice mode or no row with an
 * adapter position lies under the pointer.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Mouse selection in the multiple choice mode: Ctrl+click toggles the row under the pointer and
 * makes it the anchor; Shift+click checks the rows from the anchor to the row under the pointer
 * and unchecks the rest. A data change drops the anchor. A handled press clears isPointerDown, so
 * the up event of the same click is consumed (see GestureListener) and neither toggles nor clicks.
 */
class MouseSelectionHandler {
    private final HwRecyclerView recyclerView;
    private int anchorPosition = RecyclerView.NO_POSITION;

    MouseSelectionHandler(HwRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * After a data change the next range press starts from the pressed row.
     */
    void onAdapterDataChanged() {
        anchorPosition = RecyclerView.NO_POSITION;
    }

    boolean handleButtonPress(MotionEvent event) {
        int position = positionUnder(event);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        recyclerView.setItemChecked(position, !recyclerView.isItemChecked(position));
        anchorPosition = position;
        recyclerView.isPointerDown = false;
        return true;
    }

    boolean handleFlaggedButtonPress(MotionEvent event) {
        int position = positionUnder(event);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        // With no anchor the range is just the pressed row, which becomes the anchor.
        if (anchorPosition == RecyclerView.NO_POSITION) {
            anchorPosition = position;
        }
        // The anchor is not moved here, so ranges pivot on it: with anchor 7, a press on 3 checks
        // 3 to 7, and a later press on 10 checks 7 to 10.
        recyclerView.clearChoices();
        for (int i = Math.min(anchorPosition, position); i <= Math.max(anchorPosition, position); i++) {
            recyclerView.setItemChecked(i, true);
        }
        recyclerView.isPointerDown = false;
        return true;
    }

    private int positionUnder(MotionEvent event) {
        if (!recyclerView.isMultipleChoiceMode()) {
            return RecyclerView.NO_POSITION;
        }
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
        return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
    }
}
