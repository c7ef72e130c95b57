/*
 * Sets up a LinearLayout that draws a shadowed hover background and shows an animated hover
 * pointer. The constructor builds a ShadowConfig from the XML attributes, fixes its corner radius
 * at 8dp in pixels and installs the background made from it. onResolvePointerIcon then returns the
 * animated icon only while the view is clickable and enabled and has no pointer icon of its own.
 */
package com.hihonor.uikit.hwcommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.widget.LinearLayout;

import app.compat.HoverPointerSupport;
import app.reflect.ReflectUtils;

public class HnHoveredLayout extends LinearLayout {
    private Context context;

    /**HnHoveredLayout 构造器
     *
     * @param context 上下文
     * @param attrs 属性
     */
    public HnHoveredLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**HnHoveredLayout 构造器
     *
     * @param context 上下文
     * @param attrs 属性
     * @param defStyleAttr defStyleAttr 一个属性
     */
    public HnHoveredLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Enabled is forced on so that the isEnabled check in onResolvePointerIcon passes by
        // default.
        this.setEnabled(true);
        ShadowConfig shadowConfig = ReflectUtils.createShadowConfig(context, attrs, defStyleAttr);
        // Converts 8dp to pixels and replaces the config's default radius, e.g. density 3.0 gives
        // a 24px radius.
        shadowConfig.setCornerRadius(context.getResources().getDisplayMetrics().density
                * 8.0F);
        setBackground(ReflectUtils.createBackground(context, shadowConfig));
        HoverPointerSupport.setHoverEnable(this);
    }

    @Override
    public PointerIcon onResolvePointerIcon(MotionEvent event, int pointerIndex) {
        if (getPointerIcon() == null && isClickable() && isEnabled()) {
            return HoverPointerSupport.getAnimatedPointerIcon(this,
                    (int) (context.getResources().getDisplayMetrics().density
                    * 8.0F),
                    (int) (context.getResources().getDisplayMetrics().density
                    * 8.0F),
                    HoverPointerSupport.getDefaultHoverColor(context),
                    HoverPointerSupport.getHoverOverlayColor(context));
        } else {
            return super.onResolvePointerIcon(event, pointerIndex);
        }
    }
}
