/*
 * A linear layout whose children act as bottom navigation items; selection is set by child index.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Bottom navigation bar: its child views are the items, of which one is shown checked.
 */
public class HwBottomNavigationView extends LinearLayout {
    public HwBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Marks the item at index as checked (selected) and the others as not.
     *
     * @param index position of the item among the children
     */
    public void setItemChecked(int index) {
        // An index outside 0 to childCount - 1 matches no child, so every item ends up unselected.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }
}
