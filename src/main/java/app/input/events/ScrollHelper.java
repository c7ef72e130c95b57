/*
 * Turns pointer scroll events into callbacks: onGenericMotionEvent first offers a single raw value
 * to OnScrollListener, then, if that declines, scaled pixel deltas to OnScrollDeltaListener. When
 * the delta listener consumes an event, the pointer position becomes an anchor.
 * dispatchMotionEvent reuses the anchor: it keeps routing events to onGenericMotionEvent while the
 * pointer stays inside a square of half-width slop around it, and clears it once the pointer
 * leaves. Scroll factors and slop come from ViewConfiguration at construction, and setScrollSpeed
 * scales the deltas.
 */
package app.input.events;

import android.content.Context;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

public class ScrollHelper {
    /**
     * Both coordinates at -1 mean no anchor; dispatchMotionEvent tests exactly for -1, while
     * onGenericMotionEvent re-anchors when either one is negative.
     */
    private float anchorX = -1.0f;
    private float anchorY = -1.0f;
    private float horizontalScrollFactor = 0.0f;
    private OnScrollDeltaListener scrollDeltaListener = null;
    private OnScrollListener scrollListener = null;
    private float scrollSpeed = 1.0f;
    private float slop = 0.0f;
    private float verticalScrollFactor = 0.0f;

    // Keeps handling scroll events while the pointer stays within the slop around the scroll anchor.
    public boolean dispatchMotionEvent(@NonNull MotionEvent event) {
        if (this.scrollDeltaListener != null && !(Float.compare(this.anchorX, -1.0f) == 0 && Float.compare(this.anchorY, -1.0f) == 0)) {
            float x = event.getX();
            float y = event.getY();
            float centerX = this.anchorX;
            float range = this.slop;
            boolean outside = true;
            // Square bounds check, edges inclusive: with anchor (100, 200) and slop 8, x = 109
            // lies outside, while (108, 192) lies inside.
            boolean outOfRange = centerX - range > x || x > centerX + range;
            float centerY = this.anchorY;
            if (!outOfRange && !(centerY - range > y)) {
                if (!(y > centerY + range)) {
                    outside = false;
                }
            }
            if (outside) {
                this.anchorX = -1.0f;
                this.anchorY = -1.0f;
                return false;
            }
            return onGenericMotionEvent(event);
        }
        return false;
    }

    public boolean onGenericMotionEvent(@NonNull MotionEvent event) {
        if (event.isFromSource(InputDevice.SOURCE_CLASS_POINTER) && event.getAction() == MotionEvent.ACTION_SCROLL) {
            float scrollOffsetX = event.getAxisValue(MotionEvent.AXIS_HSCROLL);
            float scrollOffsetY = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
            if (Float.compare(scrollOffsetX, 0.0f) == 0 && Float.compare(scrollOffsetY, 0.0f) == 0) {
                return false;
            }
            // A horizontal value wins; otherwise the vertical value is negated, so vscroll 1 with
            // hscroll 0 gives -1.
            float scrollValue = Float.compare(scrollOffsetX, 0.0f) == 0 ? -scrollOffsetY : scrollOffsetX;
            if (this.scrollListener != null && this.scrollListener.onScroll(scrollValue, event)) {
                return true;
            }
            if (this.scrollDeltaListener == null) {
                return false;
            }
            // For example, hscroll 1 with factor 64 and speed 1.5 gives round(96.0) = 96; vscroll
            // 1 with the same scaling gives deltaY -96.
            int deltaX = Math.round(scrollOffsetX * (this.horizontalScrollFactor * this.scrollSpeed));
            int deltaY = Math.round(-scrollOffsetY * (this.verticalScrollFactor * this.scrollSpeed));
            if (this.scrollDeltaListener.onScrollDelta(deltaX, deltaY, event)) {
                // The anchor is set only by the first consumed event, so later consumed scrolls
                // keep the original point until dispatchMotionEvent clears it.
                if (this.anchorX < 0.0f || this.anchorY < 0.0f) {
                    this.anchorX = event.getX();
                    this.anchorY = event.getY();
                }
                return true;
            }
        }
        return false;
    }

    public ScrollHelper(@NonNull Context context) {
        ViewConfiguration config = ViewConfiguration.get(context);
        this.horizontalScrollFactor = config.getScaledHorizontalScrollFactor();
        this.verticalScrollFactor = config.getScaledVerticalScrollFactor();
        this.slop = config.getScaledTouchSlop();
    }

    /**
     * Flag 0 gives 1.5, flag 2 gives 0.5, and any other value, including negatives, gives 1.0.
     */
    public void setScrollSpeed(int scrollSpeedFlag) {
        if (scrollSpeedFlag == 0) {
            this.scrollSpeed = 1.5f;
        } else if (scrollSpeedFlag != 2) {
            this.scrollSpeed = 1.0f;
        } else {
            this.scrollSpeed = 0.5f;
        }
    }

    public void setScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setScrollDeltaListener(@NonNull View view, OnScrollDeltaListener listener) {
        this.scrollDeltaListener = listener;
    }
}
