package com.hihonor.motionsettings.tutorial;

import android.database.DataSetObserver;

import androidx.annotation.NonNull;

/**
 * Passes every data-set change on to ReversedPagerAdapter.handleDataSetChanged.
 */
class DataSetChangeObserver extends DataSetObserver {
    @NonNull
    private final ReversedPagerAdapter dataSource;

    DataSetChangeObserver(ReversedPagerAdapter dataSource, RtlSavedStateCreator objectCreator) {
        this.dataSource = dataSource;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        dataSource.handleDataSetChanged();
    }
}
