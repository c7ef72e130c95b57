// Stand-in for the OS framework's package-name constants (com.hihonor.android.app.GtaPkgNameConstant).
package com.hihonor.android.app;

/**
 * Package names of the system apps that the motion settings link to.
 */
public final class GtaPkgNameConstant {
    /** The scanner (quick pay) app. */
    public static final String GTA_PACKAGE_NAME_SCANNER = "com.hihonor.scanner";

    /** The voice assistant. */
    public static final String GTA_PACKAGE_NAME_VASSITANT = "com.hihonor.vassistant";

    /** The voice assistant of oversea builds. */
    public static final String GTA_PACKAGE_NAME_VASSITANT_OVERSEA = "com.hihonor.vassistant.oversea";

    /** The browser. */
    public static final String GTA_PACKAGE_NAME_BROWSER = "com.hihonor.browser";

    private GtaPkgNameConstant() {
    }
}
