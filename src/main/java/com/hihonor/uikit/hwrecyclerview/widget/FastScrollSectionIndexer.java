package com.hihonor.uikit.hwrecyclerview.widget;

import android.widget.SectionIndexer;

/**
 * Section indexer that provides a fast scroll indexer.
 */
public interface FastScrollSectionIndexer extends SectionIndexer {
    /**
     * @return FastScrollIndexer
     */
    FastScrollIndexer getFastScroller();
}
