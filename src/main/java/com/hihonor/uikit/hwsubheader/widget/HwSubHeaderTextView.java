/*
 * Text view for sub-headers with the same rounded shadow background and hover pointer behavior as
 * the sub-header image view. It is built on HwTextView, and its short constructor falls back to
 * the hwTextViewStyle default style attribute.
 */
package com.hihonor.uikit.hwsubheader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.PointerIcon;

import androidx.annotation.NonNull;

import com.hihonor.motionservice.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.hwcommon.widget.ShadowConfig;
import app.reflect.ReflectUtils;
import app.compat.HoverPointerSupport;

public class HwSubHeaderTextView extends HwTextView {
    private Context context;

    public HwSubHeaderTextView(@NonNull Context context, AttributeSet attributeSet) {
        // Unlike the image view, which passes 0, this falls back to the hwTextViewStyle attribute,
        // so the theme's text view style applies when none is given.
        this(context, attributeSet, R.attr.hwTextViewStyle);
    }

    public HwSubHeaderTextView(@NonNull Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        // The view is explicitly enabled, which the pointer check in onResolvePointerIcon
        // requires.
        setEnabled(true);
        ShadowConfig shadowConfig = ReflectUtils.createShadowConfig(context, attributeSet, defStyleAttr);
        // 8 dp radius in pixels: density times 8, for example 16 px at density 2.0.
        shadowConfig.setCornerRadius(context.getResources().getDisplayMetrics().density * 8.0f);
        setBackground(ReflectUtils.createBackground(context, shadowConfig));
        HoverPointerSupport.setHoverEnable(this);
    }

    public PointerIcon onResolvePointerIcon(MotionEvent motionEvent, int pointerIndex) {
        // A pointer icon that is already set, or a view that is not clickable or is disabled, goes
        // to the default resolution; otherwise an animated pointer with 8 dp sizes and theme hover
        // colors is used.
        if (getPointerIcon() == null && isClickable() && isEnabled()) {
            return HoverPointerSupport.getAnimatedPointerIcon(this, (int) (context.getResources().getDisplayMetrics().density * 8.0f), (int) (context.getResources().getDisplayMetrics().density * 8.0f), HoverPointerSupport.getDefaultHoverColor(context), HoverPointerSupport.getHoverOverlayColor(context));
        }
        return super.onResolvePointerIcon(motionEvent, pointerIndex);
    }
}
