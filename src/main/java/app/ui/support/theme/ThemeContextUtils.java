/*
 * Chooses between the caller's context and a themed wrapper, so that a widget's default style
 * attribute can be resolved.
 */
package app.ui.support.theme;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

/**
 * Gives widgets a context whose theme carries their default style.
 */
public final class ThemeContextUtils {
    private ThemeContextUtils() {
    }

    /**
     * Returns the context itself when its theme resolves the style attribute, else the context
     * wrapped with the widget's own theme.
     *
     * @param context the caller's context
     * @param defStyleAttr the widget's default style attribute
     * @param themeResId the widget's fallback theme
     * @return a context whose theme resolves defStyleAttr where the fallback theme does
     */
    public static Context wrapContext(Context context, int defStyleAttr, int themeResId) {
        TypedValue value = new TypedValue();
        // A zero attribute skips the lookup and always wraps. resolveAttribute with resolveRefs
        // true follows references, and when the caller's theme defines the attribute, that context
        // is returned unchanged.
        if (defStyleAttr != 0 && context.getTheme().resolveAttribute(defStyleAttr, value, true)) {
            return context;
        }
        // Otherwise each call builds a new ContextThemeWrapper that applies themeResId on top of
        // the caller's theme.
        return new ContextThemeWrapper(context, themeResId);
    }
}
