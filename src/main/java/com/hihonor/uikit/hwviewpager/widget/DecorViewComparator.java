package com.hihonor.uikit.hwviewpager.widget;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.Comparator;

/**
 * Puts non-decor views before decor views; within each group it orders by ascending LayoutParams
 * position.
 */
class DecorViewComparator implements Comparator {
    @Override
    public int compare(@NonNull Object viewObject,@NonNull Object viewOther) {
        View view = (View) viewObject;
        View viewOtherCase = (View) viewOther;
        final boolean isLayoutParamNotMatch = !(view.getLayoutParams() instanceof HwViewPager.LayoutParams
                && viewOtherCase.getLayoutParams() instanceof HwViewPager.LayoutParams);
        // If either view lacks HwViewPager.LayoutParams, the pair compares as equal and a warning
        // is logged.
        if (isLayoutParamNotMatch) {
            Log.w("HwViewPager", "compare: view compare is not instance of layout params");
            return 0;
        }
        HwViewPager.LayoutParams lpCompare = (HwViewPager.LayoutParams) viewOtherCase.getLayoutParams();
        HwViewPager.LayoutParams lpCase = (HwViewPager.LayoutParams) view.getLayoutParams();
        if (lpCase.isDecor != lpCompare.isDecor) {
            return lpCase.isDecor ? 1 : -1;
        }
        return lpCase.position - lpCompare.position;
    }
}
