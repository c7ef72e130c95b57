/*
 * A TextView whose two-argument constructor passes the theme's hwTextViewStyle as the default
 * style attribute, so views inflated from XML pick up the kit's text style; it adds no other
 * behavior.
 */
package com.hihonor.uikit.hwtextview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.hihonor.motionservice.R;

/**
 * The kit's text view: a TextView styled by the theme's hwTextViewStyle.
 */
public class HwTextView extends AppCompatTextView {
    public HwTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.hwTextViewStyle);
    }

    public HwTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
