/*
 * Sort order for HwViewPager children. Views that are not decor come before decor views. Views of
 * the same kind are ordered by their LayoutParams position, ascending.
 */
package com.hihonor.uikit.hwviewpager.widget;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.Comparator;

class DecorViewComparator implements Comparator {
    @Override
    public int compare(@NonNull Object viewObject,@NonNull Object otherObject) {
        View view = (View) viewObject;
        View other = (View) otherObject;
        // If either view lacks HwViewPager.LayoutParams, a warning is logged and the pair compares
        // as equal.
        final boolean isLayoutParamNotMatch = !(view.getLayoutParams() instanceof HwViewPager.LayoutParams
                && other.getLayoutParams() instanceof HwViewPager.LayoutParams);
        if (isLayoutParamNotMatch) {
            Log.w("HwViewPager", "compare: view compare is not instance of layout params");
            return 0;
        }
        HwViewPager.LayoutParams otherLp = (HwViewPager.LayoutParams) other.getLayoutParams();
        HwViewPager.LayoutParams lp = (HwViewPager.LayoutParams) view.getLayoutParams();
        if (lp.isDecor != otherLp.isDecor) {
            return lp.isDecor ? 1 : -1;
        }
        // Example: positions 3 and 1 give 2, so the first view sorts after the second.
        return lp.position - otherLp.position;
    }
}
