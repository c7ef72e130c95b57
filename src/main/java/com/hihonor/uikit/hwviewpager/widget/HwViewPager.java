/*
 * Horizontal pager that keeps `items`, a position-sorted list of PositionedItem records (page
 * position, adapter object, width factor and offset in page widths) for the pages near the current
 * one. populate creates and destroys pages around currentItem and works out their offsets.
 * onMeasure and onLayout then size each page and place it at client width times offset, and
 * scrolling moves scrollX across those offsets. Drags, flings, the mouse wheel (through
 * ScrollHelper), accessibility and setCurrentItem all go through setCurrentItemInternal, then
 * populate, then scrollToItem; smooth scrolls advance in computeScroll and end in completeScroll.
 * Page events go first to the internal listener of a decor child, then through PageChangeForwarder
 * to caller listeners. Before the first layout, selecting a page only records it, and onLayout
 * does the first scroll.
 */
package com.hihonor.uikit.hwviewpager.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.AbsSavedState;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;

import app.input.events.ScrollHelper;

import com.hihonor.motionservice.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The kit's horizontal pager. Pages come from a {@link HwPagerAdapter}; they are paged by swipe, by
 * {@link #setCurrentItem(int)}, by the mouse wheel and by accessibility scroll actions, and the pages
 * within the offscreen limit stay attached. Decor children (a {@link HwPagerTitleStrip}) sit above or
 * below the pages and are drawn after them. In loop mode the adapter is wrapped in a
 * {@link LoopPagerAdapter} and callers see real positions, while the pager itself moves over virtual
 * ones. The pager never mirrors positions for right-to-left layouts.
 */
public class HwViewPager extends ViewGroup {
    private static final String TAG = "HwViewPager";

    /**
     * These state values match the 0 that HwPagerTitleStrip treats as idle.
     */
    private static final int SCROLL_STATE_IDLE = 0;

    private static final int SCROLL_STATE_DRAGGING = 1;

    private static final int SCROLL_STATE_SETTLING = 2;

    /**
     * Upper bound, in milliseconds, for any smooth scroll.
     */
    private static final int MAX_SETTLE_DURATION = 600;

    /**
     * In dp; the constructor scales it by density into flingDistance.
     */
    private static final int MIN_DISTANCE_FOR_FLING = 25;

    /**
     * In dp per second; scaled by density into minimumVelocity.
     */
    private static final int MIN_FLING_VELOCITY = 400;

    /**
     * In dp; a settle that a touch catches closer than this to its end is finished rather than
     * grabbed.
     */
    private static final int CLOSE_ENOUGH = 2;

    private static final int INVALID_POINTER = -1;

    private static final float FLOAT_EPSILON = 1.0E-6F;

    private static final int[] LAYOUT_ATTRS = new int[] {android.R.attr.layout_gravity};

    /**
     * The adapter the pager moves over: the caller's one, or its loop wrapper.
     */
    HwPagerAdapter adapter;

    /**
     * The current page as the pager counts it (virtual in loop mode).
     */
    int currentItem;

    int scrollState = SCROLL_STATE_IDLE;

    boolean loopEnabled;

    /**
     * Set only while setLoopEnabled swaps adapters.
     */
    boolean pageEventsSuppressed;

    /**
     * The default animation choice for setCurrentItem(int).
     */
    boolean pageAnimationEnabled = true;

    private HwPagerAdapter callerAdapter;

    private PagerDataSetObserver dataSetObserver;

    /**
     * Always kept sorted by position: new records are inserted in order, and dataSetChanged sorts
     * again after positions change.
     */
    private final ArrayList<PositionedItem> items = new ArrayList<>();

    /**
     * Scratch record that infoForCurrentScrollPosition reuses to fill position gaps; it is never
     * stored in items.
     */
    private final PositionedItem tempItem = new PositionedItem();

    private final ItemPositionComparator itemComparator = new ItemPositionComparator();

    private final DecorViewComparator drawingComparator = new DecorViewComparator();

    /**
     * Children in drawing order, rebuilt by sortChildDrawingOrder and read by
     * getChildDrawingOrder.
     */
    private final ArrayList<View> drawingOrderedChildren = new ArrayList<>();

    private final List<OnPageChangeListener> pageChangeListeners = new ArrayList<>();

    private final PageChangeForwarder pageChangeForwarder;

    private OnPageChangeListener internalPageChangeListener;

    private final Runnable endScrollRunnable = new EndScrollRunnable(this);

    private final ScrollHelper scrollHelper;

    private final Scroller scroller;

    private boolean isScrollStarted;

    /**
     * -1 means no restored position is waiting for an adapter.
     */
    private int restoredCurItem = -1;

    private Parcelable restoredAdapterState;

    private ClassLoader restoredClassLoader;

    /**
     * Scroll bounds in page widths: the offsets of the first page and of the last page's end. The
     * ±MAX values mean that end is not in items yet, so no bound applies.
     */
    private float firstOffset = -Float.MAX_VALUE;

    private float lastOffset = Float.MAX_VALUE;

    private int offscreenPageLimit = 1;

    /**
     * True only during onMeasure's populate, so addView adds pages without a new layout request.
     */
    private boolean inLayout;

    /**
     * Set when a drag ends, so populate waits until the settle finishes; completeScroll and
     * setCurrentItem clear it.
     */
    private boolean populatePending;

    /**
     * True until the first onLayout after setAdapter or attach; while true, a selection only
     * records currentItem.
     */
    private boolean firstLayout = true;

    private boolean isBeingDragged;

    /**
     * Set when the gesture turned out vertical; interception is declined for the rest of it.
     */
    private boolean isUnableToDrag;

    private final int touchSlop;

    private float initialMotionX;

    private float initialMotionY;

    private float lastMotionX;

    private float lastMotionY;

    private int activePointerId = INVALID_POINTER;

    private VelocityTracker velocityTracker;

    private final int minimumVelocity;

    private final int maximumVelocity;

    private final int flingDistance;

    private final int closeEnough;

    /**
     * Updated by onLayout; pageScrolled skips moving decor children when this is 0.
     */
    private int decorChildCount;

    public HwViewPager(@NonNull Context context) {
        this(context, null);
    }

    public HwViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.hwViewPagerStyle);
    }

    public HwViewPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clears the framework's will-not-draw flag, so the pager's own draw methods run.
        setWillNotDraw(false);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        // Makes the framework ask getChildDrawingOrder for the order in which children are drawn.
        setChildrenDrawingOrderEnabled(true);
        scroller = new Scroller(context, new QuinticEaseOutInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = configuration.getScaledPagingTouchSlop();
        // Example at density 3: minimumVelocity 1200 px/s, flingDistance 75 px, closeEnough 6 px.
        minimumVelocity = (int) (MIN_FLING_VELOCITY * density);
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        flingDistance = (int) (MIN_DISTANCE_FOR_FLING * density);
        closeEnough = (int) (CLOSE_ENOUGH * density);
        pageChangeForwarder = new PageChangeForwarder(this, new ListenerDispatcher(), itemComparator);
        scrollHelper = new ScrollHelper(context);
        scrollHelper.setScrollListener(new SwipeEdgeListener(this));
        ViewCompat.setAccessibilityDelegate(this, new ViewPagerAccessibilityDelegate(this));
        ViewCompat.setOnApplyWindowInsetsListener(this, new InsetsDispatchListener(this));
        // AUTO becomes YES, so accessibility services always see the pager.
        if (getImportantForAccessibility() == IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    /**
     * Sets the adapter that supplies the pages; in loop mode it is wrapped in a LoopPagerAdapter.
     * The pages of the previous adapter are destroyed.
     *
     * @param newAdapter the adapter, or null for none
     */
    public void setAdapter(@Nullable HwPagerAdapter newAdapter) {
        // Tears down the old adapter: each page is destroyed within one startUpdate/finishUpdate
        // pair, non-decor children are removed, and the scroll returns to page 0.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataSetObserver);
            adapter.startUpdate(this);
            for (PositionedItem item : items) {
                adapter.destroyItem(this, item.position, item.object);
            }
            adapter.finishUpdate(this);
            items.clear();
            removeNonDecorViews();
            currentItem = 0;
            scrollTo(0, 0);
        }
        callerAdapter = newAdapter;
        adapter = newAdapter != null && loopEnabled ? new LoopPagerAdapter(newAdapter, true) : newAdapter;
        if (adapter == null) {
            return;
        }
        // One observer is created lazily and reused for every adapter the pager gets.
        if (dataSetObserver == null) {
            dataSetObserver = new PagerDataSetObserver(this);
        }
        // Registered through registerInnerObserver rather than directly, so a wrapping adapter can
        // decide where the observer goes.
        adapter.registerInnerObserver(dataSetObserver);
        populatePending = false;
        // firstLayout is forced on so the next onLayout jumps to currentItem without animation;
        // its old value decides whether pages can be built now.
        boolean wasFirstLayout = firstLayout;
        firstLayout = true;
        // Starts on real page 0, turned into the pager's own position for a loop wrapper.
        currentItem = toVirtualPosition(0);
        // A restored state that arrived before any adapter is applied now, then dropped. Otherwise
        // a pager that has already been laid out populates at once, and one that has not waits for
        // its layout.
        if (restoredCurItem >= 0) {
            adapter.restoreState(restoredAdapterState, restoredClassLoader);
            setCurrentItemInternal(restoredCurItem, false, true, 0);
            restoredCurItem = -1;
            restoredAdapterState = null;
            restoredClassLoader = null;
        } else if (!wasFirstLayout) {
            populate();
        } else {
            requestLayout();
        }
    }

    /**
     * Returns the caller's adapter (never the loop wrapper).
     *
     * @return the adapter, or null
     */
    @Nullable
    public HwPagerAdapter getAdapter() {
        return callerAdapter;
    }

    /**
     * Turns loop mode on or off: with it on, paging past either end wraps around. The current page
     * stays the same and no page event is sent for the change.
     *
     * @param enabled true to loop
     */
    public void setLoopEnabled(boolean enabled) {
        if (loopEnabled == enabled) {
            return;
        }
        // Read before the flag flips, while getCurrentItem still converts through the current
        // adapter.
        int realItem = getCurrentItem();
        loopEnabled = enabled;
        if (callerAdapter != null) {
            // Rebuilds the adapter for the new mode and returns to the same real page, with page
            // events suppressed, so callers see no change.
            pageEventsSuppressed = true;
            setAdapter(callerAdapter);
            setCurrentItem(realItem, false);
            pageEventsSuppressed = false;
        }
    }

    public boolean isLoopEnabled() {
        return loopEnabled;
    }

    /**
     * Adds a listener for page changes; it receives real positions in loop mode.
     *
     * @param listener the listener
     */
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        pageChangeListeners.add(listener);
    }

    /**
     * Sets the listener of a decor child; it gets the pager's own (virtual) positions first.
     */
    void setInternalPageChangeListener(OnPageChangeListener listener) {
        internalPageChangeListener = listener;
    }

    /**
     * Selects a page, scrolling smoothly while page animation is on.
     *
     * @param item the page (real position in loop mode)
     */
    public void setCurrentItem(int item) {
        setCurrentItem(item, pageAnimationEnabled);
    }

    /**
     * Selects a page.
     *
     * @param item the page (real position in loop mode)
     * @param smoothScroll true to scroll there, false to jump
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Cleared so that a selection made just after a drag is not left unpopulated.
        populatePending = false;
        setCurrentItemInternal(toVirtualPosition(item), smoothScroll, false, 0);
    }

    /**
     * Returns the selected page (real position in loop mode).
     *
     * @return the page
     */
    public int getCurrentItem() {
        if (adapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) adapter).toRealPosition(currentItem);
        }
        return currentItem;
    }

    /**
     * Moves to a page given as the pager counts it (virtual in loop mode).
     */
    void setCurrentItemInternal(int item, boolean smoothScroll) {
        setCurrentItemInternal(item, smoothScroll, false, 0);
    }

    private void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        // Nothing happens while there are no pages.
        int count = getPageCount();
        if (count <= 0) {
            return;
        }
        // Reselecting the current page is a no-op once pages exist, unless the caller forces it.
        if (!always && currentItem == item && !items.isEmpty()) {
            return;
        }
        // Clamped to the page range. Example: with 5 pages, 7 becomes 4 and -1 becomes 0, so the
        // wheel stops at either end.
        int target = Math.max(0, Math.min(item, count - 1));
        // For a jump past the offscreen limit, every existing page is marked scrolling, so
        // fillLeft and fillRight keep it alive until completeScroll clears the mark.
        if (target > currentItem + offscreenPageLimit || target < currentItem - offscreenPageLimit) {
            for (PositionedItem positionedItem : items) {
                positionedItem.scrolling = true;
            }
        }
        boolean dispatchSelected = currentItem != target;
        // Before the first layout there are no offsets to scroll to, so the target is only stored
        // and onLayout scrolls to it.
        if (firstLayout) {
            currentItem = target;
            if (dispatchSelected) {
                dispatchOnPageSelected(target);
            }
            requestLayout();
        } else {
            populate(target);
            scrollToItem(target, smoothScroll, velocity, dispatchSelected);
        }
    }

    /**
     * Sets how many pages on each side of the current one stay attached (at least 1).
     *
     * @param limit the number of pages
     */
    public void setOffscreenPageLimit(int limit) {
        // Values below 1 become 1; populating again applies the new window at once.
        int newLimit = Math.max(1, limit);
        if (newLimit != offscreenPageLimit) {
            offscreenPageLimit = newLimit;
            populate();
        }
    }

    /**
     * Pages run horizontally.
     *
     * @return LinearLayout.HORIZONTAL (0)
     */
    public int getOrientation() {
        return LinearLayout.HORIZONTAL;
    }

    boolean isHorizontal() {
        return getOrientation() == LinearLayout.HORIZONTAL;
    }

    /**
     * Tells whether the pager is laid out right to left. Only drawing follows it: positions are not
     * mirrored.
     *
     * @return true in a right-to-left layout
     */
    public boolean isRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    boolean isFloatEqual(float first, float second) {
        return Math.abs(first - second) < FLOAT_EPSILON;
    }

    /**
     * Mouse wheel forward: the next page.
     */
    void onPositiveScroll() {
        // Goes through the clamp in setCurrentItemInternal, so at the last page nothing moves.
        setCurrentItemInternal(currentItem + 1, true);
    }

    /**
     * Mouse wheel backward: the previous page.
     */
    void onNegativeScroll() {
        setCurrentItemInternal(currentItem - 1, true);
    }

    void setScrollState(int newState) {
        // Repeated states are not sent again.
        if (scrollState == newState) {
            return;
        }
        scrollState = newState;
        if (internalPageChangeListener != null) {
            internalPageChangeListener.onPageScrollStateChanged(newState);
        }
        pageChangeForwarder.onPageScrollStateChanged(newState);
    }

    private void dispatchOnPageSelected(int position) {
        if (internalPageChangeListener != null) {
            internalPageChangeListener.onPageSelected(position);
        }
        pageChangeForwarder.onPageSelected(position);
    }

    private void dispatchOnPageScrolled(int position, float offset, int offsetPixels) {
        if (internalPageChangeListener != null) {
            internalPageChangeListener.onPageScrolled(position, offset, offsetPixels);
        }
        pageChangeForwarder.onPageScrolled(position, offset, offsetPixels);
    }

    private int toVirtualPosition(int realPosition) {
        if (adapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) adapter).toVirtualPosition(realPosition);
        }
        return realPosition;
    }

    /**
     * The number of pages the pager moves over; a loop over no pages has none.
     */
    private int getPageCount() {
        // The caller's count is checked, not the wrapper's, and callerAdapter is non-null whenever
        // adapter is.
        if (adapter == null || callerAdapter.getCount() == 0) {
            return 0;
        }
        return adapter.getCount();
    }

    private int getClientWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void removeNonDecorViews() {
        // Walks backward so that removing a child does not shift the indexes still to be visited.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (!((LayoutParams) getChildAt(i).getLayoutParams()).isDecor) {
                removeViewAt(i);
            }
        }
    }

    /**
     * Re-reads the adapter after its data changed: pages that moved or went away are updated.
     */
    void dataSetChanged() {
        int count = getPageCount();
        // Populates when the window is short of pages. Example: limit 1 wants 3 pages; with 2
        // records and 5 pages it is true.
        boolean needPopulate = items.size() < offscreenPageLimit * 2 + 1 && items.size() < count;
        int newCurrentItem = currentItem;
        boolean isUpdating = false;
        for (int i = 0; i < items.size(); i++) {
            PositionedItem item = items.get(i);
            int newPosition = adapter.getItemPosition(item.object);
            if (newPosition == PagerAdapter.POSITION_UNCHANGED) {
                continue;
            }
            // A page the adapter no longer has is removed and destroyed. All removals share one
            // startUpdate/finishUpdate pair, and i steps back so the record that moved into slot i
            // is checked too.
            if (newPosition == PagerAdapter.POSITION_NONE) {
                items.remove(i);
                i--;
                if (!isUpdating) {
                    adapter.startUpdate(this);
                    isUpdating = true;
                }
                adapter.destroyItem(this, item.position, item.object);
                needPopulate = true;
                // If the current page was removed, the current position is kept but clamped into
                // the new count.
                if (currentItem == item.position) {
                    newCurrentItem = Math.max(0, Math.min(currentItem, count - 1));
                }
                continue;
            }
            // A moved page takes its new position; if it was the current one, the current position
            // follows it.
            if (item.position != newPosition) {
                if (item.position == currentItem) {
                    newCurrentItem = newPosition;
                }
                item.position = newPosition;
                needPopulate = true;
            }
        }
        if (isUpdating) {
            adapter.finishUpdate(this);
        }
        Collections.sort(items, itemComparator);
        if (needPopulate) {
            // A width factor of 0 marks every page child for populate to copy its width and
            // position again from its record.
            for (int i = 0; i < getChildCount(); i++) {
                LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
                if (!lp.isDecor) {
                    lp.widthFactor = 0.0F;
                }
            }
            // Forced, so populate and the jump run even when the current position has not changed.
            setCurrentItemInternal(newCurrentItem, false, true, 0);
            requestLayout();
        }
    }

    void populate() {
        populate(currentItem);
    }

    /**
     * Makes the pages around the new current one exist (within the offscreen limit) and destroys
     * those beyond it.
     */
    void populate(int newCurrentItem) {
        // The old current record is taken before currentItem changes, so keepOffsetsFrom can count
        // offsets from where the pager stood.
        PositionedItem oldCurInfo = null;
        if (currentItem != newCurrentItem) {
            oldCurInfo = infoForPosition(currentItem);
            currentItem = newCurrentItem;
        }
        // With no adapter, while a drag's settle is pending, or without a window, no pages are
        // made; only the drawing order is refreshed.
        if (adapter == null || populatePending || getWindowToken() == null) {
            sortChildDrawingOrder();
            return;
        }
        adapter.startUpdate(this);
        int count = getPageCount();
        // Window of positions to keep. Example: current 4, limit 1, 5 pages gives 3..4.
        int startPos = Math.max(0, currentItem - offscreenPageLimit);
        int endPos = Math.min(count - 1, currentItem + offscreenPageLimit);
        PositionedItem curItem = null;
        int curIndex;
        // Finds the current record, or the index where it would be inserted.
        for (curIndex = 0; curIndex < items.size(); curIndex++) {
            PositionedItem item = items.get(curIndex);
            if (item.position >= currentItem) {
                if (item.position == currentItem) {
                    curItem = item;
                }
                break;
            }
        }
        if (curItem == null && count > 0) {
            curItem = addNewItem(currentItem, curIndex);
        }
        if (curItem != null) {
            // fillLeft may insert or remove records before curIndex, so it returns the shifted
            // index of the current record.
            curIndex = fillLeft(curItem, curIndex, startPos);
            fillRight(curItem, curIndex, endPos, count);
            calculatePageOffsets(curItem, curIndex, oldCurInfo);
            adapter.setPrimaryItem(this, currentItem, curItem.object);
        }
        adapter.finishUpdate(this);
        // Children that instantiateItem has just added still have width factor 0; they take their
        // width and position from their records here.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (!lp.isDecor && lp.widthFactor == 0.0F) {
                PositionedItem item = infoForChild(child);
                if (item != null) {
                    lp.widthFactor = item.widthFactor;
                    lp.position = item.position;
                }
            }
        }
        sortChildDrawingOrder();
    }

    private int fillLeft(PositionedItem curItem, int curIndex, int startPos) {
        int index = curIndex;
        float extraWidthLeft = 0.0F;
        int itemIndex = index - 1;
        PositionedItem item = itemIndex >= 0 ? items.get(itemIndex) : null;
        int clientWidth = getClientWidth();
        // Width in page widths that the left side should cover: 2 minus the current page's width,
        // plus the left padding's share. Example: width 1 and no padding gives 1. With no measured
        // width it is 0, so only startPos limits the left side.
        float leftWidthNeeded = clientWidth <= 0 ? 0 : 2.0F - curItem.widthFactor + (float) getPaddingLeft() / clientWidth;
        for (int pos = currentItem - 1; pos >= 0; pos--) {
            // Once enough width is covered and pos lies outside the window, an existing record at
            // pos is destroyed unless it is marked scrolling. A null item means no records are
            // left to the left, so the walk stops.
            if (extraWidthLeft >= leftWidthNeeded && pos < startPos) {
                if (item == null) {
                    break;
                }
                if (pos == item.position && !item.scrolling) {
                    items.remove(itemIndex);
                    adapter.destroyItem(this, pos, item.object);
                    itemIndex--;
                    index--;
                    item = itemIndex >= 0 ? items.get(itemIndex) : null;
                }
            } else if (item != null && pos == item.position) {
                extraWidthLeft += item.widthFactor;
                itemIndex--;
                item = itemIndex >= 0 ? items.get(itemIndex) : null;
            } else {
                item = addNewItem(pos, itemIndex + 1);
                extraWidthLeft += item.widthFactor;
                index++;
                item = itemIndex >= 0 ? items.get(itemIndex) : null;
            }
        }
        return index;
    }

    private void fillRight(PositionedItem curItem, int curIndex, int endPos, int count) {
        float extraWidthRight = curItem.widthFactor;
        int itemIndex = curIndex + 1;
        // A current page two or more widths wide already fills the right side.
        if (extraWidthRight >= 2.0F) {
            return;
        }
        PositionedItem item = itemIndex < items.size() ? items.get(itemIndex) : null;
        int clientWidth = getClientWidth();
        // Width the right side should cover: 2 page widths plus the right padding's share.
        float rightWidthNeeded = clientWidth <= 0 ? 0 : (float) getPaddingRight() / clientWidth + 2.0F;
        for (int pos = currentItem + 1; pos < count; pos++) {
            if (extraWidthRight >= rightWidthNeeded && pos > endPos) {
                if (item == null) {
                    break;
                }
                // The index is left alone after a removal, because the next record moves into the
                // same slot.
                if (pos == item.position && !item.scrolling) {
                    items.remove(itemIndex);
                    adapter.destroyItem(this, pos, item.object);
                    item = itemIndex < items.size() ? items.get(itemIndex) : null;
                }
            } else if (item != null && pos == item.position) {
                extraWidthRight += item.widthFactor;
                itemIndex++;
                item = itemIndex < items.size() ? items.get(itemIndex) : null;
            } else {
                item = addNewItem(pos, itemIndex);
                itemIndex++;
                extraWidthRight += item.widthFactor;
                item = itemIndex < items.size() ? items.get(itemIndex) : null;
            }
        }
    }

    private PositionedItem addNewItem(int position, int index) {
        PositionedItem item = new PositionedItem();
        item.position = position;
        item.object = adapter.instantiateItem(this, position);
        item.widthFactor = adapter.getPageWidth(position);
        // An index outside the list appends the record.
        if (index < 0 || index >= items.size()) {
            items.add(item);
        } else {
            items.add(index, item);
        }
        return item;
    }

    private void calculatePageOffsets(PositionedItem curItem, int curIndex, PositionedItem oldCurInfo) {
        int count = getPageCount();
        if (oldCurInfo != null) {
            // After the current page changed, the pages in between are rebased from the old
            // current offset before the outward walks below.
            keepOffsetsFrom(oldCurInfo, curItem);
        }
        int itemCount = items.size();
        float offset = curItem.offset;
        int pos = curItem.position - 1;
        // Bounds are known only when the first or last page is in the window. lastOffset is the
        // last page's offset plus its width minus 1, so for a page of width 1 it equals that
        // page's offset.
        firstOffset = curItem.position == 0 ? curItem.offset : -Float.MAX_VALUE;
        lastOffset = curItem.position == count - 1 ? curItem.offset + curItem.widthFactor - 1 : Float.MAX_VALUE;
        // Walks left, subtracting widths. Positions without a record still count, through
        // getPageWidth. Example: current at position 3 and offset 3.0, left record at 1: position
        // 2 subtracts 1 (2.0), then the record's width gives it 1.0.
        for (int i = curIndex - 1; i >= 0; i--, pos--) {
            PositionedItem item = items.get(i);
            while (pos > item.position) {
                offset -= adapter.getPageWidth(pos--);
            }
            offset -= item.widthFactor;
            item.offset = offset;
            if (item.position == 0) {
                firstOffset = offset;
            }
        }
        // Walks right from the current page's end, in the same way.
        offset = curItem.offset + curItem.widthFactor;
        pos = curItem.position + 1;
        for (int i = curIndex + 1; i < itemCount; i++, pos++) {
            PositionedItem item = items.get(i);
            while (pos < item.position) {
                offset += adapter.getPageWidth(pos++);
            }
            if (item.position == count - 1) {
                lastOffset = offset + item.widthFactor - 1;
            }
            item.offset = offset;
            offset += item.widthFactor;
        }
    }

    /**
     * Gives the pages between the old and the new current page offsets counted from the old one, so
     * a jump over several pages scrolls from where the pager stands.
     */
    private void keepOffsetsFrom(PositionedItem oldCurInfo, PositionedItem curItem) {
        int oldPosition = oldCurInfo.position;
        // Moving forward, each page after the old current one gets the old end plus the widths
        // before it. Example: old page 0 at offset 0 with widths 1 gives pages 1..3 offsets 1..3,
        // so the scroll runs from the current scrollX.
        if (oldPosition < curItem.position) {
            int itemIndex = 0;
            float offset = oldCurInfo.offset + oldCurInfo.widthFactor;
            for (int pos = oldPosition + 1; pos <= curItem.position && itemIndex < items.size(); pos++) {
                PositionedItem item = items.get(itemIndex);
                while (pos > item.position && itemIndex < items.size() - 1) {
                    item = items.get(++itemIndex);
                }
                while (pos < item.position) {
                    offset += adapter.getPageWidth(pos++);
                }
                item.offset = offset;
                offset += item.widthFactor;
            }
        } else if (oldPosition > curItem.position) {
            int itemIndex = items.size() - 1;
            float offset = oldCurInfo.offset;
            for (int pos = oldPosition - 1; pos >= curItem.position && itemIndex >= 0; pos--) {
                PositionedItem item = items.get(itemIndex);
                while (pos < item.position && itemIndex > 0) {
                    item = items.get(--itemIndex);
                }
                while (pos > item.position) {
                    offset -= adapter.getPageWidth(pos--);
                }
                offset -= item.widthFactor;
                item.offset = offset;
            }
        }
    }

    private void sortChildDrawingOrder() {
        drawingOrderedChildren.clear();
        for (int i = 0; i < getChildCount(); i++) {
            drawingOrderedChildren.add(getChildAt(i));
        }
        Collections.sort(drawingOrderedChildren, drawingComparator);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        // Re-sorted at the start of every drawing pass and whenever the child count changes; each
        // drawing position maps to the index of the child that drawingComparator puts there.
        if (drawingPosition == 0 || drawingOrderedChildren.size() != childCount) {
            sortChildDrawingOrder();
        }
        return indexOfChild(drawingOrderedChildren.get(drawingPosition));
    }

    private PositionedItem infoForChild(View child) {
        for (PositionedItem item : items) {
            // Linear scan matching the child to its adapter object; null for decor children or
            // views the adapter does not own.
            if (item.object != null && adapter.isViewFromObject(child, item.object)) {
                return item;
            }
        }
        return null;
    }

    private PositionedItem infoForPosition(int position) {
        for (PositionedItem item : items) {
            if (item.position == position) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Params that are not pager LayoutParams are replaced by fresh defaults (full size, not
        // decor), so their values are dropped.
        ViewGroup.LayoutParams checked = checkLayoutParams(params) ? params : generateLayoutParams(params);
        LayoutParams lp = (LayoutParams) checked;
        // A title strip is always made decor, whatever its params say.
        lp.isDecor |= child instanceof HwPagerTitleStrip;
        // Pages added during onMeasure's populate skip the layout request and are measured later
        // in onLayout.
        if (inLayout) {
            lp.needsMeasure = true;
            addViewInLayout(child, index, checked);
        } else {
            super.addView(child, index, checked);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching forces the next layout to scroll back to the current page.
        firstLayout = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // A pending end-of-scroll run and any running animation are stopped before detaching.
        removeCallbacks(endScrollRunnable);
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pager takes the size its parent offers, even for wrap_content.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int childHeightSize = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Decor children are measured first at the full client width. Each one's height is
            // taken off the height left for pages: WRAP_CONTENT is capped, a fixed height is
            // exact, and match-parent takes what is left.
            if (child.getVisibility() != GONE && lp.isDecor) {
                int heightMode = lp.height == LayoutParams.WRAP_CONTENT ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY;
                int height = lp.height >= 0 ? lp.height : childHeightSize;
                child.measure(MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, heightMode));
                childHeightSize -= child.getMeasuredHeight();
            }
        }
        // populate runs between the two passes, so pages it adds are measured below with the final
        // height.
        inLayout = true;
        populate();
        inLayout = false;
        int childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, childHeightSize), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() != GONE && !lp.isDecor) {
                // Page width is client width times widthFactor. Example: 1080 px at 0.5 gives 540
                // px.
                child.measure(MeasureSpec.makeMeasureSpec((int) (childWidthSize * lp.widthFactor), MeasureSpec.EXACTLY),
                        childHeightSpec);
            }
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // On a width change after the first size, the scroll is rescaled to the current page's
        // offset in the new width, capped at lastOffset. Example: offset 2 at a new width of 720
        // gives 1440.
        if (width != oldWidth && oldWidth > 0) {
            PositionedItem item = infoForPosition(currentItem);
            int scrollPos = item != null ? (int) (Math.min(item.offset, lastOffset) * getClientWidth()) : 0;
            if (scrollPos != getScrollX()) {
                completeScroll(false);
                scrollTo(scrollPos, getScrollY());
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int decorCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE || !lp.isDecor) {
                continue;
            }
            // Decor children sit at the current scrollX so they stay on screen. Each one is
            // stacked from the top or bottom by gravity, and the padding grows so the pages fit
            // between them.
            int childLeft = paddingLeft + getScrollX();
            int childTop;
            if ((lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                childTop = height - paddingBottom - child.getMeasuredHeight();
                paddingBottom += child.getMeasuredHeight();
            } else {
                childTop = paddingTop;
                paddingTop += child.getMeasuredHeight();
            }
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            decorCount++;
        }
        int childWidth = width - paddingLeft - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            PositionedItem item = lp.isDecor ? null : infoForChild(child);
            // Children with no page record (including decor) are skipped here.
            if (child.getVisibility() == GONE || item == null) {
                continue;
            }
            // Pages added during layout are measured now, with the height left after the decor
            // children.
            if (lp.needsMeasure) {
                lp.needsMeasure = false;
                child.measure(MeasureSpec.makeMeasureSpec((int) (childWidth * lp.widthFactor), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, height - paddingTop - paddingBottom), MeasureSpec.EXACTLY));
            }
            // A page's left edge is its offset times the client width. Example: offset 2 at width
            // 1000 gives 2000.
            int childLeft = paddingLeft + (int) (childWidth * item.offset);
            child.layout(childLeft, paddingTop, childLeft + child.getMeasuredWidth(), paddingTop + child.getMeasuredHeight());
        }
        decorChildCount = decorCount;
        // The first layout jumps to the current page without a selection event, since selection
        // was reported when it was stored.
        if (firstLayout) {
            scrollToItem(currentItem, false, 0, false);
        }
        firstLayout = false;
    }

    private void scrollToItem(int item, boolean smoothScroll, int velocity, boolean dispatchSelected) {
        PositionedItem curInfo = infoForPosition(item);
        int destX = 0;
        if (curInfo != null) {
            // Target scrollX is the page's offset clamped to the scroll bounds, times the client
            // width; an unknown page gives 0.
            destX = (int) (getClientWidth() * Math.max(firstOffset, Math.min(curInfo.offset, lastOffset)));
        }
        // A smooth scroll starts first and then reports the selection. A jump reports the
        // selection first, finishes any running scroll, and sends one scrolled event for the new
        // spot.
        if (smoothScroll) {
            smoothScrollTo(destX, velocity);
            if (dispatchSelected) {
                dispatchOnPageSelected(item);
            }
        } else {
            if (dispatchSelected) {
                dispatchOnPageSelected(item);
            }
            completeScroll(false);
            scrollTo(destX, 0);
            pageScrolled(destX);
        }
    }

    private void smoothScrollTo(int destX, int velocity) {
        if (getChildCount() == 0) {
            return;
        }
        boolean wasScrolling = !scroller.isFinished();
        int startX;
        // A running scroll is restarted from its current X. If computeScroll has not run since it
        // began, its start X is used instead.
        if (wasScrolling) {
            startX = isScrollStarted ? scroller.getCurrX() : scroller.getStartX();
            scroller.abortAnimation();
        } else {
            startX = getScrollX();
        }
        int dx = destX - startX;
        // Already at the target: the scroll is finished and the pager goes back to idle without
        // animating.
        if (dx == 0) {
            completeScroll(false);
            populate();
            setScrollState(SCROLL_STATE_IDLE);
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        int width = Math.max(1, getClientWidth());
        int halfWidth = width / 2;
        // The distance ratio is capped at one page before the sine easing is applied.
        float distanceRatio = Math.min(1.0F, Math.abs(dx) / (float) width);
        float distance = halfWidth + halfWidth * (float) Math.sin((distanceRatio - 0.5F) * 0.47123894F);
        int duration;
        if (velocity != 0) {
            // A fling's duration follows its speed. Example: an eased distance of 540 px at 2700
            // px/s gives 4 × 200 = 800 ms, cut to 600.
            duration = 4 * Math.round(1000 * Math.abs(distance / Math.abs(velocity)));
        } else {
            float pageWidth = width * adapter.getPageWidth(currentItem);
            // Without velocity, the duration is 100 ms per page moved plus 100. Example: one full
            // page gives 200 ms.
            duration = (int) ((Math.abs(dx) / pageWidth + 1) * 100);
        }
        isScrollStarted = false;
        scroller.startScroll(startX, getScrollY(), dx, 0, Math.min(duration, MAX_SETTLE_DURATION));
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        // Tells smoothScrollTo that the running animation has had a frame.
        isScrollStarted = true;
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            int oldX = getScrollX();
            int x = scroller.getCurrX();
            if (oldX != x) {
                scrollTo(x, getScrollY());
                // If no page matches the scroll spot or the width is 0, the animation is stopped
                // and the scroll reset to 0.
                if (!pageScrolled(x)) {
                    scroller.abortAnimation();
                    scrollTo(0, getScrollY());
                }
            }
            ViewCompat.postInvalidateOnAnimation(this);
            return;
        }
        // Once the scroller is done, the end-of-scroll work is posted rather than run inside this
        // draw pass.
        completeScroll(true);
    }

    private boolean pageScrolled(int scrollX) {
        int width = getClientWidth();
        PositionedItem item = items.isEmpty() ? null : infoForCurrentScrollPosition();
        if (item == null || width <= 0) {
            return false;
        }
        // Fraction of the matched page scrolled past. Example: scrollX 1500, width 1000, page
        // offset 1, width factor 1 gives 0.5 and 500 px.
        float pageOffset = ((float) scrollX / width - item.offset) / item.widthFactor;
        int offsetPixels = (int) (pageOffset * width);
        if (decorChildCount > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (((LayoutParams) child.getLayoutParams()).isDecor) {
                    // Each decor child moves to padding plus scrollX, so it stays fixed on screen
                    // while the pages scroll.
                    child.offsetLeftAndRight(getPaddingLeft() + scrollX - child.getLeft());
                }
            }
        }
        dispatchOnPageScrolled(item.position, pageOffset, offsetPixels);
        return true;
    }

    private void completeScroll(boolean postEvents) {
        // A settle that is still running is cut short. Scroller.abortAnimation moves its current X
        // to the final X, so the pager lands on the target.
        boolean needPopulate = scrollState == SCROLL_STATE_SETTLING;
        if (needPopulate && !scroller.isFinished()) {
            scroller.abortAnimation();
            int oldX = getScrollX();
            int x = scroller.getCurrX();
            if (oldX != x) {
                scrollTo(x, getScrollY());
                pageScrolled(x);
            }
        }
        populatePending = false;
        // Pages kept alive for a long jump are released, which needs a new populate.
        for (PositionedItem item : items) {
            if (item.scrolling) {
                needPopulate = true;
                item.scrolling = false;
            }
        }
        if (needPopulate) {
            // When called from computeScroll the end work is posted; otherwise it runs right away.
            if (postEvents) {
                ViewCompat.postOnAnimation(this, endScrollRunnable);
            } else {
                endScrollRunnable.run();
            }
        }
    }

    private PositionedItem infoForCurrentScrollPosition() {
        int width = getClientWidth();
        // Finds the record under scrollX, counted in page widths. A gap in positions is filled
        // with tempItem, built from the previous record's end and the adapter width, and i steps
        // back so the real record is tried next. Example: records at offsets 0 and 1 and scrollX
        // 1500 of 1000 give 1.5, which matches page 1.
        float scrollOffset = width > 0 ? (float) getScrollX() / width : 0;
        int lastPos = -1;
        float lastItemOffset = 0.0F;
        float lastWidth = 0.0F;
        boolean first = true;
        PositionedItem lastItem = null;
        for (int i = 0; i < items.size(); i++) {
            PositionedItem item = items.get(i);
            if (!first && item.position != lastPos + 1) {
                item = tempItem;
                item.offset = lastItemOffset + lastWidth;
                item.position = lastPos + 1;
                item.widthFactor = adapter.getPageWidth(item.position);
                i--;
            }
            if (!first && scrollOffset < item.offset) {
                return lastItem;
            }
            if (scrollOffset < item.offset + item.widthFactor || i == items.size() - 1) {
                return item;
            }
            first = false;
            lastPos = item.position;
            lastItemOffset = item.offset;
            lastWidth = item.widthFactor;
            lastItem = item;
        }
        return lastItem;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (adapter == null) {
            return false;
        }
        int width = getClientWidth();
        int scrollX = getScrollX();
        if (direction < 0) {
            // While a bound is unknown its product is huge, and the int cast saturates, so
            // scrolling toward it is always reported as possible.
            return scrollX > (int) (width * firstOffset);
        } else if (direction > 0) {
            return scrollX < (int) (width * lastOffset);
        }
        return false;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Wheel and similar events go to ScrollHelper first; its listener pages with
        // onPositiveScroll and onNegativeScroll.
        return scrollHelper.onGenericMotionEvent(event) || super.onGenericMotionEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // The gesture ends on up or cancel and the pager stops intercepting.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            resetTouch();
            return false;
        }
        // After the down event, an already-decided gesture keeps its decision.
        if (action != MotionEvent.ACTION_DOWN) {
            if (isBeingDragged) {
                return true;
            }
            if (isUnableToDrag) {
                return false;
            }
        }
        if (action == MotionEvent.ACTION_MOVE) {
            int pointerIndex = event.findPointerIndex(activePointerId);
            if (pointerIndex >= 0) {
                float x = event.getX(pointerIndex);
                float dx = x - lastMotionX;
                float yDiff = Math.abs(event.getY(pointerIndex) - initialMotionY);
                // A drag starts once the horizontal move passes the slop and is more than twice
                // the vertical drift. lastMotionX moves to the slop edge, so the page does not
                // jump by the slop. Example: start at 100, slop 16, moving right gives 116.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) * 0.5F > yDiff) {
                    startDrag();
                    lastMotionX = dx > 0 ? initialMotionX + touchSlop : initialMotionX - touchSlop;
                } else if (yDiff > touchSlop) {
                    isUnableToDrag = true;
                }
                if (isBeingDragged) {
                    performDrag(x);
                }
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            lastMotionX = event.getX();
            initialMotionX = lastMotionX;
            lastMotionY = event.getY();
            initialMotionY = lastMotionY;
            activePointerId = event.getPointerId(0);
            isUnableToDrag = false;
            isScrollStarted = true;
            scroller.computeScrollOffset();
            // A touch that catches a settle still far from its end stops it and starts dragging at
            // once. Near the end, the settle is finished and the touch is not taken.
            if (scrollState == SCROLL_STATE_SETTLING && Math.abs(scroller.getFinalX() - scroller.getCurrX()) > closeEnough) {
                scroller.abortAnimation();
                populatePending = false;
                populate();
                startDrag();
            } else {
                completeScroll(false);
                isBeingDragged = false;
            }
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            onSecondaryPointerUp(event);
        }
        // Every event feeds the velocity tracker, including the down event.
        trackVelocity(event);
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are not handled while the pager has no pages.
        if (getPageCount() == 0) {
            return false;
        }
        trackVelocity(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down that reaches the pager directly stops any animation and populates at the
                // current position.
                scroller.abortAnimation();
                populatePending = false;
                populate();
                lastMotionX = event.getX();
                initialMotionX = lastMotionX;
                lastMotionY = event.getY();
                initialMotionY = lastMotionY;
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    onDragEnd(event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    // A cancelled drag settles back to the current page.
                    scrollToItem(currentItem, true, 0, false);
                    resetTouch();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastMotionX = event.getX(event.getActionIndex());
                activePointerId = event.getPointerId(event.getActionIndex());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(event);
                // After the active pointer changes, motion is measured from the new pointer's X.
                lastMotionX = event.getX(event.findPointerIndex(activePointerId));
                break;
            default:
                break;
        }
        return true;
    }

    private void onTouchMove(MotionEvent event) {
        int pointerIndex = event.findPointerIndex(activePointerId);
        // If the active pointer is gone from the event, the gesture is dropped.
        if (pointerIndex < 0) {
            resetTouch();
            return;
        }
        float x = event.getX(pointerIndex);
        if (!isBeingDragged) {
            // Unlike interception, the slop check here uses the last point for both axes and only
            // needs more horizontal than vertical movement.
            float xDiff = Math.abs(x - lastMotionX);
            float yDiff = Math.abs(event.getY(pointerIndex) - lastMotionY);
            if (xDiff > touchSlop && xDiff > yDiff) {
                startDrag();
                lastMotionX = x - initialMotionX > 0 ? initialMotionX + touchSlop : initialMotionX - touchSlop;
            }
        }
        if (isBeingDragged) {
            performDrag(x);
        }
    }

    private void onDragEnd(MotionEvent event) {
        // Velocity in px/s, capped at the system maximum.
        velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
        int initialVelocity = (int) velocityTracker.getXVelocity(activePointerId);
        // Set so that populate waits until the settle toward the target ends.
        populatePending = true;
        int width = Math.max(1, getClientWidth());
        PositionedItem item = infoForCurrentScrollPosition();
        int pointerIndex = Math.max(0, event.findPointerIndex(activePointerId));
        int totalDelta = (int) (event.getX(pointerIndex) - initialMotionX);
        if (item != null) {
            float pageOffset = ((float) getScrollX() / width - item.offset) / item.widthFactor;
            int nextPage = determineTargetPage(item.position, pageOffset, initialVelocity, totalDelta);
            // Forced, so that even settling back onto the same page scrolls there.
            setCurrentItemInternal(nextPage, true, true, initialVelocity);
        }
        resetTouch();
    }

    private int determineTargetPage(int currentPage, float pageOffset, int velocity, int deltaX) {
        int targetPage;
        // A fling needs both distance and speed past their limits. A positive velocity (finger
        // moving right) picks the page on the left of the scroll spot, a negative one the page
        // after it.
        if (Math.abs(deltaX) > flingDistance && Math.abs(velocity) > minimumVelocity) {
            targetPage = velocity > 0 ? currentPage : currentPage + 1;
        } else {
            // Dragging forward needs 60% of the next page shown to move to it; dragging back needs
            // 60% of the previous page shown. Example: current 3, dragged back onto page 2 at
            // offset 0.5 gives 2 + (int) 1.1 = 3, so the pager returns; at offset 0.3 it gives 2.
            float truncator = currentPage >= currentItem ? 0.4F : 0.6F;
            targetPage = currentPage + (int) (pageOffset + truncator);
        }
        if (!items.isEmpty()) {
            int firstPosition = items.get(0).position;
            int lastPosition = items.get(items.size() - 1).position;
            // The target is clamped to the pages that have records.
            targetPage = Math.max(firstPosition, Math.min(targetPage, lastPosition));
        }
        return targetPage;
    }

    private void performDrag(float x) {
        // A finger moving left gives a positive delta, which scrolls toward later pages.
        float deltaX = lastMotionX - x;
        lastMotionX = x;
        float scrollX = getScrollX() + deltaX;
        int width = getClientWidth();
        float leftBound = width * firstOffset;
        float rightBound = width * lastOffset;
        if (!items.isEmpty()) {
            PositionedItem firstItem = items.get(0);
            PositionedItem lastItem = items.get(items.size() - 1);
            // When the first or last page has no record, the drag stops at the edge of the pages
            // that do.
            if (firstItem.position != 0) {
                leftBound = firstItem.offset * width;
            }
            if (lastItem.position != getPageCount() - 1) {
                rightBound = lastItem.offset * width;
            }
        }
        scrollX = Math.max(leftBound, Math.min(scrollX, rightBound));
        // The fractional part lost to the int cast is carried into lastMotionX, so small moves add
        // up instead of vanishing.
        lastMotionX += scrollX - (int) scrollX;
        scrollTo((int) scrollX, getScrollY());
        pageScrolled((int) scrollX);
    }

    private void startDrag() {
        isBeingDragged = true;
        ViewParent parent = getParent();
        if (parent != null) {
            // Keeps ancestors from taking the gesture once the pager is dragging.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        setScrollState(SCROLL_STATE_DRAGGING);
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void onSecondaryPointerUp(MotionEvent event) {
        int pointerIndex = event.getActionIndex();
        if (event.getPointerId(pointerIndex) == activePointerId) {
            // If the lifted pointer was the active one, the other of the first two pointers takes
            // over, and its velocity starts fresh.
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastMotionX = event.getX(newPointerIndex);
            activePointerId = event.getPointerId(newPointerIndex);
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
    }

    private void resetTouch() {
        activePointerId = INVALID_POINTER;
        isBeingDragged = false;
        isUnableToDrag = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // The RTL subclass is used only in right-to-left layouts. The saved position is the
        // pager's own, virtual in loop mode.
        SavedState state = isRtl() ? new RtlSavedState(superState, true) : new SavedState(superState);
        state.position = currentItem;
        if (adapter != null) {
            state.adapterState = adapter.saveState();
        }
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // A changed layout direction is only logged; the saved position is applied unchanged.
        if (savedState instanceof RtlSavedState && ((RtlSavedState) savedState).isRtl != isRtl()) {
            Log.i(TAG, "onRestoreInstanceState: layout direction changed since the state was saved");
        }
        // Applied now if an adapter is set; otherwise kept for setAdapter to apply.
        if (adapter != null) {
            adapter.restoreState(savedState.adapterState, savedState.loader);
            setCurrentItemInternal(savedState.position, false, true, 0);
        } else {
            restoredCurItem = savedState.position;
            restoredAdapterState = savedState.adapterState;
            restoredClassLoader = savedState.loader;
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        // The given params are ignored; a child always gets fresh defaults.
        return generateDefaultLayoutParams();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams && super.checkLayoutParams(params);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Sends the page events to every listener added by callers.
     */
    private final class ListenerDispatcher implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Listeners are read by index and the size is read again on each step, so a listener
            // added during dispatch is reached in the same pass.
            for (int i = 0; i < pageChangeListeners.size(); i++) {
                pageChangeListeners.get(i).onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < pageChangeListeners.size(); i++) {
                pageChangeListeners.get(i).onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            for (int i = 0; i < pageChangeListeners.size(); i++) {
                pageChangeListeners.get(i).onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * Layout parameters of the pager's children: decor children keep their place, pages get their
     * position and width from the adapter.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * True for a decor child such as a title strip.
         */
        public boolean isDecor;

        /**
         * Where a decor child sits: Gravity.TOP (default) or Gravity.BOTTOM.
         */
        public int gravity = Gravity.TOP;

        /**
         * The page's share of the client width. 0 means not set yet, and populate fills it from
         * the page's record.
         */
        float widthFactor;

        /**
         * Set for pages added during layout, which onLayout measures before placing them.
         */
        boolean needsMeasure;

        int position;

        public LayoutParams() {
            super(MATCH_PARENT, MATCH_PARENT);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray array = context.obtainStyledAttributes(attrs, LAYOUT_ATTRS);
            // Read from the layout_gravity attribute in XML; top when it is absent.
            gravity = array.getInteger(0, Gravity.TOP);
            array.recycle();
        }
    }

    /**
     * The pager's saved state: the current page and the adapter's own state.
     */
    public static class SavedState extends AbsSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        int position;

        Parcelable adapterState;

        ClassLoader loader;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            // Without a loader, this class's loader is used for the adapter state.
            this.loader = loader == null ? getClass().getClassLoader() : loader;
            // The read order must match writeToParcel: position first, then the adapter state.
            position = in.readInt();
            adapterState = in.readParcelable(this.loader);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
            out.writeParcelable(adapterState, flags);
        }
    }

    /**
     * The saved state of a pager laid out right to left; it also records that direction.
     */
    public static class RtlSavedState extends SavedState {
        public static final Parcelable.Creator<RtlSavedState> CREATOR = new RtlSavedStateCreator();

        boolean isRtl;

        RtlSavedState(Parcelable superState, boolean isRtl) {
            super(superState);
            this.isRtl = isRtl;
        }

        RtlSavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            // The direction byte follows the base fields, in the same order writeToParcel writes
            // them.
            isRtl = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeByte((byte) (isRtl ? 1 : 0));
        }
    }
}
