/*
 * Holds fixed integer constants only: a zero value and two arrays of resource-style identifiers,
 * with no logic.
 */
package app.resource;

public final class ThemeIds {
    public static final int NO_ATTR = 0;

    public static final int[] HOVER_STYLE_ATTRS = new int[] { 0x7f0300d9, 0x7f0300e3, 0x7f0300e4, 0x7f0300e5, 0x7f0300e6, 0x7f0300e7, 0x7f0300e8 };

    public static final int[] HOVER_COLOR_ATTRS = new int[] { 0x7f0300f7, 0x7f0300f8, 0x7f030122, 0x7f030123 };
}
