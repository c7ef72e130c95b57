/*
 * Caches the title, summary, switch and divider of a two-line switch row when inflated; title and
 * summary may wrap. The listener argument is ignored: MotionAdapter replaces the switch listener
 * on each bind after setting its checked state.
 */
package com.hihonor.motionsettings.tutorial;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.motionservice.R;

class TwoLineSwitchViewHolder extends RecyclerView.ViewHolder {
    TextView title;
    TextView summary;
    Switch switchButton;
    View divider;

    TwoLineSwitchViewHolder(View itemView, ThrottledClickListener throttledClickListener) {
        super(itemView);
        title = itemView.findViewById(android.R.id.title);
        title.setSingleLine(false);
        summary = itemView.findViewById(android.R.id.summary);
        summary.setSingleLine(false);
        switchButton = itemView.findViewById(android.R.id.switch_widget);
        divider = itemView.findViewById(R.id.divider);
    }
}
