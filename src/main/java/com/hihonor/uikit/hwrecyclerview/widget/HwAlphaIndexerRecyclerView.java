/*
 * Pinned-header list with an AlphaIndexScroller attached for letter index navigation. The
 * constructor builds the scroller, and touch dispatch offers each event to it first; when it
 * claims the event, the parent is asked not to intercept and the list itself never sees it. An
 * adapter that implements IndexChangeListener is registered as the section listener before being
 * handed to the superclass, which wraps it.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HwAlphaIndexerRecyclerView extends PinnedHeaderRecyclerView {
    private IndexChangeListener sectionListener;
    private boolean indexerEnabled = true;
    private AlphaIndexScroller indexDecoration;
    private boolean enableOverlay = false;
    private boolean enableScrollbar;

    public HwAlphaIndexerRecyclerView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwAlphaIndexerRecyclerView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // indexerEnabled is true from its initializer at this point, so the branch that removes
        // the scroller is not reached during construction.
        if (this.indexerEnabled) {
            if (this.indexDecoration == null) {
                this.indexDecoration = new AlphaIndexScroller(this.getContext(), this);
            } else {
                this.indexDecoration.setShowStar(this.enableOverlay);
                this.indexDecoration.setUseDefaultTopGap(this.enableScrollbar);
                this.indexDecoration.loadDimensions(this.getContext());
            }

            this.indexDecoration.setIndexChangeListener(this.sectionListener);
        } else {
            this.removeItemDecoration(this.indexDecoration);
            this.indexDecoration = null;
        }
    }

    public void setSectionListener(IndexChangeListener sectionListener) {
        // The listener is stored only when a scroller exists; with no scroller the call is ignored
        // and the field keeps its old value.
        if (this.indexDecoration != null) {
            this.indexDecoration.setIndexChangeListener(sectionListener);
            this.sectionListener = sectionListener;
        }
    }

    /**
     * dispatchTouchEvent
     *
     * @param event MotionEvent
     * @return true or false
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true consumes the event without passing it to the RecyclerView, so scrolling
        // and item touches stop while the scroller claims the events.
        if (this.indexDecoration != null && this.indexDecoration.onInterceptTouchEvent(event)) {
            if (this.getParent() != null) {
                this.getParent().requestDisallowInterceptTouchEvent(true);
            }

            return true;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * setAdapter
     *
     * @param adapter Adapter
     */
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (adapter instanceof IndexChangeListener) {
            IndexChangeListener listener = (IndexChangeListener) adapter;
            this.setSectionListener(listener);
        }

        super.setAdapter(adapter);
    }
}
