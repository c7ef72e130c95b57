/*
 * Extends RecyclerView with list-style behaviour built from helper objects created in the
 * constructor. dispatchTouchEvent arms a delayed press check and feeds a GestureDetector and a
 * TouchEventDispatcher before the normal dispatch. performItemClick updates checkedStates by the
 * choice mode and shows them as each row's activated state. Mouse buttons go to ButtonMotionHelper
 * and the wheel to ScrollHelper. An OverScroller shadows each fling; when the fling settles at an
 * end, continueFling starts a spring whose offset translates the whole drawing in dispatchDraw.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.StateSet;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.motionservice.R;

import app.input.events.ButtonMotionHelper;
import app.input.events.ScrollHelper;

/**
 * RecyclerView base of the kit's lists. It adds ListView-like item click, long press, pressed
 * state (the theme's list selector drawn behind the pressed row) and choice mode; mouse
 * Ctrl/Shift-click selection and wheel scrolling; a spring overscroll when a fling runs into an
 * end, reported to a {@link FlingCallback}; and the roll-back broadcast after repeated downward
 * flings.
 */
public class HwRecyclerView extends RecyclerView {
    /** Clicks check nothing. */
    public static final int CHOICE_MODE_NONE = 0;

    /** A click checks its item and unchecks the others. */
    public static final int CHOICE_MODE_SINGLE = 1;

    /** A click toggles its item. */
    public static final int CHOICE_MODE_MULTIPLE = 2;

    /** The spring overscroll may move the rows by at most this share of the list's size. */
    private static final float SPRING_LIMIT_RATIO = 0.25f;

    /**
     * Set by fling to whether the list's fling began; flingState holds the same result as 1 or 0.
     */
    boolean isFlinging;
    int flingState;
    /**
     * Refreshed from isEnabled on every dispatched event; while it is set, a down does not arm the
     * press check.
     */
    boolean isTouchDisabled;
    /**
     * Cleared by a secondary-button press, or a press the mouse selection handled, so that the next
     * pointer tap is consumed; set at first.
     */
    boolean isPointerDown = true;
    /**
     * -1 when no touch is in progress. A down sets it to 0, up or cancel sets it back to -1, and
     * handleScrolled also resets it when a drag begins.
     */
    int touchMode = -1;
    SelectionHelper selectionHelper;
    Drawable selector;
    /**
     * 1 while the press check posted on a down is pending; cancelPendingPress returns it to 0.
     */
    int longPressCheckState;
    int totalScrollY;
    Animator scrollAnimator;
    boolean skipOverScrollFling;
    float lastTouchX;
    float lastTouchY;
    int autoScrollDirection;

    /**
     * Maps adapter position to checked flag; positions never set read as false.
     */
    private final SparseBooleanArray checkedStates = new SparseBooleanArray();
    private final Rect selectorRect = new Rect();
    private int choiceMode = CHOICE_MODE_NONE;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private FlingCallback flingCallback;
    private View pressedChild;
    /**
     * The translation dispatchDraw applies to all drawing along springOrientation; onFlingEnd sets
     * it back to zero.
     */
    private float springOffset;
    private int springOrientation = VERTICAL;
    /**
     * The last velocities passed to fling; continueFling reads the sign on the scrolling axis to
     * know which end was hit.
     */
    private int flingVelocityX;
    private int flingVelocityY;
    /**
     * Set by startOverScrollFling, then taken and cleared by continueFling, so one settle starts
     * at most one spring.
     */
    private OverScroller pendingScroller;
    private long pendingStartDelta;
    private OverScroller overScroller;
    private GestureDetector gestureDetector;
    private TouchEventDispatcher touchEventDispatcher;
    private LongPressChecker longPressChecker;
    private FlingRunnable flingRunnable;
    private SpringScrollRunnable springScrollRunnable;
    private ScrollHelper scrollHelper;
    private ButtonMotionHelper buttonMotionHelper;
    private MouseSelectionHandler mouseSelectionHandler;
    private ContentAdapterObserver contentObserver;

    /**
     * Called when an item is clicked.
     */
    public interface OnItemClickListener {
        /**
         * @param view the clicked row
         * @param position its adapter position
         * @param id its item id
         * @return true if the click was handled
         */
        boolean onItemClick(View view, int position, long id);
    }

    /**
     * Called when an item is long pressed.
     */
    public interface OnItemLongClickListener {
        /**
         * @param view the pressed row
         * @param position its adapter position
         * @param id its item id
         * @return true if the long press was handled
         */
        boolean onItemLongClick(View view, int position, long id);
    }

    public HwRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public HwRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.hwRecyclerViewStyle);
    }

    public HwRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The selector of the theme's list style, as a platform list takes it.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.listSelector},
                android.R.attr.listViewStyle, 0);
        selector = array.getDrawable(0);
        array.recycle();
        if (selector != null) {
            // The callback lets the selector invalidate this view; verifyDrawable accepts the
            // selector so its redraws are honoured.
            selector.setCallback(this);
        }
        overScroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener(this, null));
        touchEventDispatcher = new TouchEventDispatcher(new HwRecyclerViewRef(this));
        longPressChecker = new LongPressChecker(this, null);
        flingRunnable = new FlingRunnable(this, null);
        springScrollRunnable = new SpringScrollRunnable(this, null);
        mouseSelectionHandler = new MouseSelectionHandler(this);
        // mouseSelectionHandler must exist before this line and the button listener, because both
        // are given it.
        contentObserver = new ContentAdapterObserver(mouseSelectionHandler, null);
        buttonMotionHelper = new ButtonMotionHelper(context);
        buttonMotionHelper.setButtonListener(this, new GestureDelegate(mouseSelectionHandler));
        scrollHelper = new ScrollHelper(context);
        scrollHelper.setScrollDeltaListener(this, new HwRecyclerViewTouchCallback(this));
        addOnScrollListener(new OverScrollFlingListener(this));
        setAccessibilityDelegateCompat(new HwRecyclerViewAccessibilityDelegate(this, this));
    }

    /**
     * Sets the listener told of item clicks.
     *
     * @param listener the listener, or null
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Sets the listener told of item long presses.
     *
     * @param listener the listener, or null
     */
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    /**
     * Sets the callback told of the spring fling's start, progress and end.
     *
     * @param callback the callback, or null
     */
    public void setFlingCallback(FlingCallback callback) {
        this.flingCallback = callback;
    }

    /**
     * Sets the choice mode (CHOICE_MODE_NONE, _SINGLE or _MULTIPLE) and clears the checks.
     *
     * @param mode the choice mode
     */
    public void setChoiceMode(int mode) {
        this.choiceMode = mode;
        // Switching mode drops all checks, so going from multiple to single never leaves several
        // items checked.
        checkedStates.clear();
        refreshItemState();
    }

    public int getChoiceMode() {
        return choiceMode;
    }

    /**
     * @return true in the multiple choice mode
     */
    public boolean isMultipleChoiceMode() {
        return choiceMode == CHOICE_MODE_MULTIPLE;
    }

    /**
     * @param position adapter position
     * @return whether the item is checked
     */
    public boolean isItemChecked(int position) {
        return checkedStates.get(position);
    }

    /**
     * Checks or unchecks one item; the single choice mode unchecks the others first.
     *
     * @param position adapter position
     * @param checked the new state
     */
    public void setItemChecked(int position, boolean checked) {
        // Checks are ignored in CHOICE_MODE_NONE, so isItemChecked stays false there.
        if (choiceMode == CHOICE_MODE_NONE) {
            return;
        }
        // Only checking clears the others; unchecking in single mode leaves nothing checked.
        if (choiceMode == CHOICE_MODE_SINGLE && checked) {
            checkedStates.clear();
        }
        // An unchecked position is stored as false instead of being removed, which isItemChecked
        // treats the same as absent.
        checkedStates.put(position, checked);
        refreshItemState();
    }

    /**
     * Unchecks every item.
     */
    void clearChoices() {
        checkedStates.clear();
        refreshItemState();
    }

    /**
     * Shows each visible row's check as its activated state.
     */
    void refreshItemState() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getChildAdapterPosition(child);
            // Rows with no adapter position keep their activated state; only attached rows are
            // updated, and rows bound later get nothing from this call.
            if (position != NO_POSITION) {
                child.setActivated(choiceMode != CHOICE_MODE_NONE && checkedStates.get(position));
            }
        }
    }

    /**
     * Handles a click on a row: updates the checks by the choice mode, then tells the listener.
     *
     * @param view the row
     * @param position its adapter position
     * @param id its item id
     * @return true if the click was handled
     */
    public boolean performItemClick(View view, int position, long id) {
        boolean handled = false;
        if (choiceMode != CHOICE_MODE_NONE) {
            // Single mode always checks the clicked item, while multiple mode flips it. Example:
            // in multiple mode, clicking a checked position 3 unchecks it.
            setItemChecked(position, choiceMode == CHOICE_MODE_SINGLE || !checkedStates.get(position));
            handled = true;
        }
        if (itemClickListener != null) {
            // The click sound plays only when a listener is set, just before the listener runs.
            playSoundEffect(SoundEffectConstants.CLICK);
            // The listener runs even when choice mode already handled the click; the result is
            // true if either one handled it.
            handled = itemClickListener.onItemClick(view, position, id) || handled;
        }
        return handled;
    }

    /**
     * Handles a long press on a row through the long-click listener.
     *
     * @param child the row
     * @param position its adapter position
     * @param id its item id
     * @param x touch x
     * @param y touch y
     * @return true if the long press was handled
     */
    boolean performLongPress(View child, int position, long id, float x, float y) {
        boolean handled = itemLongClickListener != null && itemLongClickListener.onItemLongClick(child, position, id);
        if (handled) {
            // Haptic feedback fires only when the listener consumed the long press.
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }
        return handled;
    }

    /**
     * Marks the touched row as pressed.
     *
     * @param child the row
     */
    void setPressedChild(View child) {
        // A different row pressed earlier is released first, so at most one row is pressed at a
        // time.
        if (pressedChild != null && pressedChild != child) {
            pressedChild.setPressed(false);
        }
        pressedChild = child;
        child.setPressed(true);
        if (selector != null) {
            // The selector copies the row's drawable state so it also shows as pressed;
            // dispatchDraw places it behind the row.
            selector.setState(child.getDrawableState());
        }
    }

    /**
     * Drops the pending press check and the pressed row.
     */
    void cancelPendingPress() {
        // The pending press check is removed even when no row has been pressed yet.
        removeCallbacks(longPressChecker);
        if (pressedChild != null) {
            pressedChild.setPressed(false);
            pressedChild = null;
            if (selector != null) {
                // StateSet.NOTHING returns the selector to its idle look.
                selector.setState(StateSet.NOTHING);
            }
        }
        longPressCheckState = 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Evaluated on every event, so disabling the list mid-gesture takes effect on the next
        // event.
        isTouchDisabled = !isEnabled();
        lastTouchX = event.getX();
        lastTouchY = event.getY();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && !isTouchDisabled) {
            touchMode = 0;
            longPressCheckState = 1;
            longPressChecker.downX = event.getX();
            longPressChecker.downY = event.getY();
            // The press check runs only after the tap timeout, so an up or a drag that cancels it
            // sooner never presses a row.
            postDelayed(longPressChecker, ViewConfiguration.getTapTimeout());
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            cancelPendingPress();
            touchMode = -1;
        }
        // Both helpers see every event, even on a disabled list, before RecyclerView's own
        // dispatch.
        gestureDetector.onTouchEvent(event);
        touchEventDispatcher.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Mouse-button handling gets the first chance; the wheel goes to scrollHelper only if that
        // declines.
        if (buttonMotionHelper.onGenericMotionEvent(event) || scrollHelper.onGenericMotionEvent(event)) {
            return true;
        }
        return super.onGenericMotionEvent(event);
    }

    /**
     * Scrolls by a mouse-wheel delta along the axes the layout manager scrolls.
     *
     * @param deltaX horizontal delta in pixels
     * @param deltaY vertical delta in pixels
     * @return true if the list could scroll that way
     */
    boolean handleScrollDelta(float deltaX, float deltaY) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        // Math.round drops small deltas: a wheel delta of 0.4 rounds to 0 and counts as no scroll
        // on that axis.
        int dx = layoutManager.canScrollHorizontally() ? Math.round(deltaX) : 0;
        int dy = layoutManager.canScrollVertically() ? Math.round(deltaY) : 0;
        // False when no axis has a non-zero delta the list can move by. Example: dy = 120 at the
        // bottom of a vertical list returns false, so the event passes on.
        if ((dx == 0 || !canScrollHorizontally(dx)) && (dy == 0 || !canScrollVertically(dy))) {
            return false;
        }
        scrollBy(dx, dy);
        return true;
    }

    /**
     * A drag that scrolls the list ends the pending press.
     */
    void handleScrolled() {
        // Only a drag during an active touch ends the press; flings and programmatic scrolls leave
        // it.
        if (getScrollState() == SCROLL_STATE_DRAGGING && touchMode >= 0) {
            cancelPendingPress();
            touchMode = -1;
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        flingVelocityX = velocityX;
        flingVelocityY = velocityY;
        // The shadow scroller is stopped before each new fling, so it never carries a stale
        // velocity into a later spring.
        overScroller.forceFinished(true);
        boolean isStarted = super.fling(velocityX, velocityY);
        if (isStarted) {
            // A twin of the list's own fling, read when it stops at an end for the speed left.
            overScroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE,
                    Integer.MIN_VALUE, Integer.MAX_VALUE);
        }
        isFlinging = isStarted;
        flingState = isStarted ? 1 : 0;
        return isStarted;
    }

    boolean isVerticalOverScrollAllowed() {
        return getOverScrollMode() != OVER_SCROLL_NEVER;
    }

    boolean isHorizontalOverScrollAllowed() {
        return getOverScrollMode() != OVER_SCROLL_NEVER;
    }

    OverScroller getOverScroller() {
        return overScroller;
    }

    /**
     * Called when a fling has settled: hands over to the fling runnable, which continues it as a
     * spring overscroll if it stopped at an end.
     */
    void startOverScrollFling(OverScroller scroller, int dx, int dy, long startDelta) {
        pendingScroller = scroller;
        pendingStartDelta = startDelta;
        LayoutManager layoutManager = getLayoutManager();
        // The runnable gets the distance along the scrolling axis: dy for a vertical layout, and
        // dx otherwise, including when there is no layout manager.
        flingRunnable.start(scroller, layoutManager != null && layoutManager.canScrollVertically() ? dy : dx);
    }

    /**
     * Starts the spring with the speed the fling had left when it ran into an end.
     */
    void continueFling() {
        OverScroller scroller = pendingScroller;
        pendingScroller = null;
        LayoutManager layoutManager = getLayoutManager();
        if (scroller == null || layoutManager == null) {
            return;
        }
        boolean isVertical = layoutManager.canScrollVertically();
        int velocity = isVertical ? flingVelocityY : flingVelocityX;
        int direction = Integer.signum(velocity);
        // No spring runs if the fling had no velocity on this axis or the list can still move that
        // way, meaning the fling stopped short of an end.
        if (direction == 0 || (isVertical ? canScrollVertically(direction) : canScrollHorizontally(direction))) {
            return;
        }
        // The shadow scroller's remaining speed drives the spring; a scroller that has already
        // finished gives a spring with no starting speed.
        float speed = scroller.isFinished() ? 0 : scroller.getCurrVelocity();
        scroller.forceFinished(true);
        // Example: a list 2000px tall limits the spring to plus or minus 500px.
        int limit = (int) ((isVertical ? getHeight() : getWidth()) * SPRING_LIMIT_RATIO);
        // The rows move against the fling: past the bottom they go up, past the top down.
        springScrollRunnable.startSpring(isVertical ? VERTICAL : HORIZONTAL, -direction * speed, -limit, limit,
                pendingStartDelta);
    }

    /**
     * Moves the rows by the spring's offset along the given orientation.
     */
    void scrollBySpring(int orientation, float delta) {
        springOrientation = orientation;
        springOffset = delta;
    }

    void onFlingStart() {
        if (flingCallback != null) {
            flingCallback.onFlingStart();
        }
    }

    void onFlingProgress(float delta) {
        if (flingCallback != null) {
            flingCallback.onFlingUpdate(delta);
        }
    }

    void onFlingEnd() {
        // The offset is cleared and a redraw is requested before the callback, so the callback
        // runs with the rows back in place.
        springOffset = 0;
        invalidate();
        if (flingCallback != null) {
            flingCallback.onFlingEnd();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // restoreToCount undoes the translation at the end, so the spring offset never affects
        // drawing outside this method.
        int saveCount = canvas.save();
        if (springOrientation == VERTICAL) {
            canvas.translate(0, springOffset);
        } else {
            canvas.translate(springOffset, 0);
        }
        // Drawn before super.dispatchDraw, so the selector sits behind the pressed row's content
        // and moves with the spring offset.
        if (selector != null && pressedChild != null) {
            selectorRect.set(pressedChild.getLeft(), pressedChild.getTop(), pressedChild.getRight(),
                    pressedChild.getBottom());
            if (pressedChild instanceof ListSelectorBoundsProvider) {
                ((ListSelectorBoundsProvider) pressedChild).adjustListItemSelectionBounds(selectorRect);
            }
            selector.setBounds(selectorRect);
            selector.draw(canvas);
        }
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        return who == selector || super.verifyDrawable(who);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // The observer moves from the old adapter to the new one, so changes in a replaced
            // adapter no longer reach the mouse selection.
            oldAdapter.unregisterAdapterDataObserver(contentObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(contentObserver);
        }
        // Checks are keyed by position, so they are dropped for a new adapter; the choice mode
        // itself stays the same.
        checkedStates.clear();
        mouseSelectionHandler.onAdapterDataChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops gesture tracking, removes the spring runnable and releases any pressed row, so
        // none of them act on the list after it detaches.
        touchEventDispatcher.stop();
        removeCallbacks(springScrollRunnable);
        cancelPendingPress();
        super.onDetachedFromWindow();
    }
}
