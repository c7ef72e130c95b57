/*
 * Lets the list hand touch and auto-scroll positions to a drag-selection controller: two queries
 * report its state, and updateSelection receives each pointer position with its scroll direction.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

/**
 * Drag-to-select helper of a list: while a selection drag runs, taps go to it instead of clicking
 * rows, and each auto-scroll frame extends the selection to the pointer.
 */
interface SelectionHelper {
    boolean isSelectionActive();

    boolean isAutoScrolling();

    /**
     * @param x pointer x in the list
     * @param y pointer y in the list
     * @param direction auto-scroll direction
     */
    void updateSelection(float x, float y, int direction);
}
