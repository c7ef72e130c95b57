/*
 * Parcelable creator for HwViewPager.RtlSavedState. Both createFromParcel forms build the state
 * from the parcel, and the form without a loader passes null. newArray allocates a typed array of
 * the given size.
 */
package com.hihonor.uikit.hwviewpager.widget;

import android.os.Parcel;
import android.os.Parcelable;

class RtlSavedStateCreator implements Parcelable.ClassLoaderCreator<HwViewPager.RtlSavedState> {

    @Override
    public HwViewPager.RtlSavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new HwViewPager.RtlSavedState(in, loader);
    }

    @Override
    public HwViewPager.RtlSavedState createFromParcel(Parcel in) {
        return new HwViewPager.RtlSavedState(in, null);
    }

    @Override
    public HwViewPager.RtlSavedState[] newArray(int size) {
        return new HwViewPager.RtlSavedState[size];
    }
}
