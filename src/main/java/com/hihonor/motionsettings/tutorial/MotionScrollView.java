/*
 * ScrollView that takes vertical drags from its children. On a move event, if the vertical
 * distance since the last recorded position exceeds the horizontal one, it intercepts at once.
 * Otherwise it records the position and defers to the base ScrollView.
 */
package com.hihonor.motionsettings.tutorial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.hihonor.android.widget.ScrollView;
import com.hihonor.motionsettings.MotionLog;

public class MotionScrollView extends ScrollView {
    private static final String TAG = "MotionScrollView";

    /**
     * Position of the last event that reached the end of onInterceptTouchEvent; intercepted moves
     * do not update it.
     */
    private float lastX;
    private float lastY;

    public MotionScrollView(Context context) {
        super(context);
    }

    public MotionScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MotionScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MotionScrollView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event == null) {
            MotionLog.i(TAG, "onInterceptTouchEvent event is null");
            return false;
        }
        float curX = event.getX();
        float curY = event.getY();
        if (event.getAction() != MotionEvent.ACTION_MOVE) {
            MotionLog.i(TAG, "onInterceptTouchEvent" + event.toString());
        } else if (Math.abs(curY - lastY) > Math.abs(curX - lastX)) {
            return true;
        }
        lastX = curX;
        lastY = curY;
        return super.onInterceptTouchEvent(event);
    }
}
