/*
 * Copies the measured height and width of the fragment's tips layout into its mHeight and mWidth
 * fields after a global layout pass, and logs both values.
 */
package com.hihonor.motionsettings.swing;

import helper.LogMessageBuilder;

import android.view.ViewTreeObserver;

/**
 * SwingGuide fragment' layout size listener
 *
 */

class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SwingGuideBaseFragment fragment;

    LayoutSizeListener(SwingGuideBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first makes this a one-shot read, so later layout passes cannot fire it
        // again or overwrite the stored size.
        fragment.tipsLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.fragment.mHeight = fragment.tipsLayout.getHeight();
        this.fragment.mWidth = fragment.tipsLayout.getWidth();
        LogMessageBuilder.appendAndLog(LogMessageBuilder.newBuilder("mHeight = ").append(this.fragment.mHeight)
                .append(" , mWidth = "), fragment.mWidth, "SwingGuideFragment");
    }
}
