/*
 * Caches the title, switch and divider of a single-line switch row at inflation, so binds only set
 * values; the title may wrap. The listener argument is ignored, since the switch's listener is
 * attached on each bind.
 */
package com.hihonor.motionsettings.tutorial;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.motionservice.R;

class SwitchViewHolder extends RecyclerView.ViewHolder {
    TextView title;
    Switch switchButton;
    View divider;

    SwitchViewHolder(View itemView, ThrottledClickListener throttledClickListener) {
        super(itemView);
        title = itemView.findViewById(android.R.id.title);
        title.setSingleLine(false);
        switchButton = itemView.findViewById(android.R.id.switch_widget);
        divider = itemView.findViewById(R.id.divider);
    }
}
