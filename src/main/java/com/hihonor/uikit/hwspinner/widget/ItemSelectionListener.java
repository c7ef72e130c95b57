/*
 * Watches the drop-down list's selection and shows the list's selection highlight again once a
 * real row becomes selected.
 */
package com.hihonor.uikit.hwspinner.widget;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectionListener implements AdapterView.OnItemSelectedListener {
    final HwListPopupWindow window;

    ItemSelectionListener(HwListPopupWindow hwListPopupWindow) {
        this.window = hwListPopupWindow;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // INVALID_POSITION means nothing is selected, so the highlight stays as it is; a null
        // dropDownList is skipped as well.
        if (position != AdapterView.INVALID_POSITION) {
            HwListView listView = this.window.dropDownList;
            if (listView != null) {
                listView.setListSelectionHidden(false);
            }
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
