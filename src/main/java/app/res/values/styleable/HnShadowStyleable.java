/*
 * Exposes the HnShadowLayout styleable array and its corner radius index under local names, so
 * widget code can read these attributes without importing the library's R.
 */
package app.res.values.styleable;

import com.hihonor.motionservice.R;

/**
 * The attributes HnShadowLayout reads (res/values/attrs_uikit_rest.xml): the corner radius, and
 * the shadow level at index 4.
 */
public final class HnShadowStyleable {
    public static final int[] HnShadowLayout = R.styleable.HnShadowLayout;

    public static final int HnShadowLayout_cornerRadius = R.styleable.HnShadowLayout_hnShadowCornerRadius;

    private HnShadowStyleable() {
    }
}
