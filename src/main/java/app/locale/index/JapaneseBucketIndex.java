/*
 * Alphabet bucket index for a Japanese locale; it only passes the locale to LocaleBucketIndex and
 * adds no behaviour of its own.
 */
package app.locale.index;

import java.util.Locale;

/**
 * Bucket index for a Japanese default locale; the ICU index built for that locale already ranks
 * kana first, so it adds nothing to the base class (like ChineseBucketIndex).
 */
class JapaneseBucketIndex extends LocaleBucketIndex {
    JapaneseBucketIndex(Locale locale) {
        super(locale);
    }
}
