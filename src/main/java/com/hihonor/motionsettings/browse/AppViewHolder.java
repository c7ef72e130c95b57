/*
 * Caches the icon, title and radio button of one chooser row, so the adapter looks them up once
 * per inflated view.
 */
package com.hihonor.motionsettings.browse;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

class AppViewHolder {
    final ImageView iconView;
    final TextView appName;
    final RadioButton checkBox;

    AppViewHolder(View view) {
        iconView = view.findViewById(android.R.id.icon);
        appName = view.findViewById(com.hihonor.motionservice.R.id.title);
        checkBox = view.findViewById(com.hihonor.motionservice.R.id.hwradiobutton);
        // The radio button only displays state; with no focus or clicks, taps reach the list's
        // item click listener.
        checkBox.setFocusable(false);
        checkBox.setClickable(false);
        appName.setSingleLine(true);
    }
}
