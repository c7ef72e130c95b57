/*
 * Publishes one table of nine styleable attribute ids, popupStyleIds, set by its field initializer
 * before the static block runs, since Java runs static initializers in source order.
 */
package app.widget;

public final class PopupStyleableIds {
    /**
     * Ids in ascending order at positions 0 to 8; entry 7 holds the same id as entry 5 of
     * ListStyleableIds.dialogStyleIds.
     */
    public static final int[] popupStyleIds = {
        /* 0 */ 2130903246,
        /* 1 */ 2130903247,
        /* 2 */ 2130903264,
        /* 3 */ 2130903265,
        /* 4 */ 2130903266,
        /* 5 */ 2130903283,
        /* 6 */ 2130903284,
        /* 7 */ 2130903285,
        /* 8 */ 2130903286
    };

    static {
        // Built and dropped; nothing reads these local arrays
        int[] fancyIndexerStyleIds = {
            /* 0 */ 2130903257,
            /* 1 */ 2130903267,
            /* 2 */ 2130903268,
            /* 3 */ 2130903269,
            /* 4 */ 2130903270,
            /* 5 */ 2130903271,
            /* 6 */ 2130903272
        };

        int[] controlledTabIds = {
            /* 0 */ 2130903282,
            /* 1 */ 2130903303,
            /* 2 */ 2130903304,
            /* 3 */ 2130903305,
            /* 4 */ 2130903307
        };

        int[] dropDownItemStyleIds = {
            /* 0 */ 2130903251,
            /* 1 */ 2130903252,
            /* 2 */ 2130903253
        };

        // The block ends here without storing any of its arrays, so it leaves popupStyleIds
        // unchanged.
        int[] controlledIndexerStyleIds = {
            /* 0 */ 2130903287,
            /* 1 */ 2130903288,
            /* 2 */ 2130903330,
            /* 3 */ 2130903331
        };
    }
}
