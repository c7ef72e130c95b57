/*
 * Replaces Spinner's drop-down with a SpinnerPopup built in the constructor. Every adapter is
 * wrapped in a SpinnerAdapterWrapper with the theme before it reaches the popup. performClick
 * shows the popup, touches go through a SpinnerForwardingListener, and item clicks go to a
 * listener kept here. The drop-down width, list tint, padding and the width helpers are
 * package-visible state, and detaching the spinner closes an open popup.
 */
package com.hihonor.uikit.hwspinner.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

/**
 * A spinner whose drop-down is its own SpinnerPopup: a tap or a drag off the spinner opens it,
 * a pick selects the item, fires the item click listener and closes it.
 */
public class HwSpinner extends Spinner {
    /**
     * Cap on how many items measureAdapterWidth inflates and measures.
     */
    private static final int MAX_ITEMS_MEASURED = 15;

    private static final int[] DROP_DOWN_WIDTH_ATTRS = {android.R.attr.dropDownWidth};

    SpinnerPopup popup;

    final Rect popupPadding = new Rect();

    int listTint;

    boolean adjustPopupWidth;

    int dropDownWidth;

    final Context context;

    AdapterView.OnItemClickListener itemClickListener;

    /**
     * @param context the context
     * @param attrs the attributes
     */
    public HwSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.spinnerStyle);
    }

    /**
     * @param context the context
     * @param attrs the attributes
     * @param defStyleAttr the default style attribute
     */
    public HwSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        // The platform's own popup is never shown (performClick opens SpinnerPopup), so the
        // light-weight dialog mode is asked for.
        super(context, attrs, defStyleAttr, 0, MODE_DIALOG);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, DROP_DOWN_WIDTH_ATTRS, defStyleAttr, 0);
        // Holds a pixel size or the MATCH_PARENT or WRAP_CONTENT constant, and falls back to
        // WRAP_CONTENT when the attribute is unset.
        dropDownWidth = a.getLayoutDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        a.recycle();
        popup = new SpinnerPopup(this, context, attrs, defStyleAttr, 0);
        // Picks up an adapter that setAdapter could not pass on while super was running.
        if (getAdapter() != null) {
            popup.setAdapter(new SpinnerAdapterWrapper(getAdapter(), context.getTheme()));
        }
        setOnTouchListener(new SpinnerForwardingListener(this, this, popup));
    }

    static boolean isRtlLayout(HwSpinner spinner) {
        return spinner.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(adapter);
        // The platform constructor may set an adapter before the popup exists.
        if (popup != null) {
            popup.setAdapter(new SpinnerAdapterWrapper(adapter, context.getTheme()));
        }
    }

    @Override
    public boolean performClick() {
        playSoundEffect(SoundEffectConstants.CLICK);
        // A second click while the popup is open only plays the sound, and the click is always
        // reported as handled.
        if (!popup.isShowing()) {
            popup.show(getTextDirection(), getTextAlignment());
        }
        return true;
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // The platform spinner refuses this listener; the popup's picks call it.
        itemClickListener = listener;
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // Returns false when there is no listener, so callers can tell the click went nowhere.
        if (itemClickListener == null) {
            return false;
        }
        itemClickListener.onItemClick(this, view, position, id);
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Rounds a measured popup width up to the next multiple of 56dp, the menu width step.
     */
    int getAdjustedPopupWidth(int measuredWidth) {
        // At density 2.0 the step is 112 px, so a measured 200 px becomes 224, and 224 stays 224.
        int step = (int) (56 * getResources().getDisplayMetrics().density);
        return (measuredWidth + step - 1) / step * step;
    }

    /**
     * Widest drop-down view among up to 15 items around the selection, plus the background's
     * left and right padding.
     */
    int measureAdapterWidth(SpinnerAdapter adapter, Drawable background) {
        if (adapter == null) {
            return 0;
        }
        // UNSPECIFIED lets each item report its natural width; in that mode the size is only a
        // hint.
        int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.UNSPECIFIED);
        // The window ends 15 items after the selection or at the count: with 40 items and
        // selection 30, end is 40 and start is 25; with no selection (-1) it starts at 0.
        int end = Math.min(adapter.getCount(), Math.max(0, getSelectedItemPosition()) + MAX_ITEMS_MEASURED);
        int start = Math.max(0, end - MAX_ITEMS_MEASURED);
        int width = 0;
        View itemView = null;
        // One view is reused across items of the same type; a type change drops it, so
        // getDropDownView receives null for the new type.
        int itemType = 0;
        for (int i = start; i < end; i++) {
            int type = adapter.getItemViewType(i);
            if (type != itemType) {
                itemType = type;
                itemView = null;
            }
            itemView = adapter.getDropDownView(i, itemView, this);
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            itemView.measure(widthSpec, heightSpec);
            width = Math.max(width, itemView.getMeasuredWidth());
        }
        if (background != null) {
            background.getPadding(popupPadding);
            width += popupPadding.left + popupPadding.right;
        }
        return width;
    }
}
