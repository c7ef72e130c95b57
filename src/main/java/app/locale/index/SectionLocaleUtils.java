/*
 * Keeps one shared bucket indexer for the current default locale and forwards display-name lookups
 * to it. getInstance replaces the cached instance whenever the default locale no longer equals the
 * one it was built for. The constructor chooses the Japanese, mainland-China or general indexer
 * from the locale.
 */
package app.locale.index;

import java.util.Locale;

public class SectionLocaleUtils {
    public static final Locale arLocale = new Locale("ar");
    public static final Locale faLocale = new Locale("fa");
    public static final Locale elLocale = new Locale("el");
    public static final Locale heLocale = new Locale("he");
    public static final Locale thLocale = new Locale("th");
    public static final Locale ukLocale = new Locale("uk");
    public static final Locale hiLocale = new Locale("hi");
    private static SectionLocaleUtils instance;
    private static final String JAPANESE_LANGUAGE;
    private final Locale locale;
    private String language;
    private final LocaleBucketIndex bucketIndexer;

    static {
        JAPANESE_LANGUAGE = Locale.JAPANESE.getLanguage();
    }

    public static synchronized SectionLocaleUtils getInstance() {
        // Synchronization keeps the check and the replacement atomic; callers still holding an
        // older instance keep using its old indexer.
        if (instance == null || !instance.locale.equals(Locale.getDefault())) {
            instance = new SectionLocaleUtils(null);
        }
        return instance;
    }

    private SectionLocaleUtils(Locale locale) {
        this.locale = locale == null ? Locale.getDefault() : locale;
        this.language = this.locale.getLanguage();
        // Japanese is matched by language alone, so ja and ja_JP both qualify; the China branch
        // needs the whole locale to equal Locale.CHINA, so zh or zh_TW falls to the general
        // indexer.
        this.bucketIndexer = this.language.equals(JAPANESE_LANGUAGE) ? new JapaneseBucketIndex(this.locale)
                : this.locale.equals(Locale.CHINA) ? new ChineseBucketIndex(this.locale)
                : new LocaleBucketIndex(this.locale);
    }

    /**
     * A null name returns -1 from the indexer after a warning is logged.
     */
    public int getBucketIndex(String displayName) {
        return this.bucketIndexer.computeBucketIndex(displayName);
    }
}
