/*
 * Callbacks the row listeners call with the bound holder and position: clicks, and switch toggles
 * with the new state.
 */
package com.hihonor.motionsettings.tutorial;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener {
    void onItemClick(RecyclerView.ViewHolder holder, int position);

    void onItemCheckedChange(RecyclerView.ViewHolder holder, int position, boolean isChecked);
}
