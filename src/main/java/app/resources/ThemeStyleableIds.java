/*
 * Holds styleable attribute id tables as static constants; only NO_VALUE and styleableAttrs are
 * published, both set once in the static initializer when the class is first initialized.
 */
package app.resources;

public final class ThemeStyleableIds {
    /**
     * Because it is assigned in the static block and not in its declaration, this is not a
     * compile-time constant: other classes read it at run time, and that read initializes the
     * class and runs the whole block.
     */
    public static final int NO_VALUE;

    /**
     * The final modifier fixes only the reference; an element written by any caller is seen by
     * every reader.
     */
    public static final int[] styleableAttrs;

    static {
        NO_VALUE = 0x00000000;

        // Built and dropped; nothing reads these local arrays
        int[] menuStyleIds = {
            /* 0 */ 16843173,
            /* 1 */ 16843551,
            /* 2 */ 2130903079
        };

        int[] popupWindowStyleIds = {
            /* 0 */ 2130903232,
            /* 1 */ 2130903233,
            /* 2 */ 2130903234,
            /* 3 */ 2130903235,
            /* 4 */ 2130903236,
            /* 5 */ 2130903237
        };

        int[] segmentedButtonStyleIds = {
            /* 0 */ 16844082,
            /* 1 */ 16844083,
            /* 2 */ 16844095,
            /* 3 */ 16844143,
            /* 4 */ 16844144,
            /* 5 */ 2130903230,
            /* 6 */ 2130903238,
            /* 7 */ 2130903239,
            /* 8 */ 2130903240,
            /* 9 */ 2130903602
        };

        int[] progressBarStyleIds = {
            /* 0 */ 16843165,
            /* 1 */ 16843166,
            /* 2 */ 16843169,
            /* 3 */ 16843170,
            /* 4 */ 16843171,
            /* 5 */ 16843172,
            /* 6 */ 16843265,
            /* 7 */ 16843275,
            /* 8 */ 16844048,
            /* 9 */ 16844049,
            /* 10 */ 16844050,
            /* 11 */ 16844051
        };

        int[] tabStyleIds = {
            /* 0 */ 16843173,
            /* 1 */ 16844052
        };

        // Four ids in ascending order at positions 0 to 3; callers index by position, so inserting
        // or removing an entry shifts every later index.
        styleableAttrs = new int[]{
            /* 0 */ 2130903293,
            /* 1 */ 2130903299,
            /* 2 */ 2130903301,
            /* 3 */ 2130903317
        };

        int[] fancyIndexerStyleIds = {
            /* 0 */ 2130903257,
            /* 1 */ 2130903267,
            /* 2 */ 2130903268,
            /* 3 */ 2130903269,
            /* 4 */ 2130903270,
            /* 5 */ 2130903271,
            /* 6 */ 2130903272
        };

        // This local array is the last step of the block, so styleableAttrs is already set when
        // initialization ends.
        int[] controlledIndexerStyleIds = {
            /* 0 */ 2130903287,
            /* 1 */ 2130903288,
            /* 2 */ 2130903330,
            /* 3 */ 2130903331
        };
    }
}
