/*
 * Image view for sub-headers with a shadow background with rounded corners and hover support. The
 * constructor builds the background from the attributes and the style; the pointer callback
 * supplies an animated hover pointer while the view is clickable and enabled.
 */
package com.hihonor.uikit.hwsubheader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.PointerIcon;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.hihonor.uikit.hwcommon.widget.ShadowConfig;
import app.reflect.ReflectUtils;
import app.compat.HoverPointerSupport;

public class HwSubHeaderImageView extends AppCompatImageView {
    private Context context;

    public HwSubHeaderImageView(@NonNull Context context, AttributeSet attributeSet) {
        // Passes 0 as defStyleAttr, so no default style attribute is used.
        this(context, attributeSet, 0);
    }

    public HwSubHeaderImageView(@NonNull Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        // The view is explicitly enabled, which the hover-pointer check in onResolvePointerIcon
        // requires.
        setEnabled(true);
        ShadowConfig shadowConfig = ReflectUtils.createShadowConfig(context, attributeSet, defStyleAttr);
        // The corner radius is 8 dp turned into pixels with the display density, for example 24 px
        // at density 3.0.
        shadowConfig.setCornerRadius(context.getResources().getDisplayMetrics().density * 8.0f);
        setBackground(ReflectUtils.createBackground(context, shadowConfig));
        HoverPointerSupport.setHoverEnable(this);
    }

    public PointerIcon onResolvePointerIcon(MotionEvent motionEvent, int pointerIndex) {
        // The animated hover pointer is used only when no pointer icon is set and the view is
        // clickable and enabled; otherwise the default resolution applies. Both of its size
        // arguments are 8 dp in whole pixels.
        if (getPointerIcon() == null && isClickable() && isEnabled()) {
            return HoverPointerSupport.getAnimatedPointerIcon(this, (int) (context.getResources().getDisplayMetrics().density * 8.0f), (int) (context.getResources().getDisplayMetrics().density * 8.0f), HoverPointerSupport.getDefaultHoverColor(context), HoverPointerSupport.getHoverOverlayColor(context));
        }
        return super.onResolvePointerIcon(motionEvent, pointerIndex);
    }
}
