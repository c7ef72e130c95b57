package com.hihonor.uikit.hwrecyclerview.widget;

import android.graphics.Rect;

/**
 * we will use this interface to adjust the bounds of the list item selection
 */
public interface ListSelectorBoundsProvider {
    /**
     * adjust the bounds of the item selection
     *
     * @param in Rect
     */
    void adjustListItemSelectionBounds(Rect in);
}
