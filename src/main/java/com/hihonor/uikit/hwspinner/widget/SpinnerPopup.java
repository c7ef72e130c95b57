/*
 * Drop-down list popup for HwSpinner, anchored to the spinner and modal. Before each show it sizes
 * the content and shifts it sideways so the background padding lines up with the spinner's edge.
 * After showing it applies tint, single choice, text direction and the spinner's current selection
 * to the list. Spinner fields hold the size rules: popupPadding, adjustPopupWidth, dropDownWidth
 * and listTint. popupPadding must be filled by the offset step before the width is measured.
 */
package com.hihonor.uikit.hwspinner.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SpinnerAdapter;

class SpinnerPopup extends HwListPopupWindow {
    ListAdapter listAdapter;
    private CharSequence promptText;
    final HwSpinner spinner;

    /**
     * Row taps are handled by ItemClickListener, which updates the spinner and then dismisses this
     * popup.
     */
    SpinnerPopup(HwSpinner hwSpinner, Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        this.spinner = hwSpinner;
        setAnchorView(hwSpinner);
        setModal(true);
        setPromptPosition(0);
        setOnItemClickListener(new ItemClickListener(this, hwSpinner));
    }

    public CharSequence getHintText() {
        return this.promptText;
    }

    public void setPromptText(CharSequence text) {
        this.promptText = text;
    }

    /**
     * The adapter is also kept here, so measureContentWidth and row-id lookups can reach it.
     */
    public void setAdapter(ListAdapter listAdapter) {
        super.setAdapter(listAdapter);
        this.listAdapter = listAdapter;
    }

    /**
     * Width and offset are set before super.show() so the popup opens at that size. Tint, choice
     * mode, text settings and the selection are applied after it, on the list it shows.
     */
    public void show(int textDirection, int textAlignment) {
        computeContentWidthAndHorizontalOffset();
        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        super.show();
        HwListView listView = getListView();
        // A listTint of 0 means no tint is applied.
        if (this.spinner.listTint != 0) {
            listView.setTint(this.spinner.listTint);
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setTextDirection(textDirection);
        listView.setTextAlignment(textAlignment);
        setSelection(this.spinner.getSelectedItemPosition());
    }

    /**
     * In LTR the popup moves left by the background's left padding; in RTL, by the right padding.
     * Example LTR: popupPadding.left 12 and paddingLeft 16 give offset -12 + 16 = 4. Example RTL:
     * width 300, paddingRight 16, popup width 200 and right padding 12 give 300 - 16 - 200 + 12 =
     * 96.
     */
    private void computeContentWidthAndHorizontalOffset() {
        Drawable background = getBackground();
        // Shift the popup so that the background padding lines up with the spinner edge
        int paddingOffset = 0;
        if (background != null) {
            // popupPadding is filled here from the background, and measureContentWidth reads it
            // next; with no background it is zeroed instead.
            background.getPadding(this.spinner.popupPadding);
            if (HwSpinner.isRtlLayout(this.spinner)) {
                paddingOffset = this.spinner.popupPadding.right;
            } else {
                paddingOffset = -this.spinner.popupPadding.left;
            }
        } else {
            this.spinner.popupPadding.left = 0;
            this.spinner.popupPadding.right = 0;
        }
        int paddingLeft = this.spinner.getPaddingLeft();
        int paddingRight = this.spinner.getPaddingRight();
        int width = this.spinner.getWidth();
        int contentWidth;
        // Precedence: adjustPopupWidth wins; then WRAP_CONTENT measures the rows; MATCH_PARENT
        // takes the spinner's inner width; any other dropDownWidth is used as a pixel width.
        if (this.spinner.adjustPopupWidth) {
            int measuredWidth = measureContentWidth(width, paddingLeft, paddingRight);
            contentWidth = this.spinner.getAdjustedPopupWidth(measuredWidth);
        } else if (this.spinner.dropDownWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
            contentWidth = measureContentWidth(width, paddingLeft, paddingRight);
        } else if (this.spinner.dropDownWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
            contentWidth = width - paddingLeft - paddingRight;
        } else {
            contentWidth = this.spinner.dropDownWidth;
        }
        setContentWidth(contentWidth);
        // getWidth is read after setContentWidth, so the RTL offset uses the popup width just set
        // and lines its right edge up with the spinner's right padding.
        if (HwSpinner.isRtlLayout(this.spinner)) {
            setHorizontalOffset(width - paddingRight - getWidth() + paddingOffset);
        } else {
            setHorizontalOffset(paddingOffset + paddingLeft);
        }
    }

    /**
     * Returns the measured row width, kept no wider than the screen minus popupPadding and no
     * narrower than the spinner's inner width. Example: screen 1080, padding 12 + 12 gives a limit
     * of 1056. Rows 400 wide stay 400; rows 1200 wide become 1056; rows 200 wide with a 300 px
     * spinner padded 16 + 16 become 268.
     */
    int measureContentWidth(int width, int paddingLeft, int paddingRight) {
        int adapterWidth;
        // An adapter that is not a SpinnerAdapter measures as 0, so the result becomes the
        // spinner's inner width.
        if (this.listAdapter instanceof SpinnerAdapter) {
            adapterWidth = this.spinner.measureAdapterWidth((SpinnerAdapter) this.listAdapter, getBackground());
        } else {
            adapterWidth = 0;
        }
        int contentWidth = this.spinner.context.getResources().getDisplayMetrics().widthPixels
                - this.spinner.popupPadding.left - this.spinner.popupPadding.right;
        if (adapterWidth <= contentWidth) {
            contentWidth = adapterWidth;
        }
        width = width - paddingLeft - paddingRight;
        if (contentWidth < width) {
            contentWidth = width;
        }
        return contentWidth;
    }
}
