/*
 * Implements SectionIndexer with no sections: the section array is empty, and every position or
 * section lookup returns zero.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.widget.SectionIndexer;

/**
 * Section indexer used for fast scrolling.
 */
public class FastScrollIndexer implements SectionIndexer {
    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }
}
