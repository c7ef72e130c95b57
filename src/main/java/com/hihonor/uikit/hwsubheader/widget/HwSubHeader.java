/*
 * Draws a copy of the sub-header of the topmost section over the list, pinned at the top edge.
 * Each layout (through a posted layoutRunnable) and each scroll runs layoutRunnable.
 * updateHeaderPosition takes the header row type from an attached child holding
 * hwsubheader_title_left, walks back from the first visible position to the nearest row of that
 * type, and gets or builds a measured copy in headerCache. It also works out a top that the next
 * sub-header can push upward. dispatchDraw draws that copy after the children, at pinnedTop plus
 * the copy's translationY, which applyFlingOffset sets from flingOffset. The layout manager must
 * be a LinearLayoutManager, because updateHeaderPosition casts it to one.
 */
package com.hihonor.uikit.hwsubheader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.motionservice.R;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

/**
 * List with sticky sub-headers. Sub-header rows are the rows holding a hwsubheader_title_left
 * view (the kit's hwsubheader_title_action row). When the list scrolls past one, a copy of it is
 * drawn pinned at the top, pushed up by the next sub-header and moved by the spring overscroll.
 */
public class HwSubHeader extends HwRecyclerView {
    /** Pinned copies of sub-header rows by adapter position. */
    SparseArray<View> headerCache = new SparseArray<>();
    /**
     * Kept so updateHeaderPosition can reach the manager; it is cast to LinearLayoutManager there,
     * so any other kind of manager fails at that cast.
     */
    LayoutManager layoutManager;
    /**
     * Vertical offset that applyFlingOffset and getHeaderView copy onto every cached header;
     * dispatchDraw adds it to pinnedTop.
     */
    float flingOffset;

    private final Runnable layoutRunnable = new HeaderLayoutRunnable(this);
    private final AdapterDataObserver headerObserver = new HeaderAdapterObserver(this);
    /**
     * -1 means the header row type is not known yet; findHeaderViewType fills it lazily and
     * setAdapter resets it.
     */
    private int headerViewType = -1;
    /**
     * NO_POSITION means nothing is pinned, and dispatchDraw then draws nothing.
     */
    private int pinnedPosition = NO_POSITION;
    /**
     * Top of the pinned copy before translation, in the list's coordinates; never below the top
     * padding.
     */
    private int pinnedTop;

    public HwSubHeader(@NonNull Context context) {
        this(context, null);
    }

    public HwSubHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.hwRecyclerViewStyle);
    }

    public HwSubHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFlingCallback(new HeaderScrollListener(this));
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        this.layoutManager = layout;
        super.setLayoutManager(layout);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer is moved from the old adapter to the new one, so only the current adapter's
        // changes reach headerObserver.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(headerObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(headerObserver);
        }
        // Cached copies were created and bound by the old adapter, so they must not be drawn for
        // the new one.
        headerCache.clear();
        headerViewType = -1;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Posted, so the runnable runs on a later turn of the message loop, after this layout pass
        // has returned.
        post(layoutRunnable);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Run right away rather than posted, so the pinned header moves in the same frame as the
        // rows.
        layoutRunnable.run();
    }

    /**
     * Finds the sub-header of the section at the top and where to pin it.
     */
    static void updateHeaderPosition(HwSubHeader header) {
        // Cleared first, so every early exit below leaves nothing pinned.
        header.pinnedPosition = NO_POSITION;
        Adapter adapter = header.getAdapter();
        // NO_POSITION when the list has no visible rows; the check below then skips pinning.
        int first = ((LinearLayoutManager) header.layoutManager).findFirstVisibleItemPosition();
        if (adapter != null && first != NO_POSITION && header.findHeaderViewType()) {
            int position = first;
            // Walks back to the nearest header row at or above the first visible one. Example:
            // headers at 0 and 5, first visible row 7, gives 5. If no header row lies above,
            // position ends at -1 and nothing is pinned.
            while (position >= 0 && adapter.getItemViewType(position) != header.headerViewType) {
                position--;
            }
            View firstChild = header.layoutManager.findViewByPosition(first);
            // When the first visible row is the header itself and still sits fully below the top
            // padding, the real row already shows, so no copy is drawn.
            boolean isInPlace = position == first && firstChild != null && firstChild.getTop() >= header.getPaddingTop();
            if (position >= 0 && !isInPlace) {
                View pinned = header.getHeaderView(position);
                int top = header.getPaddingTop();
                // Any later header row on screen pushes the copy up. Example: padding 0, copy 48
                // px high, next header top at 30, gives top -18, so the copy slides 18 px out over
                // the top edge. Taking the minimum over all of them means the closest one wins.
                for (int i = 0; i < header.getChildCount(); i++) {
                    View child = header.getChildAt(i);
                    // A child with no adapter position gives -1, which never passes the check
                    // below because position is at least 0 here.
                    int childPosition = header.getChildAdapterPosition(child);
                    if (childPosition > position && adapter.getItemViewType(childPosition) == header.headerViewType) {
                        top = Math.min(top, child.getTop() - pinned.getHeight());
                    }
                }
                header.pinnedPosition = position;
                header.pinnedTop = top;
                applyFlingOffset(header);
            }
        }
        // Invalidates even when nothing was pinned, so a copy that was drawn before disappears.
        refreshHeaderViews(header);
    }

    /**
     * Moves the pinned copies by the spring overscroll offset.
     */
    static void applyFlingOffset(HwSubHeader header) {
        // Every cached copy is moved, not only the pinned one, so a copy that becomes pinned later
        // already carries the offset.
        for (int i = 0; i < header.headerCache.size(); i++) {
            header.headerCache.valueAt(i).setTranslationY(header.flingOffset);
        }
    }

    static void refreshHeaderViews(HwSubHeader header) {
        header.invalidate();
    }

    private boolean findHeaderViewType() {
        // Only attached children are scanned, so the type stays -1 until a header row is on
        // screen. The loop stops at the first child that holds the id.
        for (int i = 0; i < getChildCount() && headerViewType == -1; i++) {
            View child = getChildAt(i);
            if (child.findViewById(R.id.hwsubheader_title_left) != null) {
                headerViewType = getChildViewHolder(child).getItemViewType();
            }
        }
        return headerViewType != -1;
    }

    private View getHeaderView(int position) {
        View view = headerCache.get(position);
        if (view == null) {
            // A fresh holder is created and bound outside the recycler. It is never attached as a
            // child, so it is measured and laid out by hand below.
            ViewHolder holder = getAdapter().createViewHolder(this, headerViewType);
            getAdapter().bindViewHolder(holder, position);
            view = holder.itemView;
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // A fixed positive height from the layout params is used exactly; any other height
            // lets the row take its own measured height.
            int heightSpec = params != null && params.height > 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            // Laid out at the origin; dispatchDraw moves the canvas to where the copy belongs.
            view.layout(0, 0, width, view.getMeasuredHeight());
            view.setTranslationY(flingOffset);
            // Keyed by adapter position, and kept until setAdapter clears the cache.
            headerCache.put(position, view);
        }
        return view;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View pinned = pinnedPosition == NO_POSITION ? null : headerCache.get(pinnedPosition);
        if (pinned != null) {
            int saveCount = canvas.save();
            // The copy is not a child, so its translationY is not applied by the framework; it is
            // added here. Drawn after the children, so it covers them.
            canvas.translate(getPaddingLeft(), pinnedTop + pinned.getTranslationY());
            pinned.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }
}
