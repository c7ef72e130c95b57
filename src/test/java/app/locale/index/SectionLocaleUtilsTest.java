/*
 * Checks that SectionLocaleUtils.getInstance returns a fresh instance after the default locale
 * changes, and that getBucketIndex sorts names into that locale's index buckets. Under US English,
 * A is bucket 1, B is bucket 2 and null gives -1. Under Japanese, kana words fall into consecutive
 * row buckets.
 */
package app.locale.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SectionLocaleUtilsTest {
    /**
     * Captured when JUnit builds the test object, before the test changes the default, so
     * restore() can put the JVM-wide default locale back for later tests.
     */
    private final Locale saved = Locale.getDefault();

    @After
    public void restore() {
        Locale.setDefault(saved);
    }

    @Test
    public void bucketFollowsLocaleChangeIncludingJapanese() {
        Locale.setDefault(Locale.US);
        SectionLocaleUtils english = SectionLocaleUtils.getInstance();
        assertEquals(1, english.getBucketIndex("Anna"));
        assertEquals(2, english.getBucketIndex("Bob"));
        assertEquals(-1, english.getBucketIndex(null));

        Locale.setDefault(Locale.JAPAN);
        SectionLocaleUtils japanese = SectionLocaleUtils.getInstance();
        assertNotSame(english, japanese);
        // Kana rows in order: the ka row follows the a row.
        assertEquals(japanese.getBucketIndex("あおい") + 1, japanese.getBucketIndex("かめ"));
        // Two words whose first kana are in the same row share one bucket.
        assertEquals(japanese.getBucketIndex("かめ"), japanese.getBucketIndex("きく"));
    }
}
