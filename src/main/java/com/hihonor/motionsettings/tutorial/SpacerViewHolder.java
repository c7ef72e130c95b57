/*
 * Holder for the spacer layout, with no views to bind; the adapter argument is ignored.
 */
package com.hihonor.motionsettings.tutorial;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class SpacerViewHolder extends RecyclerView.ViewHolder {
    SpacerViewHolder(MotionAdapter motionAdapter, View itemView) {
        super(itemView);
    }
}
