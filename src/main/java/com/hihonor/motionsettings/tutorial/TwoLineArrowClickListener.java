package com.hihonor.motionsettings.tutorial;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.motionsettings.MotionLog;

/**
 * Forwards a two-line arrow click, dropping clicks within 500 ms of the last accepted one. The
 * window is shared through adapter.lastClickTime with the other throttled listeners.
 */
class TwoLineArrowClickListener implements View.OnClickListener {
    final RecyclerView.ViewHolder viewHolder;
    final int position;
    final MotionAdapter adapter;

    TwoLineArrowClickListener(MotionAdapter adapter, RecyclerView.ViewHolder holder, int pos) {
        this.adapter = adapter;
        viewHolder = holder;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        long clickTime = System.currentTimeMillis();
        if (clickTime - adapter.lastClickTime < 500L) {
            MotionLog.e(MotionAdapter.TAG, "page change to fast, so return");
            return;
        }
        adapter.lastClickTime = clickTime;
        this.adapter.mOnItemClickListener.onItemClick(viewHolder, position);
    }
}
