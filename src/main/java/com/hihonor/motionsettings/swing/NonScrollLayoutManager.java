/*
 * Lays out a RecyclerView's items vertically, top to bottom and not reversed, and reports that it
 * cannot scroll vertically, so the list does not scroll up or down.
 */
package com.hihonor.motionsettings.swing;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

class NonScrollLayoutManager extends LinearLayoutManager {
    NonScrollLayoutManager(@NonNull Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
