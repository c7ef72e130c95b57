/*
 * Holds one adapter, annotated non-null and set at construction; onChanged runs the base
 * implementation first and then asks that adapter to revalidate.
 */
package com.hihonor.motionsettings.tutorial;

import android.database.DataSetObserver;

import androidx.annotation.NonNull;

/**
 * Passes every data-set change on to ReversedPagerAdapter.revalidate.
 */
class DataSetChangeObserver extends DataSetObserver {
    @NonNull
    private final ReversedPagerAdapter dataSource;

    DataSetChangeObserver(ReversedPagerAdapter dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        dataSource.revalidate();
    }
}
