/*
 * Reports a two-line switch toggle with its new state to onItemCheckedChange, along with the
 * holder and position captured at bind. It fires on any change while attached, so the adapter
 * detaches it before applying the bound state.
 */
package com.hihonor.motionsettings.tutorial;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

class TwoLineSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final RecyclerView.ViewHolder viewHolder;
    final int position;
    final MotionAdapter adapter;

    TwoLineSwitchListener(MotionAdapter adapter, RecyclerView.ViewHolder holder, int pos) {
        this.adapter = adapter;
        viewHolder = holder;
        position = pos;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.adapter.mOnItemClickListener.onItemCheckedChange(viewHolder, position, isChecked);
    }
}
