/*
 * Relays a tap on a popup row to the spinner: it selects that position, fires the spinner's
 * item-click callback if one is set, then closes the popup.
 */
package com.hihonor.uikit.hwspinner.widget;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final SpinnerPopup popup;

    ItemClickListener(SpinnerPopup spinnerPopup, HwSpinner hwSpinner) {
        this.popup = spinnerPopup;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.popup.spinner.setSelection(position);
        // performItemClick is called only when a listener is registered, and the id is taken from
        // the popup's adapter for the same position.
        if (this.popup.spinner.itemClickListener != null) {
            this.popup.spinner.performItemClick(view, position, this.popup.listAdapter.getItemId(position));
        }
        // Dismissal comes last, so the selection and click callback run while the popup is still
        // open.
        this.popup.dismiss();
    }
}
