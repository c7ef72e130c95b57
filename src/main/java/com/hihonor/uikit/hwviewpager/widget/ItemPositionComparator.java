/*
 * Orders PositionedItem objects by ascending position; for example, positions 5 and 2 give 3, so 2
 * sorts first.
 */
package com.hihonor.uikit.hwviewpager.widget;

import java.util.Comparator;

class ItemPositionComparator implements Comparator {
    @Override
    public int compare(Object leftObject,Object rightObject) {
        PositionedItem left = (PositionedItem) leftObject;
        PositionedItem right = (PositionedItem) rightObject;
        return left.position - right.position;
    }
}
