/*
 * Reports a single-line switch toggle to mOnItemClickListener.onItemCheckedChange with the new
 * state and the holder and position from bind time. MotionAdapter removes it before calling
 * setChecked, so the bind-time state change does not reach the callback.
 */
package com.hihonor.motionsettings.tutorial;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

class SingleLineSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final RecyclerView.ViewHolder viewHolder;
    final int position;
    final MotionAdapter adapter;

    SingleLineSwitchListener(MotionAdapter adapter, RecyclerView.ViewHolder holder, int pos) {
        this.adapter = adapter;
        viewHolder = holder;
        position = pos;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.adapter.mOnItemClickListener.onItemCheckedChange(viewHolder, position, isChecked);
    }
}
