/*
 * Exposes one public array of attribute ids, styleableIds, assigned in the static initializer, and
 * an UNSET value of zero. The other arrays in the initializer are local to it, so styleableIds is
 * the only one reachable from outside.
 */
package app.res.styleable;

public final class StyleableAttrs {
    public static final int UNSET = 0;
    public static final int[] styleableIds;

    static {
        int[] mixedAttrs = {16843173, 16843551, 2130903079};
        int[] appAttrs = {2130903232, 2130903233, 2130903234, 2130903235, 2130903236, 2130903237};
        int[] mixedAttrsWide = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903230, 2130903238, 2130903239,
                2130903240, 2130903602};
        int[] frameworkAttrs = {16842755, 16842960, 16842961};
        int[] frameworkAttrsPair = {16842755, 16842961};
        int[] frameworkAttrsWide = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
                16844048, 16844049, 16844050, 16844051};
        int[] frameworkAttrsOtherPair = {16843173, 16844052};
        int[] appAttrsWide = {2130903257, 2130903267, 2130903268, 2130903269, 2130903270, 2130903271, 2130903272};
        int[] appAttrsShort = {2130903287, 2130903288, 2130903330, 2130903331};
        // Being final, the field cannot be rebound, but callers can still write its three
        // elements.
        styleableIds = new int[]{16842948, 2130903323, 2130903334};
    }
}
