/*
 * Stand-in for the phone maker's OS widget com.hihonor.android.widget.HwToolbar (the host
 * framework's themed toolbar, absent on this machine): a plain android.widget.Toolbar, so an
 * activity can make it its action bar with setActionBar.
 */
package com.hihonor.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toolbar;

/**
 * A Toolbar inflated from layouts; its look comes from the layout's attributes.
 */
public class HwToolbar extends Toolbar {
    public HwToolbar(Context context) {
        super(context);
    }

    public HwToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
