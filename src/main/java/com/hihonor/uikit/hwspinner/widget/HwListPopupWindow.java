/*
 * Wraps a PopupWindow around a lazily built HwListView. The setters store the adapter, click
 * listener, anchor, width and offset. Show builds the list on its first call, sizes the window,
 * and then either opens it below the anchor or moves the open one. Until the first show,
 * dropDownList is null, so getListView returns null and setSelection does nothing. The width stays
 * WRAP_CONTENT until setContentWidth is called.
 */
package com.hihonor.uikit.hwspinner.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.ShowableListMenu;

/**
 * A list in a popup window shown below an anchor view, its width set from the content width plus
 * the background's padding and its left edge moved by a horizontal offset.
 */
public class HwListPopupWindow implements ShowableListMenu {
    /**
     * Null until the first show; after that it is kept and reused by later shows.
     */
    HwListView dropDownList;

    private final Context context;

    private final PopupWindow popup;

    private final Rect backgroundPadding = new Rect();

    private ListAdapter adapter;

    private View anchorView;

    private AdapterView.OnItemClickListener itemClickListener;

    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;

    private int horizontalOffset;

    /**
     * @param context the context
     * @param attrs the anchor's attributes (the popup background is read from them)
     * @param defStyleAttr the default style attribute
     * @param defStyleRes the default style
     */
    public HwListPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.context = context;
        popup = new PopupWindow(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setAnchorView(View anchor) {
        anchorView = anchor;
    }

    public View getAnchorView() {
        return anchorView;
    }

    /**
     * A modal popup takes focus and closes on a touch outside it.
     */
    public void setModal(boolean modal) {
        popup.setFocusable(modal);
    }

    /**
     * Where a prompt would go: 0 above the list, 1 below it. This popup shows no prompt, so the
     * position is not kept.
     */
    public void setPromptPosition(int position) {
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setAdapter(ListAdapter listAdapter) {
        adapter = listAdapter;
        if (dropDownList != null) {
            dropDownList.setAdapter(listAdapter);
        }
    }

    public Drawable getBackground() {
        return popup.getBackground();
    }

    /**
     * Sets the width of the list; the window adds the background's left and right padding.
     */
    public void setContentWidth(int contentWidth) {
        Drawable background = popup.getBackground();
        // With background padding of 8 left and 8 right, a content width of 200 gives a window
        // width of 216.
        if (background != null) {
            background.getPadding(backgroundPadding);
            width = backgroundPadding.left + backgroundPadding.right + contentWidth;
        } else {
            width = contentWidth;
        }
    }

    public int getWidth() {
        return width;
    }

    public void setHorizontalOffset(int offset) {
        horizontalOffset = offset;
    }

    public void setInputMethodMode(int mode) {
        popup.setInputMethodMode(mode);
    }

    @Override
    public void show() {
        if (dropDownList == null) {
            // The list is built once, with the adapter and listener stored at that moment; a
            // listener set after this is only stored.
            dropDownList = new HwListView(context);
            dropDownList.setAdapter(adapter);
            dropDownList.setOnItemClickListener(itemClickListener);
            dropDownList.setOnItemSelectedListener(new ItemSelectionListener(this));
            dropDownList.setFocusable(true);
            popup.setContentView(dropDownList);
        }
        // The width is applied again on every show, so a setContentWidth call between shows takes
        // effect.
        popup.setWidth(width);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        if (popup.isShowing()) {
            // An open popup is moved and resized in place; -1 keeps its current height.
            popup.update(anchorView, horizontalOffset, 0, width, -1);
        } else {
            // The offset shifts the left edge from the anchor's left; the vertical offset 0 puts
            // the top directly below the anchor when there is room.
            popup.showAsDropDown(anchorView, horizontalOffset, 0, Gravity.NO_GRAVITY);
        }
    }

    @Override
    public void dismiss() {
        popup.dismiss();
    }

    @Override
    public boolean isShowing() {
        return popup.isShowing();
    }

    @Override
    public HwListView getListView() {
        return dropDownList;
    }

    /**
     * Selects and checks a row of the shown list.
     */
    public void setSelection(int position) {
        ListView list = dropDownList;
        // A closed popup or an unbuilt list ignores the call.
        if (popup.isShowing() && list != null) {
            // Showing the highlight again makes the selector visible on the selected row, because
            // HwListView reports touch mode while the highlight is hidden.
            dropDownList.setListSelectionHidden(false);
            list.setSelection(position);
            // Checking only applies when the list has a choice mode; a CHOICE_MODE_NONE list keeps
            // just the selection.
            if (list.getChoiceMode() != ListView.CHOICE_MODE_NONE) {
                list.setItemChecked(position, true);
            }
        }
    }
}
