/*
 * Forwards a container click to onItemClick with the bound holder and position unless less than
 * 500 ms have passed since the last accepted click in the same adapter.
 */
package com.hihonor.motionsettings.tutorial;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.motionsettings.MotionLog;

class ThrottledClickListener implements View.OnClickListener {
    final RecyclerView.ViewHolder viewHolder;
    final int position;
    final MotionAdapter adapter;

    ThrottledClickListener(MotionAdapter adapter, RecyclerView.ViewHolder holder, int pos) {
        this.adapter = adapter;
        viewHolder = holder;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        long clickTime = System.currentTimeMillis();
        // Dropped clicks leave lastClickTime alone, so the window counts from the last accepted
        // click: accepted at 1000, dropped at 1300, accepted at 1600.
        if (clickTime - adapter.lastClickTime < 500L) {
            MotionLog.e(MotionAdapter.TAG, "page change to fast, so return");
            return;
        }
        this.adapter.lastClickTime = clickTime;
        this.adapter.mOnItemClickListener.onItemClick(this.viewHolder, this.position);
    }
}
