/*
 * Plain record of one page the pager keeps; it has no methods, so whoever holds one sets each
 * field directly.
 */
package com.hihonor.uikit.hwviewpager.widget;

/**
 * One page the pager holds: the adapter's object for it, its position, its width as a share of the
 * pager, and its offset from the first page in page widths.
 */
class PositionedItem {
    Object object;

    int position;

    boolean scrolling;

    float widthFactor;

    float offset;
}
