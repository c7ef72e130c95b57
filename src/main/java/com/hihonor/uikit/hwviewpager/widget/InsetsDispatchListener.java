/*
 * Window-insets listener for HwViewPager. It first lets the pager apply the insets itself, then
 * hands the same unconsumed insets to every child. It returns them with each system-window side
 * cut down to the smallest value that any child left. One Rect instance holds the result and is
 * reused on every call, so its values only last until the next dispatch.
 */
package com.hihonor.uikit.hwviewpager.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

class InsetsDispatchListener implements OnApplyWindowInsetsListener {

    private final Rect insets;

    final HwViewPager viewPager;

    InsetsDispatchListener(HwViewPager viewPager) {
        this.viewPager = viewPager;
        insets = new Rect();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {

        WindowInsetsCompat originInsets = ViewCompat.onApplyWindowInsets(v, insets);
        // already consumed: nothing left to dispatch to the children.
        if (originInsets.isConsumed()) {
            return originInsets;
        }
        Rect res = this.insets;
        res.left = originInsets.getSystemWindowInsetLeft();
        res.top = originInsets.getSystemWindowInsetTop();
        res.right = originInsets.getSystemWindowInsetRight();
        res.bottom = originInsets.getSystemWindowInsetBottom();

        // dispatch the insets to each child and keep the smallest remaining values.
        int count = viewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            // Every child receives originInsets, not what the previous child returned, so one
            // child's consumption does not change what the next child sees.
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(viewPager.getChildAt(i), originInsets);
            // Example: the top inset is 80, one child returns 0 and another returns 80, so the
            // returned top is 0. With no children the original values come back unchanged.
            res.left = Math.min(childInsets.getSystemWindowInsetLeft(), res.left);
            res.top = Math.min(childInsets.getSystemWindowInsetTop(), res.top);
            res.right = Math.min(childInsets.getSystemWindowInsetRight(), res.right);
            res.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), res.bottom);
        }

        return originInsets.replaceSystemWindowInsets(res.left, res.top, res.right, res.bottom);
    }
}
