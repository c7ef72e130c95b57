/*
 * Holds the title, subtitle, clickable container and divider of a single-line arrow row, found
 * once when the row is inflated. The title may wrap; the listener argument is ignored, as
 * MotionAdapter attaches a ThrottledClickListener to the container on each bind.
 */
package com.hihonor.motionsettings.tutorial;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.motionservice.R;

class SingleLineArrowViewHolder extends RecyclerView.ViewHolder {
    TextView titleText;
    TextView subtitle;
    LinearLayout container;
    View divider;

    SingleLineArrowViewHolder(View itemView, ThrottledClickListener throttledClickListener) {
        super(itemView);
        titleText = itemView.findViewById(android.R.id.title);
        titleText.setSingleLine(false);
        subtitle = itemView.findViewById(android.R.id.text1);
        container = itemView.findViewById(R.id.item_motion_ll);
        divider = itemView.findViewById(R.id.divider);
    }
}
