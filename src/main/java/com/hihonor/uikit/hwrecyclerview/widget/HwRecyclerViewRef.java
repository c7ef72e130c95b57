/*
 * Wraps a HwRecyclerView reference as a TouchTarget; it declares no behaviour of its own.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

class HwRecyclerViewRef implements TouchTarget {
    final HwRecyclerView hwRecyclerView;

    HwRecyclerViewRef(HwRecyclerView hwRecyclerView) {
        this.hwRecyclerView = hwRecyclerView;
    }
}
