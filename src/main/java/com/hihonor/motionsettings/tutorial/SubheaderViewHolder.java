/*
 * Holds the title view of a subheader row, the only view MotionAdapter sets for that type; the
 * listener argument is ignored.
 */
package com.hihonor.motionsettings.tutorial;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.motionservice.R;

class SubheaderViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;

    SubheaderViewHolder(View itemView, ThrottledClickListener throttledClickListener) {
        super(itemView);
        titleView = itemView.findViewById(R.id.hwsubheader_title_left);
    }
}
