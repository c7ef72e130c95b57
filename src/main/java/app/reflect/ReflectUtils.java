/*
 * Wraps Java reflection so callers can read a public field or call a public method that may be
 * absent on the running device, getting null instead of an exception. It also builds the hover
 * background for hoverable widgets from a ShadowConfig. The reflection helpers are stateless and
 * share only the log tag. createShadowConfig gives the config that createBackground turns into a
 * drawable.
 */
package app.reflect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.Log;

import com.hihonor.uikit.hwcommon.widget.ShadowConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers (constants and methods that may be absent on a device) and the hover
 * background of the hoverable widgets.
 */
public final class ReflectUtils {
    private static final String TAG = "ReflectUtils";

    private ReflectUtils() {
    }

    /**
     * Reads a public field by reflection.
     *
     * @param target the object holding the field, null for a static field
     * @param fieldName the field's name
     * @param className the class declaring it
     * @return the field's value, null when the class or field is missing or unreadable
     */
    public static Object getConstant(Object target, String fieldName, String className) {
        try {
            // getField finds only public fields, inherited ones included. Class.forName throws
            // ClassNotFoundException when the class is absent, and the catch below turns that into
            // null.
            Field field = Class.forName(className).getField(fieldName);
            return field.get(target);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Only the exception's simple name is logged, so a missing constant leaves one short
            // warning. A field that holds null also returns null, so the result alone does not
            // tell the two cases apart.
            Log.w(TAG, "getConstant " + fieldName + " failed: " + e.getClass().getSimpleName());
            return null;
        }
    }

    /**
     * Calls a public method by reflection.
     *
     * @param target the receiver, null for a static method
     * @param methodName the method's name
     * @param paramTypes its parameter types
     * @param args the arguments
     * @param owner the class declaring it
     * @return the method's result, null when it is missing or fails
     */
    public static Object callMethod(Object target, String methodName, Class[] paramTypes, Object[] args,
            Class owner) {
        try {
            // getMethod needs the exact parameter types and also finds inherited public methods. A
            // mismatch throws NoSuchMethodException, which is caught below.
            Method method = owner.getMethod(methodName, paramTypes);
            // An exception thrown inside the invoked method arrives wrapped in
            // InvocationTargetException, a ReflectiveOperationException, so it also yields null. A
            // void method returns null as well.
            return method.invoke(target, args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "callMethod " + methodName + " failed: " + e.getClass().getSimpleName());
            return null;
        }
    }

    /**
     * Makes the shadow settings of a hoverable widget. No shadow attributes are declared in the
     * app's resources, so the defaults of ShadowConfig apply.
     *
     * @param context the widget's context
     * @param attrs the widget's attributes
     * @param defStyleAttr the widget's default style attribute
     * @return the shadow settings
     */
    public static ShadowConfig createShadowConfig(Context context, AttributeSet attrs, int defStyleAttr) {
        return new ShadowConfig();
    }

    /**
     * Builds the hover background: a rounded rectangle in the shadow colour while hovered,
     * nothing otherwise.
     *
     * @param context the widget's context
     * @param config the shadow settings
     * @return the background, null when the shadow is disabled
     */
    public static Drawable createBackground(Context context, ShadowConfig config) {
        // A null or disabled config gives no background at all, so callers must accept a null
        // drawable.
        if (config == null || !config.isEnabled()) {
            return null;
        }
        int color = config.getShadowColor();
        // The colour's own alpha byte, read unsigned, is scaled by the shadow alpha clamped to
        // 0..1. For colour 0x80FF0000 and shadow alpha 0.5, 128 * 0.5 gives 64, so the drawn
        // colour is 0x40FF0000. An alpha above 1 counts as 1.
        int alpha = Math.round((color >>> 24) * Math.max(0f, Math.min(1f, config.getShadowAlpha())));
        GradientDrawable hovered = new GradientDrawable();
        hovered.setCornerRadius(config.getCornerRadius());
        // The scaled alpha replaces the top byte and the RGB bytes are kept. The alpha stays
        // within 0..255 because both factors are bounded.
        hovered.setColor((alpha << 24) | (color & 0x00FFFFFF));
        StateListDrawable background = new StateListDrawable();
        // Only the hovered state has an item, so in every other state the StateListDrawable draws
        // nothing.
        background.addState(new int[]{android.R.attr.state_hovered}, hovered);
        return background;
    }
}
