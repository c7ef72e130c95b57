/*
 * Replaces RecyclerView's default accessibility item delegate with AccessibilityItemDelegate,
 * which refreshes HwRecyclerView's item state whenever an item's node info is built.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

/**
 * add a delegate for enabling accessibility
 */
public class HwRecyclerViewAccessibilityDelegate extends RecyclerViewAccessibilityDelegate {
    final HwRecyclerView recyclerView;

    public HwRecyclerViewAccessibilityDelegate(HwRecyclerView recyclerView, RecyclerView view) {
        super(view);
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public AccessibilityDelegateCompat getItemDelegate() {
        // Each call creates a new item delegate, linked back to this delegate.
        return new AccessibilityItemDelegate(recyclerView,this);
    }
}
