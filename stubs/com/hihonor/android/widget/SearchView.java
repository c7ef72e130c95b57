/*
 * Stand-in for the phone maker's OS widget com.hihonor.android.widget.SearchView (the host
 * framework's themed search box, absent on this machine). It is the stock android.widget.SearchView,
 * so its OnQueryTextListener is the stock one; the app calls only the stock members.
 */
package com.hihonor.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A plain android.widget.SearchView under the host widget's name, inflatable from layouts.
 */
public class SearchView extends android.widget.SearchView {
    /**
     * Creates the search box in code.
     */
    public SearchView(Context context) {
        super(context);
    }

    /**
     * Creates the search box from a layout.
     */
    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates the search box from a layout with a default style attribute.
     */
    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
