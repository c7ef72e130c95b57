/*
 * Parcelable creator that rebuilds HnViewPager.RtlSavedState from a parcel, passing the given
 * class loader or null when none is given; a null parcel yields null rather than a state object.
 */
package com.hihonor.motionsettings.tutorial;

import android.os.Parcel;
import android.os.Parcelable;

final class RtlSavedStateCreator implements Parcelable.ClassLoaderCreator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return parcel != null ? new HnViewPager.RtlSavedState(parcel, null) : null;
    }

    @Override
    public Object[] newArray(int size) {
        return new HnViewPager.RtlSavedState[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel, ClassLoader loader) {
        return parcel != null ? new HnViewPager.RtlSavedState(parcel, loader) : null;
    }
}
