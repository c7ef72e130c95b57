/*
 * Maps a display name to a section bucket number through an ICU immutable alphabetic index built
 * for the given locale plus label sets from several other scripts. The constructor builds the
 * index once and records its last bucket index. computeBucketIndex looks the name up, forces two
 * fixed name prefixes into bucket 3, and shifts the final bucket up by one. For locales whose
 * country is TW it can instead derive the bucket from the first non-separator code point when that
 * falls in a fixed range.
 */
package app.locale.index;

import android.icu.text.AlphabeticIndex;
import android.util.Log;

import java.util.Locale;

class LocaleBucketIndex {
    private int maxBucketIndex;
    private final Locale locale;
    protected AlphabeticIndex.ImmutableIndex index;
    private int bucketCount;

    LocaleBucketIndex(Locale locale) {
        this.index = null;
        this.maxBucketIndex = 0;
        this.bucketCount = 0;
        this.locale = locale;

        // Persian-language locales take their extra labels from the Persian locale; every other
        // language, Arabic included, takes them from the Arabic one.
        Locale arabicScriptLocale = SectionLocaleUtils.arLocale;
        if ("fa".equals(locale.getLanguage())) {
            arabicScriptLocale = SectionLocaleUtils.faLocale;
        }
        // The 300-label limit is set before the extra label sets are merged, so it applies to the
        // combined index.
        this.index = (new AlphabeticIndex<Object>(locale)).setMaxLabelCount(300)
                .addLabels(Locale.ENGLISH)
                .addLabels(Locale.JAPANESE)
                .addLabels(Locale.KOREAN)
                .addLabels(SectionLocaleUtils.thLocale)
                .addLabels(arabicScriptLocale)
                .addLabels(SectionLocaleUtils.heLocale)
                .addLabels(SectionLocaleUtils.elLocale)
                .addLabels(SectionLocaleUtils.ukLocale)
                .addLabels(SectionLocaleUtils.hiLocale)
                .buildImmutableIndex();
        this.bucketCount = this.index.getBucketCount();
        // With N buckets the last index is N - 1; computeBucketIndex compares lookups against it
        // to shift that final bucket.
        this.maxBucketIndex = this.bucketCount - 1;
    }

    public int computeBucketIndex(String displayName) {
        if (displayName == null) {
            Log.w("HwSectionLocaleUtils", "getBucketIndex: displayName is null!");
            return -1;
        }

        int nameLen = displayName.length();
        int offset = 0;

        // Skip leading spaces and + ( ) . - # up to the first digit or other character
        while (offset < nameLen) {
            int cp = Character.codePointAt(displayName, offset);
            if (Character.isDigit(cp)) {
                break;
            }
            boolean isSeparator = Character.isSpaceChar(cp) || cp == 43 || cp == 40 || cp == 41 ||
                    cp == 46 || cp == 45 || cp == 35;
            if (!isSeparator) {
                break;
            }
            offset += Character.charCount(cp);
        }

        int bucketIdx;
        // These two prefixes get bucket 3 without asking the index, and the test runs on the raw
        // name, so leading separators make it miss.
        if (displayName.startsWith("长沙") || displayName.startsWith("长春")) {
            bucketIdx = 3;
        } else {
            bucketIdx = this.index.getBucketIndex(displayName);
        }

        if (bucketIdx < 0) {
            return -1;
        } else if (bucketIdx >= this.maxBucketIndex) {
            // With 30 buckets, index 29 returns 30, so outside the Taiwan branch no lookup ever
            // returns 29.
            return bucketIdx + 1;
        } else if ("TW".equals(this.locale.getCountry())) {
            // A name made only of separators keeps the bucket the index gave.
            if (nameLen <= offset) {
                return bucketIdx;
            }
            // Bopomofo code points map to buckets by their position in the block
            int cp = Character.codePointAt(displayName, offset);
            // Example: 12549 becomes 0 and returns 1; 12573 becomes 24 and returns 25.
            if (cp >= 12549 && cp <= 12573) {
                cp -= 12549;
            } else {
                // 12573 was already taken by the first range, so this one covers 12574 to 12585
                // and 12574 also returns 25; any other code point keeps the index bucket.
                if (cp < 12573 || cp > 12585) {
                    return bucketIdx;
                }
                cp -= 12550;
            }
            return cp + 1;
        } else {
            return bucketIdx;
        }
    }
}
