/*
 * Feeds fling progress into HwSubHeader: each update stores the fling offset and then applies it
 * and redraws the header views.
 */
package com.hihonor.uikit.hwsubheader.widget;

import com.hihonor.uikit.hwrecyclerview.widget.FlingCallback;

class HeaderScrollListener implements FlingCallback {
    final HwSubHeader header;

    HeaderScrollListener(HwSubHeader hwSubHeader) {
        this.header = hwSubHeader;
    }

    public void onFlingStart() {
    }

    public void onFlingUpdate(float value) {
        // The value is stored before applyFlingOffset and refreshHeaderViews run, which then read
        // the new offset.
        this.header.flingOffset = value;
        HwSubHeader.applyFlingOffset(this.header);
        HwSubHeader.refreshHeaderViews(this.header);
    }

    public void onFlingEnd() {
        // Resetting to 0 at the end of a fling takes the header back to its resting position.
        this.header.flingOffset = 0.0f;
        HwSubHeader.applyFlingOffset(this.header);
        HwSubHeader.refreshHeaderViews(this.header);
    }
}
