/*
 * Makes the pager usable with left-to-right page indices in right-to-left locales: there the
 * adapter is wrapped in a ReversedPagerAdapter, page listeners in ReversedPageChangeListener, and
 * current-item reads and writes pass through reverseIndex. getAdapter returns the caller's adapter
 * while internal code uses super.getAdapter() to reach the wrapper. A data-set observer is kept on
 * the wrapper between attach or setAdapter and detach or adapter replacement.
 */
package com.hihonor.motionsettings.tutorial;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.hihonor.motionservice.R;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;
import com.hihonor.uikit.hwviewpager.widget.OnPageChangeListener;

import java.util.Locale;
import java.util.Map;

public class HnViewPager extends HwViewPager {
    /**
     * SavedState
     */
    public static class RtlSavedState implements Parcelable {
        public static final Parcelable.Creator<RtlSavedState> CREATOR = new RtlSavedStateCreator();

        int position;

        Parcelable superState;

        boolean isRtl;

        /**
         * Reads in the order writeToParcel writes: super state, position, then the RTL flag as a
         * byte. A null loader falls back to this class's loader.
         */
        RtlSavedState(Parcel parcel, ClassLoader loader) {
            superState = parcel.readParcelable(loader == null ? RtlSavedState.class.getClassLoader() : loader);
            position = parcel.readInt();
            isRtl = parcel.readByte() != 0;
        }

        public RtlSavedState(Parcelable superState, int position, boolean isRtl) {
            this.superState = superState;
            this.position = position;
            this.isRtl = isRtl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            if (parcel == null) {
                return;
            }
            parcel.writeParcelable(superState, flags);
            parcel.writeInt(position);
            parcel.writeByte((byte) (isRtl ? 1 : 0));
        }
    }

    boolean skipIndexMapping;
    @NonNull
    private final Map pageListenerMap;
    @Nullable
    private DataSetObserver dataSetObserver;

    public HnViewPager(Context context) {
        super(context, null, R.attr.hwViewPagerStyle);
        this.pageListenerMap = new ArrayMap(1);
    }

    // Moves to the given position while page-selected callbacks skip the index mapping
    static void setCurrentItemUnmapped(HnViewPager pager, int item) {
        pager.skipIndexMapping = true;
        pager.setCurrentItem(item, false);
        pager.skipIndexMapping = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // super.getAdapter() is used because the overridden getAdapter returns the caller's
        // adapter instead of the reversing one.
        HwPagerAdapter adapter = super.getAdapter();
        if (adapter instanceof ReversedPagerAdapter) {
            if (dataSetObserver != null) {
                adapter.unregisterDataSetObserver(dataSetObserver);
                dataSetObserver = null;
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setCurrentItem(int item) {
        // Both getCurrentItem and the two-argument setCurrentItem apply reverseIndex, so this
        // comparison is in caller indices.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    @Override
    public void setAdapter(@Nullable HwPagerAdapter hwPagerAdapter) {
        HwPagerAdapter adapter = super.getAdapter();
        if (adapter instanceof ReversedPagerAdapter) {
            if (dataSetObserver != null) {
                adapter.unregisterDataSetObserver(dataSetObserver);
                dataSetObserver = null;
            }
        }
        boolean isRtlAdapter = hwPagerAdapter != null && isRtlLocale();
        if (isRtlAdapter) {
            hwPagerAdapter = new ReversedPagerAdapter(this, hwPagerAdapter);
            attachRtlObserver((ReversedPagerAdapter) hwPagerAdapter);
        }
        super.setAdapter(hwPagerAdapter);

        if (isRtlAdapter) {
            skipIndexMapping = true;
            // This still goes through reverseIndex: with 5 pages the raw position is 4, which
            // callers see as index 0.
            setCurrentItem(0, false);
            skipIndexMapping = false;
        }
    }

    public HnViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.hwViewPagerStyle);
        this.pageListenerMap = new ArrayMap(1);
    }

    /**
     * Mirrors an index: with 5 pages, 0 maps to 4 and 4 to 0. Negative indices and LTR locales
     * pass through, and no adapter gives 0. The mapping undoes itself, so reads and writes stay
     * consistent.
     */
    private int reverseIndex(int pos) {
        if (pos < 0 || !isRtlLocale()) {
            return pos;
        }
        return getAdapter() == null ? 0 : getAdapter().getCount() - pos - 1;
    }

    private void attachRtlObserver(HwPagerAdapter hwPagerAdapter) {
        // Registers only for a reversing adapter with no observer yet, so setAdapter followed by
        // attach adds just one observer.
        if ((hwPagerAdapter instanceof ReversedPagerAdapter) && dataSetObserver == null) {
            this.dataSetObserver = new DataSetChangeObserver((ReversedPagerAdapter) hwPagerAdapter);
            hwPagerAdapter.registerDataSetObserver(this.dataSetObserver);
            ((ReversedPagerAdapter) hwPagerAdapter).revalidate();
        }
    }

    /**
     * isRtlLocale
     *
     * @return whether the default locale's language is written right to left
     */
    protected boolean isRtlLocale() {
        String language = Locale.getDefault().getLanguage();
        // The default locale is read on every call, so a locale change alters all later index
        // mappings.
        return "ar".equalsIgnoreCase(language) || "fa".equalsIgnoreCase(language) || "iw".equalsIgnoreCase(language) || "ug".equalsIgnoreCase(language) || "ur".equalsIgnoreCase(language);
    }

    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        if (isRtlLocale()) {
            ReversedPageChangeListener reversedListener = new ReversedPageChangeListener(this, listener);
            pageListenerMap.put(listener, reversedListener);
            listener = reversedListener;
        }
        super.addOnPageChangeListener(listener);
    }

    @Override
    @Nullable
    public HwPagerAdapter getAdapter() {
        HwPagerAdapter adapter = super.getAdapter();
        return adapter instanceof ReversedPagerAdapter ? ((ReversedPagerAdapter) adapter).getWrappedAdapter() : adapter;
    }

    @Override
    public int getCurrentItem() {
        return reverseIndex(super.getCurrentItem());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachRtlObserver(super.getAdapter());
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        // Anything other than RtlSavedState, null included, is dropped without calling super.
        if (!(parcelable instanceof RtlSavedState)) {
            parcelable = null;
        }
        RtlSavedState rtlSavedState = (RtlSavedState) parcelable;
        if (rtlSavedState == null) {
            return;
        }
        super.onRestoreInstanceState(rtlSavedState.superState);
        // The position is reapplied only when the RTL setting differs from save time; otherwise
        // the restored super state alone is relied on.
        if (rtlSavedState.isRtl != isRtlLocale()) {
            setCurrentItem(rtlSavedState.position, false);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Saves the caller-facing position, already passed through reverseIndex.
        return new RtlSavedState(super.onSaveInstanceState(), getCurrentItem(), isRtlLocale());
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(reverseIndex(item), smoothScroll);
    }
}
