/*
 * Forwards a radio button tap to the adapter's mOnItemClickListener as onItemClick with the holder
 * and position captured at bind time; unlike the arrow rows, these taps are not throttled.
 */
package com.hihonor.motionsettings.tutorial;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class RadioClickListener implements View.OnClickListener {
    final RecyclerView.ViewHolder viewHolder;
    final int position;
    final MotionAdapter adapter;

    RadioClickListener(MotionAdapter adapter, RecyclerView.ViewHolder holder, int pos) {
        this.adapter = adapter;
        viewHolder = holder;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        this.adapter.mOnItemClickListener.onItemClick(viewHolder, position);
    }
}
