/*
 * Exposes one single-element attribute id array, HwDisplayCutout, assigned in the static
 * initializer, and an UNSET value of zero.
 */
package app.res.displaycutout;

public final class DisplayCutoutAttrs {
    public static final int[] HwDisplayCutout;
    public static final int UNSET = 0;

    static {
        int[] appAttrs = {2130903257, 2130903267, 2130903268, 2130903269, 2130903270, 2130903271, 2130903272};
        HwDisplayCutout = new int[]{2130903275};
        int[] HwDisplay_Layout = {2130903287, 2130903288, 2130903330, 2130903331};
    }
}
