/*
 * Holds a view with its position and label; toString renders it as "(label):" followed by the
 * view's own string, built with LogMessageBuilder.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.View;

import helper.LogMessageBuilder;

class HeaderEntry {
    public View view;
    public int position;
    public String label;

    HeaderEntry(View view, int position, String label) {
        this.view = view;
        this.position = position;
        this.label = label;
    }

    @Override
    public String toString() {
        return LogMessageBuilder.startWith("(").append(this.label).append("):").append(this.view).toString();
    }
}
