/*
 * Empty class with no fields or methods.
 */
package com.hihonor.uikit.hwspinner.widget;

class SpinnerPlaceholderTwo {
}
