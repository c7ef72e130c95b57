/*
 * Stand-in for the phone maker's OS widget com.hihonor.android.widget.ScrollView (the host
 * framework's themed scroll view, absent on this machine). It is the stock android.widget.ScrollView;
 * the app calls only the stock members.
 */
package com.hihonor.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A plain android.widget.ScrollView under the host widget's name, inflatable from layouts.
 */
public class ScrollView extends android.widget.ScrollView {
    /**
     * Creates the scroll view in code.
     */
    public ScrollView(Context context) {
        super(context);
    }

    /**
     * Creates the scroll view from a layout.
     */
    public ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates the scroll view from a layout with a default style attribute.
     */
    public ScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Creates the scroll view from a layout with a default style attribute and resource.
     */
    public ScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
