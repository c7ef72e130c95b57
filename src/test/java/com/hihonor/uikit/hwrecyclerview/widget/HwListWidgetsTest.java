/*
 * Robolectric tests that show each list widget in a started activity, feed it synthetic touch,
 * mouse, wheel and fling events, and then check listener calls, checked rows, scroll offsets,
 * broadcasts and drawn pixels. Listeners and the Items adapter append to the shared events list,
 * and tests compare that list in order. show attaches a linear layout manager and the adapter,
 * makes the list the content view and runs the main looper, so it must come before any event. idle
 * moves the looper clock, event builds one-pointer events, and pixelAt draws a view into a bitmap
 * that native graphics mode fills with real pixels.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.motionservice.R;
import com.hihonor.uikit.hwsubheader.widget.HwSubHeader;
import com.hihonor.uikit.hwsubheader.widget.HwSubHeaderTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The list widgets in an activity, driven by touch, mouse and fling events.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HwListWidgetsTest {
    /**
     * Every row and header is 100 px tall, so with no scroll the touch y picks the row: y = 150 is
     * position 1 and y = 250 is position 2.
     */
    private static final int ROW = 100;
    /**
     * Header and row backgrounds are plain, distinct colours, so a pixel read tells a title row
     * from a body row.
     */
    private static final int HEADER_COLOR = Color.RED;
    private static final int ROW_COLOR = Color.YELLOW;

    private Activity activity;
    /**
     * Log shared by the listeners and the Items callbacks. JUnit builds a new test instance for
     * each test, so every test starts with this list empty.
     */
    private final List<String> events = new ArrayList<>();

    /** Rows of 100 px: labels A0..F4 in sections A..F; with headers, a red title row starts each section. */
    class Items extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FastScrollSectionIndexer,
            IndexChangeListener {
        /**
         * Chooses between two layouts: 30 plain rows in six sections of five, or 36 rows where
         * positions 0, 6, ..., 30 are headers.
         */
        final boolean withHeaders;

        Items(boolean withHeaders) {
            this.withHeaders = withHeaders;
        }

        @Override
        public int getItemCount() {
            // 36 is six sections of one header plus five rows; 30 is the same sections without
            // headers.
            return withHeaders ? 36 : 30;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 marks a header: position 12 gives 12 % 6 == 0 and is a header, while position
            // 13 is a body row.
            return withHeaders && position % 6 == 0 ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            text.setBackgroundColor(viewType == 1 ? HEADER_COLOR : ROW_COLOR);
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW));
            if (viewType == 1) {
                // Only header rows carry this id; the sub-header tests rely on it to tell title
                // rows from body rows.
                text.setId(R.id.hwsubheader_title_left);
            }
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(text) { };
        }

        /**
         * Plain rows are labelled with the section letter plus an index. Position 13 gives
         * getSections()[13 / 5] = "C" and 13 % 5 = 3, so the label is "C3". With headers the label
         * is just "row N".
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(withHeaders ? "row " + position : getSections()[position / 5] + "" + position % 5);
        }

        @Override
        public FastScrollIndexer getFastScroller() {
            // A new indexer is returned on every call; nothing here keeps it.
            return new FastScrollIndexer();
        }

        @Override
        public Object[] getSections() {
            return new String[] {"A", "B", "C", "D", "E", "F"};
        }

        @Override
        public int getPositionForSection(int section) {
            // Each section starts five rows after the one before: section 2 ("C") starts at
            // position 10. This is the inverse of getSectionForPosition below.
            return section * 5;
        }

        @Override
        public int getSectionForPosition(int position) {
            // Position 13 falls in section 13 / 5 = 2.
            return position / 5;
        }

        @Override
        public void onIndexChanged(String letter, boolean highlight, boolean scrollComplete) {
            // Only the letter and the highlight flag are logged; scrollComplete is ignored. The
            // index test therefore sees entries like "index C true".
            events.add("index " + letter + " " + highlight);
        }

        @Override
        public void onScrollToPosition(int position, int offset) {
            // The offset is dropped; only the target position is logged.
            events.add("scroll " + position);
        }

        @Override
        public void hideIndicator() {
            events.add("hide");
        }
    }

    @Before
    public void setUp() {
        // Before each test the activity is created, started, resumed and given window focus, so
        // the views see a focused window.
        activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
    }

    /**
     * Generic, so the caller gets back its own list subclass. idle(0) lets the first layout run;
     * after that the children exist and each y maps to a row as described at ROW.
     */
    private <T extends RecyclerView> T show(T list, RecyclerView.Adapter<?> adapter) {
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        idle(0);
        return list;
    }

    /**
     * idleFor advances the paused main looper's clock by millis and runs the tasks due by then.
     * The idle that follows runs anything those tasks posted for now, so idle(0) only drains
     * pending work.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a one-pointer event whose event time is now and whose down time is given, so all
     * events of one gesture share a downTime. Mouse events get a mouse tool type and the primary
     * button held; all other sources get a finger.
     */
    private static MotionEvent event(long downTime, int action, float x, float y, int source, int metaState) {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.toolType = source == InputDevice.SOURCE_MOUSE ? MotionEvent.TOOL_TYPE_MOUSE : MotionEvent.TOOL_TYPE_FINGER;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = x;
        coords.y = y;
        // Wheel events carry one notch of -1 on the vertical scroll axis, which the wheel test
        // expects to move the content forward.
        if (action == MotionEvent.ACTION_SCROLL) {
            coords.setAxisValue(MotionEvent.AXIS_VSCROLL, -1f);
        }
        // After metaState come the button state, the x and y precision, device id 0, edge flags 0,
        // the source and flags 0.
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 1,
                new MotionEvent.PointerProperties[] {properties}, new MotionEvent.PointerCoords[] {coords}, metaState,
                source == InputDevice.SOURCE_MOUSE ? MotionEvent.BUTTON_PRIMARY : 0, 1f, 1f, 0, 0, source, 0);
    }

    /**
     * Drags in four equal steps and advances the clock 8 ms before each step, so the move events
     * carry spaced times for velocity. From 100 to 400, the moves land at 175, 250, 325 and 400,
     * then the up comes at 400.
     */
    private static void swipe(View view, float x, float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, x, fromY, InputDevice.SOURCE_TOUCHSCREEN, 0));
        for (int i = 1; i <= 4; i++) {
            idle(8);
            view.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 4, InputDevice.SOURCE_TOUCHSCREEN, 0));
        }
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, x, toY, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    /**
     * Draws the whole view into a fresh ARGB bitmap and reads one pixel. The view must already be
     * laid out, since a bitmap of zero width or height cannot be created.
     */
    private static int pixelAt(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void tapClicksAndChecksRowAndHoldLongPresses() {
        // A tap at y = 150 lands on position 1. In multiple choice mode that click checks the row
        // and activates its view.
        HwRecyclerView list = show(new HwRecyclerView(activity), new Items(false));
        list.setChoiceMode(HwRecyclerView.CHOICE_MODE_MULTIPLE);
        list.setOnItemClickListener((view, position, id) -> events.add("click " + position));
        list.setOnItemLongClickListener((view, position, id) -> events.add("long " + position));
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, 50, 150, InputDevice.SOURCE_TOUCHSCREEN, 0));
        list.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, 50, 150, InputDevice.SOURCE_TOUCHSCREEN, 0));
        assertTrue(list.isItemChecked(1));
        assertTrue(list.getChildAt(1).isActivated());

        // The clock moves a second on, so the next press starts a new gesture well after the tap.
        idle(1000);
        down = SystemClock.uptimeMillis();
        // This holds position 2 without lifting. After 200 ms the row shows as pressed; by 800 ms
        // the long press has fired and the press is cleared.
        list.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, 50, 250, InputDevice.SOURCE_TOUCHSCREEN, 0));
        idle(200);
        assertTrue(list.getChildAt(2).isPressed());
        idle(600);
        // The held row gets only a long click, because no up event is ever sent.
        assertEquals(List.of("click 1", "long 2"), events);
        assertFalse(list.getChildAt(2).isPressed());
    }

    @Test
    public void pressedRowDrawsThemeSelectorBelowItsSectionText() {
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return 10;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each row is 100 px: a 40 px section text on top and a 60 px body below it.
                AlphaIndexerRecyclerItemView row = new AlphaIndexerRecyclerItemView(parent.getContext());
                row.setOrientation(AlphaIndexerRecyclerItemView.VERTICAL);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW));
                TextView section = new TextView(parent.getContext());
                section.setId(R.id.section_text);
                row.addView(section, ViewGroup.LayoutParams.MATCH_PARENT, 40);
                row.addView(new TextView(parent.getContext()), ViewGroup.LayoutParams.MATCH_PARENT, 60);
                // The rows are built in code, and onFinishInflate runs by itself only for inflated
                // views, so it is called here.
                row.onFinishInflate();
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        };
        // Holo's list selector draws on a software canvas (Material's ripple does not).
        HwRecyclerView list = show(new HwRecyclerView(new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light)), rows);
        long down = SystemClock.uptimeMillis();
        // Row 1 spans y 100 to 200 and its section text spans 100 to 140, so y = 170 presses the
        // row's body.
        list.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, 50, 170, InputDevice.SOURCE_TOUCHSCREEN, 0));
        // Waits past the tap timeout so the press becomes visible.
        idle(300);
        assertTrue(Color.alpha(pixelAt(list, 50, 170)) > 0);
        // The selector covers only the part below the section text. y = 120, inside row 1's
        // section text, stays transparent, and row 2 at y = 270 is untouched.
        assertEquals(0, Color.alpha(pixelAt(list, 50, 120)));
        assertEquals(0, Color.alpha(pixelAt(list, 50, 270)));

        list.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, 50, 170, InputDevice.SOURCE_TOUCHSCREEN, 0));
        idle(0);
        // Once the up and its queued work have run, the selector is gone.
        assertEquals(0, Color.alpha(pixelAt(list, 50, 170)));
    }

    @Test
    public void ctrlAndShiftClickSelectRowsAndWheelScrolls() {
        Items items = new Items(false);
        HwRecyclerView list = show(new HwRecyclerView(activity), items);
        list.setChoiceMode(HwRecyclerView.CHOICE_MODE_MULTIPLE);
        list.setOnItemClickListener((view, position, id) -> events.add("click " + position));
        // A ctrl-click on position 1 checks that row alone.
        click(list, 150, KeyEvent.META_CTRL_ON);
        assertTrue(list.isItemChecked(1));
        click(list, 350, KeyEvent.META_CTRL_ON);
        // Ctrl-click on position 3, then shift-click on position 2: afterwards rows 2 and 3 are
        // checked and row 1 is not.
        click(list, 250, KeyEvent.META_SHIFT_ON);
        assertFalse(list.isItemChecked(1));
        assertTrue(list.isItemChecked(2) && list.isItemChecked(3));
        // None of these modified clicks reaches the item click listener.
        assertEquals(List.of(), events);

        // After a change notice for row 4, a shift-click on position 0 checks that row and leaves
        // row 2 unchecked.
        items.notifyItemChanged(4);
        click(list, 50, KeyEvent.META_SHIFT_ON);
        assertTrue(list.isItemChecked(0));
        assertFalse(list.isItemChecked(2));

        long now = SystemClock.uptimeMillis();
        // One wheel notch at the top moves the list down from offset 0.
        list.dispatchGenericMotionEvent(event(now, MotionEvent.ACTION_SCROLL, 50, 50, InputDevice.SOURCE_MOUSE, 0));
        assertTrue(list.computeVerticalScrollOffset() > 0);
    }

    /** A whole mouse click with the keys held: down and up as touch events, the button as generic ones. */
    private static void click(HwRecyclerView list, float y, int meta) {
        // Down, button press, button release and up share one down time and the same meta state,
        // so the list sees one click with the keys held.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, 50, y, InputDevice.SOURCE_MOUSE, meta));
        for (int action : new int[] {MotionEvent.ACTION_BUTTON_PRESS, MotionEvent.ACTION_BUTTON_RELEASE}) {
            MotionEvent button = event(down, action, 50, y, InputDevice.SOURCE_MOUSE, meta);
            // obtain takes no action button, so it is set afterwards on the press and release
            // events.
            button.setActionButton(MotionEvent.BUTTON_PRIMARY);
            list.dispatchGenericMotionEvent(button);
        }
        list.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, 50, y, InputDevice.SOURCE_MOUSE, meta));
        // Runs the work the click posted before the test checks the rows.
        idle(0);
    }

    @Test
    public void flingPastTopSpringsAndReportsToFlingCallback() {
        HwRecyclerView list = show(new HwRecyclerView(activity), new Items(false));
        List<Float> offsets = new ArrayList<>();
        list.setFlingCallback(new FlingCallback() {
            @Override
            public void onFlingEnd() {
                events.add("end");
            }

            @Override
            public void onFlingStart() {
                events.add("start");
            }

            @Override
            public void onFlingUpdate(float value) {
                offsets.add(value);
            }
        });
        // A 300 px downward swipe at the top pulls the list past its first row.
        swipe(list, 50, 100, 400);
        idle(2000);
        assertEquals(List.of("start", "end"), events);
        // At least one update above 10 px shows the list was pulled visibly.
        assertTrue(offsets.stream().anyMatch(offset -> offset > 10));
        // Two seconds on, the spring-back has ended at the top.
        assertEquals(0, list.computeVerticalScrollOffset());
    }

    @Test
    public void thirdDownwardFlingAtTopBroadcastsRollBack() {
        HwRecyclerView list = show(new HwRecyclerView(activity), new Items(false));
        String action = "com.hihonor.control.intent.action.RollBackEvent";
        // Three downward swipes at the top, each followed by 300 ms of looper time.
        for (int i = 0; i < 3; i++) {
            // This is checked before each swipe, so the first two swipes send nothing.
            assertEquals(0, countBroadcasts(action));
            swipe(list, 50, 100, 400);
            idle(300);
        }
        // Exactly one broadcast is sent, after the third swipe.
        assertEquals(1, countBroadcasts(action));
    }

    private long countBroadcasts(String action) {
        // Counts the intents that the shadow application recorded as broadcast with this action.
        return shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> action.equals(intent.getAction())).count();
    }

    @Test
    public void pinnedHeaderDrawnAndWrapperRelaysMoves() {
        Items items = new Items(false);
        // The adapter returned by getAdapter relays the item adapter's change notices: moving row
        // 0 to 3 reaches the observer as one move of one item.
        PinnedHeaderRecyclerView list = show(new PinnedHeaderRecyclerView(activity, null), items);
        List<String> moves = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                moves.add(from + ">" + to + "x" + count);
            }
        });
        items.notifyItemMoved(0, 3);
        assertEquals(List.of("0>3x1"), moves);

        // The header and footer add to the 30 rows for a count of 32, and the header view is the
        // one laid out at position 0.
        HeaderRecyclerView wrapped = show(new HeaderRecyclerView(activity, null), new Items(false));
        TextView header = new TextView(activity);
        wrapped.addHeaderView(header);
        wrapped.addFooterView(new TextView(activity));
        idle(0);
        assertEquals(32, wrapped.getAdapter().getItemCount());
        assertSame(header, wrapped.getLayoutManager().findViewByPosition(0));

        // After a 250 px scroll, the pinned header covers the top in the magic_color_bg colour
        // while the lower rows stay yellow. The samples sit 5 px in from the right edge, away from
        // the start-aligned row text.
        list.scrollBy(0, 250);
        idle(0);
        int headerColor = activity.getColor(R.color.magic_color_bg);
        assertEquals(headerColor, pixelAt(list, list.getWidth() - 5, 5));
        assertEquals(ROW_COLOR, pixelAt(list, list.getWidth() - 5, list.getHeight() - 5));
    }

    @Test
    public void subHeaderPinsSectionTitleWhenScrolledPast() {
        HwSubHeader list = new HwSubHeader(activity);
        show(list, new Items(true));
        // Before scrolling, y = 150 is the body row at position 1.
        assertEquals(ROW_COLOR, pixelAt(list, 5, 150));
        // After 250 px, position 2, a body row, is at the top, yet the top shows red: section A's
        // title is pinned there. y = 150 is still a yellow row.
        list.scrollBy(0, 250);
        idle(0);
        assertEquals(HEADER_COLOR, pixelAt(list, 5, 5));
        assertEquals(ROW_COLOR, pixelAt(list, 5, 150));

        // A standalone title laid out at 100 × 40 is sampled in its middle before hover and again
        // 200 ms after hover starts; the hovered background is more opaque.
        HwSubHeaderTextView title = new HwSubHeaderTextView(activity, null);
        title.layout(0, 0, 100, 40);
        int idle = pixelAt(title, 50, 20);
        title.setHovered(true);
        idle(200);
        assertTrue(Color.alpha(pixelAt(title, 50, 20)) > Color.alpha(idle));
    }

    @Test
    public void subHeaderPinsTitleOfSectionInsertedAbove() {
        // Rows by colour: a colour other than yellow is a sub-header title row of that colour.
        List<Integer> colors = new ArrayList<>(List.of(HEADER_COLOR, ROW_COLOR, ROW_COLOR, ROW_COLOR, ROW_COLOR,
                ROW_COLOR, HEADER_COLOR, ROW_COLOR, ROW_COLOR, ROW_COLOR, ROW_COLOR, ROW_COLOR));
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return colors.size();
            }

            @Override
            public int getItemViewType(int position) {
                return colors.get(position) == ROW_COLOR ? 0 : 1;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView text = new TextView(parent.getContext());
                text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW));
                // Only title rows get the title id; body rows get none.
                text.setId(viewType == 1 ? R.id.hwsubheader_title_left : View.NO_ID);
                return new RecyclerView.ViewHolder(text) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The colour is set at bind time from the live list, so the rows follow the insert
                // below.
                holder.itemView.setBackgroundColor(colors.get(position));
            }
        };
        HwSubHeader list = show(new HwSubHeader(activity), rows);
        // 250 px in, the red title of the first section is pinned at the top.
        list.scrollBy(0, 250);
        idle(0);
        assertEquals(HEADER_COLOR, pixelAt(list, 5, 5));

        // Six rows are put in front, a blue title and five body rows, and the range notice on the
        // next line matches them exactly.
        colors.addAll(0, List.of(Color.BLUE, ROW_COLOR, ROW_COLOR, ROW_COLOR, ROW_COLOR, ROW_COLOR));
        rows.notifyItemRangeInserted(0, 6);
        // The list goes back to the top first, so the 250 px scroll again lands inside the first
        // section, which is now the blue one.
        list.scrollToPosition(0);
        idle(0);
        list.scrollBy(0, 250);
        idle(0);
        assertEquals(Color.BLUE, pixelAt(list, 5, 5));
    }

    @Test
    public void touchOnIndexBarOfResizedListScrollsToLetterAndHidesIndicatorLater() {
        HwAlphaIndexerRecyclerView list = show(new HwAlphaIndexerRecyclerView(activity, null), new Items(false));
        // The list is drawn once at each size before the touch, so the index bar goes through a
        // draw at both the old and the new size.
        pixelAt(list, 0, 0);
        // The bar follows the list to its new right edge and height.
        list.setLayoutParams(new FrameLayout.LayoutParams(list.getWidth() / 2, list.getHeight() - 60));
        idle(0);
        pixelAt(list, 0, 0);
        // 5 px inside the new right edge, on the bar.
        float x = list.getWidth() - 5;
        // The bar's letters fill the list height minus a top gap and an equal bottom gap. y is the
        // middle of slot 3, counting from 0, of 27 equal slots, which the test expects to be
        // letter C.
        float gap = activity.getResources().getDimensionPixelSize(R.dimen.alphaScroller_listview_default_top_gap);
        float y = gap + (list.getHeight() - 2 * gap) * 3.5f / 27;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, x, y, InputDevice.SOURCE_TOUCHSCREEN, 0));
        idle(0);
        // C is section 2, which starts at position 2 * 5 = 10.
        assertEquals(10, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        list.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, x, y, InputDevice.SOURCE_TOUCHSCREEN, 0));
        // The down scrolls to C and highlights it; the up reports C again without the highlight.
        assertEquals(List.of("scroll 10", "index C true", "index C false"), events);
        // 3.1 s after the up, the indicator has been hidden.
        idle(3100);
        assertEquals("hide", events.get(3));
    }
}
