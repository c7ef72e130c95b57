/*
 * Holds one page object that LoopPagerAdapter keeps instead of destroying.
 */
package com.hihonor.uikit.hwviewpager.widget;

import android.view.ViewGroup;

class ItemInfo {
    Object item;

    ItemInfo(ViewGroup container, int position, Object object) {
        this.item = object;
    }
}
