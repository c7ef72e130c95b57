/*
 * Reuses the general locale bucket index unchanged for a given locale.
 */
package app.locale.index;

import java.util.Locale;

class ChineseBucketIndex extends LocaleBucketIndex {
    ChineseBucketIndex(Locale locale) {
        super(locale);
    }
}
