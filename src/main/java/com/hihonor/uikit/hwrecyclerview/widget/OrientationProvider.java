package com.hihonor.uikit.hwrecyclerview.widget;

/**
 * Provides the layout orientation.
 */
public interface OrientationProvider {
    /**
     * @return the orientation
     */
    int getOrientation();
}
