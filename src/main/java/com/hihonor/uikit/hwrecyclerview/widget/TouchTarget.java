package com.hihonor.uikit.hwrecyclerview.widget;

/**
 * Target whose touch events are handled by a GestureHandler.
 */
public interface TouchTarget {
}
