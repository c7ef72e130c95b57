/*
 * Opens the spinner's popup when a touch gesture on the source view is forwarded into it, and
 * exposes that popup as the forwarding target.
 */
package com.hihonor.uikit.hwspinner.widget;

import android.view.View;

import androidx.appcompat.view.menu.ShowableListMenu;

class SpinnerForwardingListener extends PopupForwardingListener {
    SpinnerPopup popup;
    final HwSpinner spinner;

    SpinnerForwardingListener(HwSpinner hwSpinner, View view, SpinnerPopup spinnerPopup) {
        super(view);
        this.spinner = hwSpinner;
        this.popup = spinnerPopup;
    }

    public ShowableListMenu getPopup() {
        return this.popup;
    }

    public boolean onForwardingStarted() {
        // The spinner's own popup is shown, with its text direction and alignment, only if it is
        // not already showing; true is returned either way, so forwarding goes on.
        if (!this.spinner.popup.isShowing()) {
            this.spinner.popup.show(this.spinner.getTextDirection(), this.spinner.getTextAlignment());
        }
        return true;
    }
}
