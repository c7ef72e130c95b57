/*
 * Adds a flag that makes the list report touch mode, which hides its selection highlight, and
 * tints whatever drawable getSelector returns.
 */
package com.hihonor.uikit.hwspinner.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ListView;

/**
 * The drop-down list of a HwListPopupWindow: a ListView whose selector can be tinted and hidden.
 */
public class HwListView extends ListView {
    private boolean listSelectionHidden;

    /**
     * @param context the popup's context
     */
    public HwListView(Context context) {
        super(context);
    }

    /**
     * Tints the selector drawn behind the pressed or selected row.
     *
     * @param tint the colour
     */
    public void setTint(int tint) {
        Drawable selector = getSelector();
        if (selector != null) {
            // The drawable is tinted in place; a list with no selector is left as it is.
            selector.setTint(tint);
        }
    }

    /**
     * Hides the selection highlight (as in touch mode) until a row is selected again.
     *
     * @param hidden true to hide it
     */
    public void setListSelectionHidden(boolean hidden) {
        listSelectionHidden = hidden;
    }

    @Override
    public boolean isInTouchMode() {
        // The list draws no selector in touch mode.
        return listSelectionHidden || super.isInTouchMode();
    }
}
