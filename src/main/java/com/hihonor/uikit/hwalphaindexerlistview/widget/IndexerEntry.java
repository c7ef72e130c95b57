/*
 * Plain holder pairing an index entry's label with an integer index.
 */
package com.hihonor.uikit.hwalphaindexerlistview.widget;

/**
 * 侧边布局item的属性
 */
public class IndexerEntry {
    String label;

    int index;
}
