/*
 * Stand-in for the phone maker's OS widget com.hihonor.android.widget.ListView (the host framework's
 * themed list, absent on this machine). It is the stock android.widget.ListView; the app calls only
 * the stock members.
 */
package com.hihonor.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A plain android.widget.ListView under the host widget's name, inflatable from layouts.
 */
public class ListView extends android.widget.ListView {
    /**
     * Creates the list in code.
     */
    public ListView(Context context) {
        super(context);
    }

    /**
     * Creates the list from a layout.
     */
    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates the list from a layout with a default style attribute.
     */
    public ListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
