/*
 * Caches the title, subtitle, summary, container and divider of a two-line arrow row; title and
 * summary may both wrap. MotionAdapter shows the subtitle only when the bean has a summary and
 * attaches the click listener to the container on each bind, so the listener argument is ignored.
 */
package com.hihonor.motionsettings.tutorial;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.motionservice.R;

class TwoLineArrowViewHolder extends RecyclerView.ViewHolder {
    TextView title;
    TextView subtitle;
    TextView summary;
    LinearLayout container;
    View divider;

    TwoLineArrowViewHolder(View itemView, ThrottledClickListener throttledClickListener) {
        super(itemView);
        title = itemView.findViewById(android.R.id.title);
        title.setSingleLine(false);
        subtitle = itemView.findViewById(android.R.id.text1);
        summary = itemView.findViewById(android.R.id.summary);
        container = itemView.findViewById(R.id.item_motion_ll);
        divider = itemView.findViewById(R.id.divider);
        summary.setSingleLine(false);
    }
}
