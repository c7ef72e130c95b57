package com.hihonor.uikit.hwrecyclerview.widget;

/**
 * Callback for the fling progress.
 */
public interface FlingCallback {
    /**
     * after fling stop
     */
    void onFlingEnd();

    /**
     * start fling
     */
    void onFlingStart();

    /**
     * update during fling
     *
     * @param value float value
     */
    void onFlingUpdate(float value);
}
