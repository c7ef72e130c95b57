/*
 * Vertical, non-reversed LinearLayoutManager that reports it cannot scroll vertically, so the list
 * never scrolls on its own.
 */
package com.hihonor.motionsettings.fragment;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 不可垂直滚动的LayoutManager
 */
class NonScrollableLayoutManager extends LinearLayoutManager {
    NonScrollableLayoutManager(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
