/*
 * Supplies the per-item accessibility delegate for an HwRecyclerView. After the standard item node
 * info has been filled in, it asks the list to refresh its item state.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

/**
 * Item delegate for accessibility of the list items.
 */
public class AccessibilityItemDelegate extends RecyclerViewAccessibilityDelegate.ItemDelegate {
    final HwRecyclerView recyclerView;

    public AccessibilityItemDelegate(HwRecyclerView recyclerView,
                                     RecyclerViewAccessibilityDelegate recyclerViewDelegate) {
        super(recyclerViewDelegate);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Runs after the base class has populated the node info for the item.
        recyclerView.refreshItemState();
        recyclerView.isMultipleChoiceMode();
    }
}
