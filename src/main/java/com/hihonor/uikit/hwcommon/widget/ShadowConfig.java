/*
 * Mutable holder for the shadow settings of a hover background: color, alpha, scale, spread,
 * corner radius and an enabled flag. Each field keeps its default until it is set, and the setters
 * store values as given with no range checks. HnHoveredLayout replaces the 12.0 corner radius with
 * 8dp in pixels right after it gets its config.
 */
package com.hihonor.uikit.hwcommon.widget;

/**
 * 悬浮背景的阴影配置
 */
public class ShadowConfig {
    private int shadowColor = 0x0C000000;
    private float shadowAlpha = 1.0f;
    private float shadowScale = .9f;
    private float spread = 1.0f;
    private float cornerRadius = 12.0f;
    private boolean enabled = true;

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public float getShadowAlpha() {
        return shadowAlpha;
    }

    public void setShadowAlpha(float shadowAlpha) {
        this.shadowAlpha = shadowAlpha;
    }

    public float getShadowScale() {
        return shadowScale;
    }

    public void setShadowScale(float shadowScale) {
        this.shadowScale = shadowScale;
    }

    public float getSpread() {
        return spread;
    }

    public void setSpread(float spread) {
        this.spread = spread;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
