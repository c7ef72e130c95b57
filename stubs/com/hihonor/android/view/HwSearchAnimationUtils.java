/*
 * Stand-in for the phone maker's OS class com.hihonor.android.view.HwSearchAnimationUtils (the host
 * framework's search-box animations, absent on this machine). It builds the mask fade that a fixed
 * search box runs when it gains or loses focus: the mask shows and fades in, or fades out and hides.
 */
package com.hihonor.android.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

/**
 * Animators for the mask layer under a fixed (always expanded) search box.
 */
public final class HwSearchAnimationUtils {
    private static final long DURATION_MS = 200L;

    private HwSearchAnimationUtils() {
    }

    /**
     * Returns an animator that makes the mask visible and fades it in from transparent.
     *
     * @param context the caller's context
     * @param mask the mask layer view
     * @return the not yet started animator
     */
    public static Animator getSearchFixedOpenAnimator(Context context, View mask) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mask, View.ALPHA, 0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mask.setVisibility(View.VISIBLE);
            }
        });
        return animator;
    }

    /**
     * Returns an animator that fades the mask out and hides it at the end.
     *
     * @param context the caller's context
     * @param mask the mask layer view
     * @return the not yet started animator
     */
    public static Animator getSearchFixedCloseAnimator(Context context, View mask) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mask, View.ALPHA, mask.getAlpha(), 0f);
        animator.setDuration(DURATION_MS);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mask.setVisibility(View.GONE);
            }
        });
        return animator;
    }
}
