/*
 * Eases as (t-1)^5+1, so 0 maps to 0, 1 to 1 and 0.5 to 0.96875.
 */
package com.hihonor.uikit.hwviewpager.widget;

import android.view.animation.Interpolator;

class QuinticEaseOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        float tmp = input - 1.0f;
        return ((((tmp * tmp) * tmp) * tmp) * tmp) + 1.0f;
    }
}
