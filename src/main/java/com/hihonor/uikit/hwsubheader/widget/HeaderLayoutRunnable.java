/*
 * Posted task that recomputes the sub-header's position, only while its layout manager is a
 * LinearLayoutManager.
 */
package com.hihonor.uikit.hwsubheader.widget;

import androidx.recyclerview.widget.LinearLayoutManager;

class HeaderLayoutRunnable implements Runnable {
    final HwSubHeader header;

    HeaderLayoutRunnable(HwSubHeader hwSubHeader) {
        this.header = hwSubHeader;
    }

    public void run() {
        // A null layout manager fails the instanceof check too, so any other layout manager leaves
        // the position untouched.
        if (this.header.layoutManager != null && (this.header.layoutManager instanceof LinearLayoutManager)) {
            HwSubHeader.updateHeaderPosition(this.header);
        }
    }
}
