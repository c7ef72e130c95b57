package com.hihonor.uikit.hwspinner.widget;

/**
 * onForwardingStarted always throws here, so any subclass must override it (and supply getPopup).
 */
abstract class AbstractSpinnerForwardingListener extends PopupForwardingListener {
    protected boolean onForwardingStarted() {
        throw new AbstractMethodError();
    }

    protected AbstractSpinnerForwardingListener() {
        super(null);
    }
}
