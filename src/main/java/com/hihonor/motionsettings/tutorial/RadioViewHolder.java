/*
 * Looks up the title, radio button and divider of a radio row once per inflated view, so binds
 * only set values; the title may wrap onto several lines. The listener argument is not kept.
 */
package com.hihonor.motionsettings.tutorial;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.motionservice.R;

class RadioViewHolder extends RecyclerView.ViewHolder {
    TextView title;
    RadioButton radioButton;
    View divider;

    RadioViewHolder(View itemView, ThrottledClickListener throttledClickListener) {
        super(itemView);
        title = itemView.findViewById(android.R.id.title);
        title.setSingleLine(false);
        radioButton = itemView.findViewById(R.id.radio_button);
        divider = itemView.findViewById(R.id.divider);
    }
}
