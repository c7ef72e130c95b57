/*
 * Parcelable creator for HwViewPager.SavedState. Both createFromParcel forms read the parcel, and
 * the form without a loader passes null. newArray allocates a typed array of the requested size.
 */
package com.hihonor.uikit.hwviewpager.widget;

import android.os.Parcel;
import android.os.Parcelable;

class SavedStateCreator implements Parcelable.ClassLoaderCreator<HwViewPager.SavedState> {

    @Override
    public HwViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new HwViewPager.SavedState(in, loader);
    }

    @Override
    public HwViewPager.SavedState createFromParcel(Parcel in) {
        return new HwViewPager.SavedState(in, null);
    }

    @Override
    public HwViewPager.SavedState[] newArray(int size) {
        return new HwViewPager.SavedState[size];
    }
}
