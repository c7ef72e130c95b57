/*
 * Adds hover feedback to views and supplies theme-aware hover colors and a pointer icon.
 * setHoverEnable picks a color by night mode and builds a state list whose only entry is a rounded
 * hover drawable. It stacks that list over the view's existing background, and a view tag marks
 * views already handled so the layers are not stacked twice. getAnimatedPointerIcon looks up a
 * vendor icon type and a factory method by reflection, and falls back to the default system
 * pointer when either is unavailable.
 */
package app.compat;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.PointerIcon;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.motionservice.R;
import com.hihonor.uikit.hwcommon.drawable.HoverDrawable;

import java.lang.reflect.Field;

import app.reflect.ReflectUtils;

public class HoverPointerSupport {
    /**
     * Hover默认填充颜色白底（#LightTheme）
     */
    private static final int HOVER_FILL_COLOR_LIGHT = 0x14000000;
    /**
     * Hover默认填充颜色灰底（#DarkTheme)
     */
    private static final int HOVER_FILL_COLOR_DARK = 0x26FFFFFF;
    /**
     * Hover默认显示颜色白底（#LightTheme）
     */
    private static final int HOVER_COLOR_LIGHT = 0x07000000;
    /**
     * Hover默认显示颜色灰底（#DarkTheme)
     */
    private static final int HOVER_COLOR_DARK = 0x1AFFFFFF;

    public static void setHoverEnable(View view) {
        // The corner radius is 8dp converted to pixels; for example, density 3.0 gives 24.0.
        float radius = view.getContext().getResources().getDisplayMetrics().density * 8.0F;
        int hoverColor = getDefaultHoverColor(view.getContext());
        // Disabled views are left untagged, so calling this again after the view is enabled still
        // applies the layer.
        if (view.isEnabled()) {
            boolean alreadyEnabled = false;
            Object tag = view.getTag(R.id.isHoverEnabled);
            // Only a Boolean true tag counts as already applied; any other tag value is
            // overwritten with true.
            if (tag instanceof Boolean && (Boolean) tag) {
                alreadyEnabled = true;
            } else {
                view.setTag(R.id.isHoverEnabled, true);
            }

            if (!alreadyEnabled) {
                StateListDrawable hoverDrawable = getStateListDrawable(view.getContext(), radius, hoverColor, null);
                Drawable background = view.getBackground();
                // The old background is detached before it is reused as the bottom layer of the
                // new LayerDrawable.
                view.setBackground(null);
                if (background != null) {
                    background.setVisible(true, false);
                }

                // Layer order matters: index 1, the hover list, paints over the original
                // background at index 0.
                view.setBackground(new LayerDrawable(new Drawable[]{background, hoverDrawable}));
            }
        }
    }

    public static int getHoverOverlayColor(Context context) {
        boolean isNightModeEnabled = (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        return isNightModeEnabled ? HOVER_FILL_COLOR_DARK : HOVER_FILL_COLOR_LIGHT;
    }

    public static int getDefaultHoverColor(Context context) {
        // Any mode other than explicit night-no, including undefined, yields the dark color;
        // getHoverOverlayColor picks dark only for explicit night-yes.
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return (nightMode == Configuration.UI_MODE_NIGHT_YES) ? HOVER_COLOR_DARK
                : ((nightMode == Configuration.UI_MODE_NIGHT_NO) ? HOVER_COLOR_LIGHT : HOVER_COLOR_DARK);
    }

    public static StateListDrawable getStateListDrawable(Context context, float radius, int color, Rect rect) {
        StateListDrawable drawable = new StateListDrawable();
        HoverDrawable hoverDrawable = new HoverDrawable(context, radius, color);
        // A null rect, as passed from setHoverEnable, is forwarded unchanged to HoverDrawable.
        hoverDrawable.setRect(rect);
        // The single entry matches only when the view is both enabled and hovered, and in every
        // other state the list draws nothing.
        drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_hovered}, hoverDrawable);
        // The hover layer fades in over 100 ms and fades out over 50 ms.
        drawable.setEnterFadeDuration(100);
        drawable.setExitFadeDuration(50);
        return drawable;
    }

    /**
     * 指针图标
     *
     * @param anchorView 对应信息锚点的view
     * @param offsetX    指针热点的x偏移
     * @param offsetY    指针热点的y偏移
     * @param rectWidth  边框宽度
     * @param rectHeight 边框高度
     */
    public static PointerIcon getAnimatedPointerIcon(
            @NonNull View anchorView,
            int offsetX,
            int offsetY,
            int rectWidth,
            int rectHeight) {
        int iconType;
        try {
            // Any failure reading this field, including its absence on the running platform,
            // returns the default pointer.
            Field field = PointerIcon.class.getField("TYPE_VENDOR_ANIMATION");
            iconType = (int) field.get(null);
        } catch (Exception e) {
            return PointerIcon.getSystemIcon(anchorView.getContext(), PointerIcon.TYPE_DEFAULT);
        }

        // Invokes a static getAnimateIcon on PointerIcon with a null receiver. It passes the
        // reflected type, a fixed 1f float, then the hotspot offsets and the frame size in that
        // order, and the parameter classes must match that signature exactly.
        Object object = ReflectUtils.callMethod(null, "getAnimateIcon",
                new Class[]{
                        View.class,
                        int.class,
                        float.class,
                        int.class,
                        int.class,
                        int.class,
                        int.class
                },
                new Object[]{
                        anchorView,
                        iconType,
                        1f,
                        offsetX,
                        offsetY,
                        rectWidth,
                        rectHeight
                },
                PointerIcon.class
        );

        // A null result or any object that is not a PointerIcon falls back to the default system
        // icon.
        if (object instanceof PointerIcon) {
            return (PointerIcon) object;
        } else {
            return PointerIcon.getSystemIcon(anchorView.getContext(), PointerIcon.TYPE_DEFAULT);
        }
    }
}
