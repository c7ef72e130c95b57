/*
 * Holds the view whose layout follows the display cutout. The field is package-visible so other
 * classes in this package can reach the view.
 */
package app.view.layout;

import android.view.View;

/**
 * Keeps a view laid out around the display cutout; LayoutRequester asks its view for a new layout
 * pass.
 */
public class CutoutLayoutAdapter {
    final View view;

    /**
     * @param view the view whose layout follows the cutout
     */
    public CutoutLayoutAdapter(View view) {
        this.view = view;
    }
}
