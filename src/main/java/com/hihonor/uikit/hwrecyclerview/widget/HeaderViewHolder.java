package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder for header and footer views.
 */
class HeaderViewHolder extends RecyclerView.ViewHolder {
    /**
     * Header and footer holders are told apart from wrapped holders only by this type.
     */
    HeaderViewHolder(View itemView, boolean isFooterView) {
        super(itemView);
    }
}
