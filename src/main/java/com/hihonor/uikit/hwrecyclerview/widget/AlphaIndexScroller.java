/*
 * Draws a column of index letters along one side of a RecyclerView as an item decoration, and
 * turns touches on that column into jumps to the matching section of the list. The constructor
 * attaches the decoration and a scroll listener and loads colours and dimensions. loadDimensions
 * builds the displayed alphabet, headed by "#", from the AlphaIndexProvider lists according to how
 * many rows fit. On each draw, onDrawOver reloads the layout manager, the HeaderWrapperAdapter,
 * its SectionIndexer and the sections whenever the size, adapter or sections changed, and
 * setSections maps each displayed letter to a section index. onInterceptTouchEvent turns the touch
 * Y into selectedIndex, and scrollToSelectedLetter uses that mapping to scroll the list and notify
 * the IndexChangeListener with haptic feedback; in bullet mode updateBulletMode swaps alphabets
 * and onDrawOver animates the swap one row per frame.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.SectionIndexer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.motionservice.R;
import com.hihonor.uikit.hwalphaindexerlistview.widget.AlphaIndexProvider;

import app.ui.support.haptic.compat.HapticCompat;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Alphabetic index scroller drawn over a RecyclerView as an item decoration.
 */
public class AlphaIndexScroller extends RecyclerView.ItemDecoration {
    private static final String TAG = "AlphaIndexScroller";
    /**
     * Sentinel entries compared by value against displayed letters and sections: a star row is
     * drawn as a drawable and gets no haptics, a bullet row stands for a range of sections, "#"
     * always heads the displayed alphabet, and a leading "@" section is skipped by setSections.
     */
    private static final String LETTER_STAR = "\u2606";
    private static final String LETTER_BULLET = "\u2022";
    private static final String LETTER_NUMBER = "#";
    private static final String LETTER_INFO = "@";
    /**
     * Haptic types passed to HapticCompat.performHaptic; notifyLetterSelected picks UP when the
     * tracked vertical velocity is zero or negative, DOWN when it is positive, and DEFAULT when
     * direction cannot be used.
     */
    private static final int VIBRATE_TYPE_UP = 107;
    private static final int VIBRATE_TYPE_DOWN = 207;
    private static final int VIBRATE_TYPE_DEFAULT = 7;
    /**
     * Delay in milliseconds before the hide message is delivered after an up or cancel on the
     * strip; a following down or move removes it.
     */
    private static final int DELAY_MILLIS = 3000;
    private static final int HALF = 2;
    /**
     * Passed to computeCurrentVelocity both as the unit, giving pixels per second, and as the
     * maximum velocity.
     */
    private static final int VELOCITY_FACTOR = 1000;
    /**
     * Bullet levels chosen in loadDimensions from the number of rows that fit; 28 and 18 select
     * the provider's own lists, the smaller levels are passed to populateBulletAlphaIndex.
     */
    private static final int BULLET_LEVEL_28 = 28;
    private static final int BULLET_LEVEL_18 = 18;
    private static final int BULLET_LEVEL_14 = 14;
    private static final int BULLET_LEVEL_10 = 10;
    private static final int BULLET_LEVEL_6 = 6;

    /**
     * Context, layout manager, adapter and section indexer are all read on the draw and touch
     * paths; the last three are refreshed from the parent in onDrawOver.
     */
    private Context context;
    private LinearLayoutManager layoutManager;
    private HeaderWrapperAdapter adapter;
    private SectionIndexer sectionIndexer;
    // letters currently displayed
    private List alphabet;
    // reduced letter index
    private List bulletAlphabet;
    // full letter index
    private ArrayList fullAlphabet;
    // all sections from the full alphabetic indexer resource
    private ArrayList allSections;
    // the section list from adapter
    private List sections;
    /**
     * Section letter currently highlighted; set from the first visible item by updateCurrentLetter
     * or from the touched row by scrollToSelectedLetter.
     */
    private String currentLetter;
    /**
     * Last letter that triggered haptic feedback, so dragging across one letter vibrates once.
     */
    private String lastLetter;
    private Paint paint;
    /**
     * Read by loadDimensions when filtering allSections, so it must be set before that call to
     * take effect.
     */
    private boolean showStar;
    /**
     * Gates bullet mode: updateBulletMode, updateFullFlag and the bullet block of loadDimensions
     * do nothing while it is false.
     */
    private boolean bulletEnabled = false;
    /**
     * Extra space between rows; the row pitch is textSize + itemSpacing, used by drawing and
     * recomputed in updateMetrics.
     */
    private float itemSpacing;
    private int topGap = 0;
    private int bottomGap;
    /**
     * Parent size seen at the last metrics reload; zero forces onDrawOver to reload everything on
     * the next draw.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Width of the touch strip in pixels, at the left edge in RTL and the right edge otherwise.
     */
    private int listWidth;
    /**
     * Set only when the constructor received a context; haptic feedback in notifyLetterSelected
     * requires it.
     */
    private boolean initialized;
    /**
     * Subtracted from every letter baseline in drawLetter, moving the text up by this many pixels.
     */
    private int pixelShift;
    // the section index for each displayed letter
    private int[] sectionStartPositions;
    // scroller's center point axis X this center may have shifted as the result of rtl or ltr
    private int centerX;
    // the size of scroller's selected background
    private int selectedBgSize;
    // the radius for scroller's selected background
    private int selectedBgRadius;
    // half of the scroller's width
    private int halfWidth = 0;
    /**
     * Touch coordinates of the current press; -1 marks no press, and an X of -1 fails
     * isInTouchArea in RTL and, in LTR, whenever viewWidth is at least listWidth.
     */
    private float touchDownX = -1;
    private float touchDownY = -1;

    // the size for the letters, used for line spacing and the bullet level
    private float textSize = 0;
    /**
     * Rows drawn so far by the alphabet switch animation; incremented once per draw.
     */
    private int animationStep = 0;
    /**
     * Non-zero while a switch animation runs, which sends onDrawOver down its animation path
     * instead of the normal one.
     */
    private long animationStartTime;

    /**
     * Added to and removed from the RecyclerView together with this decoration.
     */
    private final RecyclerView.OnScrollListener scrollListener;
    /**
     * Action of the last event handled on the strip, -1 before any; onDrawOver draws the rounded
     * highlight only for down and move.
     */
    private int touchAction = -1;
    private MotionEvent lastEvent = null;
    /**
     * Direction of the switch animation: true draws rows from the top (switching to the full
     * alphabet), false from the bottom.
     */
    private boolean ascending;
    /**
     * True on the frame where animationStep reaches the alphabet size; that frame posts no further
     * delayed redraw.
     */
    private boolean animating;
    /**
     * Refreshed by updateFullFlag before each highlight lookup; evaluateTouchScroll and
     * updateBulletMode read it.
     */
    private boolean isFullAlphabet;

    IndexChangeListener listener;

    /**
     * Set to PRIMARY strength in the constructor, so hasSectionFor and matchesBulletSection match
     * letters regardless of case and accent differences.
     */
    private final Collator stringCollator;
    /**
     * Default-strength collator used only to compare the current letter against "A" in
     * isNonAlphabeticLetter.
     */
    private final Collator collator;
    /**
     * Row of the displayed alphabet under the finger, computed in onInterceptTouchEvent and
     * clamped to the alphabet range.
     */
    private int selectedIndex = 0;
    /**
     * Set by setSections when the sections list is null or empty; touches then only reset
     * touchState.
     */
    private boolean hasNoSections;
    private int touchSlop;

    private RecyclerView recyclerView;
    /**
     * Fixed from the default locale at construction; it chooses the side of the strip for both
     * drawing and hit testing.
     */
    private boolean isRtl;

    // handler for the delayed hide message of the scroller indicator
    private Handler hideHandler;

    private int activeColor;
    private int invalidColor;
    private int inactiveColor;
    private int selectedColor;
    private Typeface regularTypeface;
    private Typeface mediumTypeface;

    /**
     * 1 while a finger is down or moving on the strip, 0 otherwise; drawing uses active and
     * invalid colours only at 1.
     */
    private int touchState;
    private boolean useDefaultTopGap = true;

    // the events of the current touch on the scroller, for the direction of the haptic feedback
    private final VelocityTracker velocityTracker = VelocityTracker.obtain();

    /**
     * Creates the scroller and attaches it to the given RecyclerView.
     *
     * @param context context
     * @param targetRecyclerView the RecyclerView to decorate
     */
    public AlphaIndexScroller(@NonNull Context context, RecyclerView targetRecyclerView) {
        // The listener and the handler are created first because attaching below registers
        // scrollListener.
        scrollListener = new ScrollStateListener(this);
        collator = Collator.getInstance();
        stringCollator = Collator.getInstance();
        hideHandler = new HideIndicatorHandler(this);

        // 1. check if it's the same recyclerview
        if (recyclerView == targetRecyclerView) {
            // Reached only when targetRecyclerView is null, since recyclerView is never assigned
            // before this point in the constructor.
            Log.d(TAG, "attachToRecyclerView: return");
        } else {
            if (recyclerView != null) {
                recyclerView.removeItemDecoration(this);
                recyclerView.removeOnScrollListener(scrollListener);
            }
            // Any earlier list loses both registrations before the new one gains them, so the
            // decoration is registered once.
            recyclerView = targetRecyclerView;
            if (recyclerView != null) {
                recyclerView.addItemDecoration(this);
                recyclerView.addOnScrollListener(scrollListener);
            }
        }

        // 2. init
        if (context == null) {
            Log.d(TAG, "init: context is null");
        } else {
            this.context = context;
            this.isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                == (View.LAYOUT_DIRECTION_RTL);
            // Moves whose Y stays within this distance of the press are consumed without
            // scrolling.
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            this.initialized = true;

            Resources resources = context.getResources();
            this.listWidth = resources.getDimensionPixelSize(
                    R.dimen.alphaScroller_listview_width);

            // listWidth and pixelShift are loaded before initPaint and loadDimensions, so all
            // metrics exist before the first draw.
            this.pixelShift = resources.getDimensionPixelSize(
                    R.dimen.alphaScroller_pixel_shift);

            // handle resource
            // 1. paint
            this.initPaint();

            // 2. color
            if (this.context != null) {
                // Colours and typefaces are loaded once; the draw paths switch the shared paint
                // between them per row.
                activeColor = this.context.getResources().getColor(
                    R.color.alpha_scroller_active_text);
                inactiveColor = this.context.getResources().getColor(
                    R.color.alpha_scroller_inactive_text);
                selectedColor = this.context.getResources().getColor(
                    R.color.alpha_scroller_selected_text);
                invalidColor = this.context.getResources().getColor(
                    R.color.alpha_scroller_invalid_text);
                mediumTypeface = Typeface.create(
                    this.context.getString(R.string.magic_text_font_family_medium),
                    Typeface.NORMAL);
                regularTypeface = Typeface.create(
                    this.context.getString(R.string.magic_text_font_family_regular),
                    Typeface.NORMAL);
            }

            // 3. dimension
            this.loadDimensions(context);
            // Called after loadDimensions, which cannot build the final alphabet yet because
            // viewWidth and viewHeight are still zero; onDrawOver rebuilds it on the first draw.
            this.touchState = 0;
            // Must be set before any letter comparison; hasSectionFor and matchesBulletSection
            // depend on primary strength.
            stringCollator.setStrength(Collator.PRIMARY);
        }
    }

    /**
     * Reports a letter to the listener, then plays haptic feedback if it differs from the last
     * reported one; the same letter reported again reaches the listener but does not vibrate.
     */
    private void notifyLetterSelected(MotionEvent event,
        String letter, boolean highlight, boolean scrollComplete) {
        // Nothing happens without a listener or for an empty letter, including the haptics.
        if (listener != null && !TextUtils.isEmpty(letter)) {
            listener.onIndexChanged(letter, highlight, scrollComplete);
            if (letter == null) {
                return;
            }

            if (LETTER_STAR.equals(letter)) {
                return;
            }

            // lastLetter is updated even when no RecyclerView is attached, so a later call with
            // the same letter stays silent.
            if (initialized && !letter.equals(lastLetter)) {
                if (recyclerView != null) {
                    String fingerSlideVibrate = HapticCompat.getFeedbackType();

                    if (!TextUtils.isEmpty(fingerSlideVibrate)
                            && !"unsupport".equals(fingerSlideVibrate) && event != null) {
                        // The direction comes from the events added in onInterceptTouchEvent since
                        // the last press; a finger moving up gives a negative Y velocity and so
                        // VIBRATE_TYPE_UP.
                        velocityTracker.computeCurrentVelocity(VELOCITY_FACTOR, VELOCITY_FACTOR);
                        int velocityY = (int) velocityTracker.getYVelocity();
                        HapticCompat.performHaptic(recyclerView,
                            velocityY <= 0 ? VIBRATE_TYPE_UP
                                : VIBRATE_TYPE_DOWN, 0);
                    } else {
                        // Used when HapticCompat reports no feedback type, reports "unsupport", or
                        // no event was passed.
                        HapticCompat.performHaptic(recyclerView,
                            VIBRATE_TYPE_DEFAULT, 0);
                    }
                }

                lastLetter = letter;
            }
        }
    }

    // scrollToSelected
    private void scrollToSelectedLetter(MotionEvent event) {

        // 1. sectionIndexer
        if (sectionIndexer == null || alphabet == null) {
            // sectionIndexer is found in onDrawOver and alphabet in loadDimensions; until both
            // exist a touch selects nothing.
            return;
        }

        // 2. selectedIndex must be in range and have a section
        if (selectedIndex < 0 || selectedIndex >= alphabet.size()
                || !hasSectionFor((String) alphabet.get(selectedIndex), selectedIndex)) {
            // A row with no section, drawn in invalidColor while touching, leaves the list and
            // currentLetter unchanged.
            return;
        }

        // 3. RecyclerView/adapter/layoutManager/sectionIndexer
        if (sections != null && sections.size() > 0 && sectionIndexer != null
                && alphabet != null && sections != null && recyclerView != null) {

            // 4. sectionStartPositions == null
            if (sectionStartPositions == null || sectionStartPositions.length <= 0) {
                // Builds the row-to-section mapping lazily when onDrawOver has not done so yet.
                setSections(sections);
            }

            // Row to section index to wrapped adapter position: with alphabet [#, A, B, C] and
            // sections [#, A, C], touching B (row 2) gives section 2, and the indexer returns the
            // first item of C.
            int position = sectionIndexer.getPositionForSection(
                sectionStartPositions[selectedIndex]);

            if (position == -1 && adapter != null) {
                // A position of -1 becomes the wrapped adapter's item count minus one, its last
                // item; with 50 items it becomes 49.
                position = adapter.getWrappedAdapter().getItemCount() + position;
            }

            if (adapter != null) {
                // The indexer counts only wrapped items, so the header count shifts the position
                // into the outer adapter's range.
                position += adapter.getHeadersCount();
            }
            // -- 6. the limits of scroller
            if (selectedIndex == 0) {
                // The first row always scrolls to the very top, headers included.
                position = 0;
            }

            // 7. the current letter is the first section
            String selectedLetter = (String) alphabet.get(selectedIndex);
            // Touching the row of the first section also scrolls to the top rather than to that
            // section's first item.
            if (selectedLetter.equals(sections.get(0))) {
                position = 0;
            }
            // 8. scrollToPositionWithOffset
            if (layoutManager != null) {
                // The negative offset moves the item up by paddingTop from where an offset of 0
                // would place it.
                layoutManager.scrollToPositionWithOffset(position, -recyclerView.getPaddingTop());
            }
            // 9. callback
            if (listener != null) {
                listener.onScrollToPosition(position, 0);
            }
            // 10. updateBulletMode
            updateBulletMode();
        }

        // Runs even when the scrolling block above was skipped, so currentLetter follows the
        // touched row.
        if (alphabet != null && !(selectedIndex < 0 || selectedIndex >= alphabet.size())) {
            String letter = (String) alphabet.get(selectedIndex);
            // 12. currentLetter
            if (letter != null) {
                // A bullet row is replaced by the real section title after the previous letter, so
                // the highlight and the listener get an actual letter.
                currentLetter = LETTER_BULLET.equals(letter)
                    ? getSectionTitle(selectedIndex) : letter;
            }
        }

        // With one section or none the decoration is redrawn here directly.
        if (sections != null && sections.size() <= 1 && recyclerView != null) {
            recyclerView.invalidate();
        }

        if (hasSectionFor(currentLetter, selectedIndex)) {
            // isEnd is true when the whole list fits on screen or when the layout manager or
            // adapter is missing, and is passed to the listener as scrollComplete.
            boolean isEnd = layoutManager == null || adapter == null
                || (layoutManager.findFirstVisibleItemPosition() == 0
                    && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1);
            notifyLetterSelected(event, currentLetter, true, isEnd);
        }

    }

    // updateCurrentLetter for section
    final void updateCurrentLetter() {

        // Derives the current letter from the first visible item; called from onDrawOver after the
        // sections are reloaded.
        if (layoutManager == null || adapter == null) {
            return;
        }

        int position = layoutManager.findFirstVisibleItemPosition();
        // Headers are subtracted and the result clamped at 0, so a visible header maps to the
        // first section; with 2 headers and first visible item 5 the indexer is asked about 3.
        int positionForSection = Math.max(0, position - adapter.getHeadersCount());
        if (sectionIndexer == null || sections == null) {
            return;
        }

        int section = sectionIndexer.getSectionForPosition(positionForSection);
        // An out-of-range section leaves currentLetter and the bullet mode untouched.
        if (section < 0 || section >= sections.size()) {
            Log.d(TAG,
                "Invalid index: " + section + " get from position: " + positionForSection);
            return;
        }

        String letter = null;
        if (sections.get(section) instanceof String) {
            letter = (String) sections.get(section);
        }

        // A section that is not a String clears currentLetter to null, which hasSectionFor treats
        // as no section.
        currentLetter = letter;
        updateBulletMode();
    }

    /**
     * Decides whether the current letter sorts before "A", which updateBulletMode uses to choose
     * the full alphabet; a star or "#" current letter is judged by the following sections instead.
     */
    private boolean isNonAlphabeticLetter() {
        // letters sorting before A count as non-alphabetic
        boolean isNotAlphabeticLetter = false;
        if (currentLetter != null && sections != null && sections.size() > 0) {
            String letter = currentLetter;
            if (LETTER_STAR.equals(letter)
                    || LETTER_NUMBER.equals(letter)) {

                // A star or "#" that is the only section counts as alphabetic.
                if (sections.size() == 1) {
                    return false;
                }

                // Walks the sections after the first, skipping "#" ones; for sections [star, #, #,
                // B] the loop stops at B, so B is compared and the result is false.
                for (int i = 0; i < sections.size() - 1; i++) {
                    Object object = sections.get(i + 1);
                    if (object instanceof String) {
                        letter = (String) object;
                    }

                    if (!LETTER_NUMBER.equals(letter)) {
                        break;
                    }
                }
            }

            if (collator.compare(letter, "A") < 0) {
                isNotAlphabeticLetter = true;
            }
        }
        return isNotAlphabeticLetter;
    }

    /**
     * Loads the dimensions and builds the displayed alphabet.
     *
     * @param context context
     */
    public void loadDimensions(Context context) {
        // Without a context the previous alphabet and dimensions stay in place.
        if (context == null) {
            return;
        }

        Resources resources = context.getResources();
        bottomGap = resources.getDimensionPixelSize(R.dimen.alphaScroller_listview_bottom_gap);
        // useDefaultTopGap chooses between two top gap resources; setUseDefaultTopGap only changes
        // which one the next call loads.
        topGap = resources.getDimensionPixelSize(useDefaultTopGap
            ? R.dimen.alphaScroller_listview_default_top_gap :
            R.dimen.alphaScroller_listview_top_gap_other);
        selectedBgSize = resources.getDimensionPixelSize(R.dimen.alphaScroller_selected_bg_size);
        selectedBgRadius = resources
            .getDimensionPixelSize(R.dimen.alphaScroller_selected_bg_radius);

        textSize = resources.getDimensionPixelSize(
            R.dimen.magic_text_size_body3);

        boolean isLandscape = resources.getConfiguration().orientation
            == Configuration.ORIENTATION_LANDSCAPE;
        String[] portraitAlphabet = AlphaIndexProvider.getInstance().getPortraitDisplayAlphaIndex()
            .toArray(new String[0]);
        String[] landscape = AlphaIndexProvider.getInstance()
            .getLandscapeDisplayAlphaIndex().toArray(new String[0]);

        int bulletLevel;
        // Without a RecyclerView the level is 0, which falls to the default branch and is passed
        // to populateBulletAlphaIndex.
        if (recyclerView == null) {
            bulletLevel = 0;
        } else {
            int maxNumOfRowsDisplayable;
            // Rows that fit in the usable height: with height 2000, gaps of 100 each, no padding
            // and textSize 40, (2000 - 200) / 40 gives 45 rows, so level 28.
            if (textSize != 0) {
                maxNumOfRowsDisplayable = (int) ((recyclerView.getMeasuredHeight()
                    - topGap - bottomGap - recyclerView.getPaddingBottom()
                    - recyclerView.getPaddingTop()) / textSize);
            } else {
                // A zero textSize would divide by zero, so the largest level is assumed instead.
                maxNumOfRowsDisplayable = BULLET_LEVEL_28;
            }

            // More than 28 rows gives 28, 13 to 28 gives 18, 11 or 12 gives 14, 9 or 10 gives 10,
            // anything less (zero or negative included) gives 6.
            if (maxNumOfRowsDisplayable > 28) {
                bulletLevel = BULLET_LEVEL_28;
            } else if (maxNumOfRowsDisplayable > 12) {
                bulletLevel = BULLET_LEVEL_18;
            } else if (maxNumOfRowsDisplayable > 10) {
                bulletLevel = BULLET_LEVEL_14;
            } else if (maxNumOfRowsDisplayable > 8) {
                bulletLevel = BULLET_LEVEL_10;
            } else {
                bulletLevel = BULLET_LEVEL_6;
            }
        }
        // Level 28 keeps the portrait list in portrait and the landscape list in landscape, level
        // 18 always takes the landscape list, and the other levels shrink the portrait list.
        switch (bulletLevel) {
            case BULLET_LEVEL_28:
                // portrait : 28 landscape : 18
                portraitAlphabet = isLandscape ? landscape : portraitAlphabet;
                break;
            case BULLET_LEVEL_18:
                portraitAlphabet = landscape;
                break;
            default:
                List<String> alphabetList = AlphaIndexProvider.populateBulletAlphaIndex(bulletLevel,
                    Arrays.asList(portraitAlphabet));
                List<String> resultList = new ArrayList<>();
                for (String string : alphabetList) {
                    // entries grouping several letters are shown as a bullet
                    if (string.split(" ").length > 1) {
                        resultList.add(LETTER_BULLET);
                    } else {
                        resultList.add(string);
                    }
                }
                portraitAlphabet = resultList.toArray(new String[0]);
                break;
        }

        // "#" is always prepended, so 26 provider letters become 27 displayed rows.
        String[] totalStrList = new String[1 + portraitAlphabet.length];
        totalStrList[0] = LETTER_NUMBER;
        System.arraycopy(portraitAlphabet, 0, totalStrList,
            1, portraitAlphabet.length);
        // alphabet is the same list object as fullAlphabet; updateFullFlag detects full mode by
        // that identity.
        fullAlphabet = new ArrayList<>(Arrays.asList(totalStrList));
        alphabet = fullAlphabet;
        // allSections drops null entries and the literal string "null", and drops the star unless
        // showStar is set.
        String[] allSectionsArray = resources.getStringArray(R.array.full_alphabetic_indexer);
        ArrayList<String> sectionLetters = new ArrayList<>();
        if (allSectionsArray != null) {
            for (String str : allSectionsArray) {
                if (str != null) {
                    if (!"null".equals(str)) {
                        sectionLetters.add(str);
                    }
                }
            }

            if (!showStar) {
                sectionLetters.remove(LETTER_STAR);
            }
        }
        allSections = sectionLetters;

        if (bulletEnabled && bulletAlphabet != null) {
            // "#" was put at index 0 above, so the entry after it is the first provider letter.
            int numberLocation = fullAlphabet.indexOf(LETTER_NUMBER);
            bulletAlphabet = Arrays.asList(LETTER_NUMBER,
                (String) fullAlphabet.get(numberLocation + 1),
                "A",
                "B",
                "C",
                "D",
                "E",
                "F",
                "G",
                "H",
                "I",
                "J",
                "K",
                "L",
                "M",
                "N",
                "O",
                "P",
                "Q",
                "R",
                "S",
                "T",
                "U",
                "V",
                "W",
                "X",
                "Y",
                "Z");
            if (showStar && bulletAlphabet != null) {
                bulletAlphabet.add(0, LETTER_STAR);
            }
            // The last bullet entry is also appended to the full alphabet.
            fullAlphabet.add((String) bulletAlphabet.get(bulletAlphabet.size() - 1));
            if (allSections != null) {
                // If the middle entry of allSections equals the bullet entry just past the bullet
                // alphabet's middle, allSections is replaced by fullAlphabet; otherwise the last
                // bullet entry is appended to allSections.
                String middleSection = (String) allSections
                    .get(allSections.size() / 2);
                if (middleSection
                    .equals(bulletAlphabet.get(bulletAlphabet.size() / 2 + 1))) {
                    allSections = fullAlphabet;
                } else {
                    allSections.add((String) bulletAlphabet.get(bulletAlphabet.size() - 1));
                }
            }
        }
    }

    /**
     * Runs after the items are drawn on each frame: it reloads the state when the list or its
     * sections changed, then either draws one step of the alphabet switch animation or draws the
     * whole column with the highlighted letter.
     */
    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent,
                         @NonNull RecyclerView.State state) {

        // Delegates to the two-argument ItemDecoration overload, which this class does not
        // override.
        onDrawOver(canvas, parent);
        // 1. need to update the metrics because the size, the adapter or its sections may have
        // changed
        if (viewWidth == 0 || viewHeight == 0
                || viewWidth != parent.getWidth() || viewHeight != parent.getHeight()
                || (parent.getAdapter() instanceof HeaderWrapperAdapter && parent.getAdapter() != adapter)
                || (sectionIndexer != null
                    && !Arrays.asList(sectionIndexer.getSections()).equals(sections))) {
            // 2. init the layoutmanager
            if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                // A layout manager that is not a LinearLayoutManager leaves the previous one in
                // place.
                layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            }

            if (parent.getAdapter() instanceof HeaderWrapperAdapter) {
                // The same holds for the adapter: only a HeaderWrapperAdapter replaces it.
                adapter = (HeaderWrapperAdapter) parent.getAdapter();
            }

            if (adapter == null) {
                Log.d(TAG, "initProperties: mAdapter is null");
            } else {
                // Cleared first so a new wrapped adapter without a SectionIndexer does not keep
                // the old indexer.
                sectionIndexer = null;
                if (adapter.getWrappedAdapter() instanceof SectionIndexer) {
                    sectionIndexer = (SectionIndexer) adapter.getWrappedAdapter();
                }

                Object[] sectionArray;
                if (sectionIndexer == null) {
                    // Without an indexer a single " " section is used; setSections skips " "
                    // sections, so no row maps to it.
                    sectionArray = new String[] {" "};
                } else {
                    sectionArray = sectionIndexer.getSections();
                }

                // The section comparison in the condition above is element by element, so a new
                // array with the same sections does not trigger a reload.
                sections = Arrays.asList(sectionArray);
                if (alphabet != null) {
                    // Starts from the first displayed letter; updateCurrentLetter then replaces it
                    // from the first visible item when it can.
                    currentLetter = (String) alphabet.get(0);
                } else {
                    currentLetter = "";
                }

                // section info
                updateCurrentLetter();
            }

            // 6. dimension
            this.viewWidth = parent.getWidth();
            this.viewHeight = parent.getHeight();
            // Runs after viewWidth and viewHeight are stored, so the alphabet is rebuilt for the
            // current size on every reload.
            this.loadDimensions(this.context);
            // The displayed letters may have changed with the size, so they are mapped to the
            // sections again and the row spacing is recomputed.
            setSections(sections);
            // true forces updateMetrics to recompute the row spacing for the new alphabet size.
            this.updateMetrics(true);
        }

        // A non-zero start time, set by switchAlphabet, selects the animation path.
        if (animationStartTime != 0) {
            if (canvas == null) {
                Log.d(TAG, "drawTextWithAnimation canvas is null");
            } else if (alphabet != null && context != null) {
                // 1. keep redrawing while the animation runs
                if (!animating) {
                    if (recyclerView != null) {
                        // Schedules the next frame 5 ms later so the animation keeps advancing
                        // without other redraws.
                        recyclerView.postInvalidateDelayed(5L);
                    }
                }

                // 2. updateMetrics
                this.updateMetrics(false);

                // 3. paint
                if (paint == null) {
                    // The paint is recreated if it is missing; drawing is skipped only if that
                    // also fails.
                    this.initPaint();
                    if (paint == null) {
                        return;
                    }
                }

                Paint paintTemp = paint;

                // 4. inactive text colour
                paintTemp.setColor(context.getResources().getColor(
                    R.color.alpha_scroller_inactive_text));
                paintTemp.setTextSize(textSize);

                // 5. animationStep
                if (animationStep <= alphabet.size() && alphabet != null) {

                    // 6. ascending --> drawItem
                    if (ascending) {
                        // Ascending draws rows 0 to animationStep - 1 from the top.
                        for (int i = 0; i < animationStep; ++i) {
                            drawItem(canvas, paintTemp, i, false);
                        }
                    } else {
                        // Descending draws the last animationStep rows; with 28 rows and
                        // animationStep 3 it draws rows 27, 26 and 25.
                        for (int j = alphabet.size() - 1;
                                j >= alphabet.size() - animationStep; --j) {
                            drawItem(canvas, paintTemp, j, false);
                        }
                    }
                }

                this.updateFullFlag();
                // 8. animation drawItem <--> drawLetter
                if (animationStep >= alphabet.size()) {
                    // Once every row has been drawn, the highlight is drawn once and the state is
                    // reset so the next frame takes the normal path.
                    int visibleLetterIndex = this.findVisibleLetterIndex();
                    if (visibleLetterIndex != -1) {
                        paintTemp.setColor(selectedColor);
                        paintTemp.setTypeface(mediumTypeface);
                        drawItem(canvas, paintTemp, visibleLetterIndex, true);
                    }

                    // 10. reset the animation state
                    animating = false;
                    animationStartTime = 0L;
                    animationStep = 0;
                } else {
                    // When animationStep reaches the alphabet size, animating turns true and the
                    // following draw finishes the animation.
                    ++animationStep;
                    animating = animationStep == alphabet.size();
                }
            }
        } else {
            if (canvas == null) {
                Log.d(TAG, "draw canvas is null");
            } else {
                this.updateMetrics(false);

                if (paint == null) {
                    this.initPaint();
                    if (paint == null) {
                        return;
                    }
                }

                Paint paintTemp = paint;
                paintTemp.setTextSize(textSize);
                paintTemp.setTypeface(regularTypeface);
                // Without a touch every row uses inactiveColor; while touching, the loop below
                // colours each non-star row.
                paintTemp.setColor(touchState == 1 ? activeColor : inactiveColor);

                if (alphabet != null) {
                    int count = alphabet.size();
                    for (int i = 0; i < count; ++i) {
                        if (touchState == 1 && !LETTER_STAR
                                .equals(alphabet.get(i))) {
                            // A row with a section is drawn in activeColor, a row without one in
                            // invalidColor.
                            paintTemp.setColor(hasSectionFor((String) alphabet.get(i), i)
                                ? activeColor : invalidColor);
                        }
                        drawItem(canvas, paintTemp, i, false);
                    }
                }

                // 8. animation
                updateFullFlag();
                // -1 when no row matches currentLetter, and then no highlight is drawn.
                int visibleLetterIndex = findVisibleLetterIndex();

                // 9. drawStar or drawLetter
                if (visibleLetterIndex != -1) {
                    paintTemp.setColor(selectedColor);
                    paintTemp.setTypeface(mediumTypeface);
                    if (alphabet != null && LETTER_STAR
                        .equals(alphabet.get(visibleLetterIndex))) {
                        drawStar(canvas, visibleLetterIndex, true);
                    } else {
                        // The rounded background appears only while a press or move is on the
                        // strip.
                        boolean isTouchInAlphaScroller = touchAction
                                == MotionEvent.ACTION_DOWN
                            || touchAction == MotionEvent.ACTION_MOVE;
                        if (isTouchInAlphaScroller && lastEvent != null
                            && this.isInTouchArea(touchDownX, lastEvent.getY())
                            && context != null) {
                            paintTemp.setColor(context.getColor(
                                R.color.alpha_scroller_sliding_text_background));
                            // Bottom of the highlighted row, matching drawLetter's baseline:
                            // topGap 100, textSize 40, itemSpacing 20 and row 2 give 100 + 60 * 3
                            // = 280.
                            float center = topGap
                                + (textSize + itemSpacing) * (visibleLetterIndex + 1);
                            // The box is selectedBgSize square around the letter: with
                            // selectedBgSize 60 and textSize 40 it spans centerX - 30 to centerX +
                            // 30 and 230 to 290 for the centre above.
                            RectF rectF = new RectF(centerX - selectedBgSize / (float) HALF,
                                center - textSize - (selectedBgSize - textSize) / HALF,
                                centerX + textSize / HALF
                                    + (selectedBgSize - textSize) / HALF,
                                center + (selectedBgSize - textSize) / HALF);

                            canvas.drawRoundRect(rectF, selectedBgRadius,
                                selectedBgRadius, paintTemp);
                            // On top of the background the letter uses activeColor and the regular
                            // typeface instead of the selected colour and medium typeface.
                            paintTemp.setColor(activeColor);
                            paintTemp.setTypeface(regularTypeface);
                        }
                        drawLetter(canvas, paintTemp, visibleLetterIndex);
                    }
                }
            }
        }
    }

    /**
     * Handles touches on the scroller area.
     *
     * @param e the touch event
     * @return true if the event is consumed by the scroller
     */
    public boolean onInterceptTouchEvent(@NonNull MotionEvent e) {

        // 1. remember where a touch on the scroller started
        if (e.getAction() == MotionEvent.ACTION_DOWN && this.isInTouchArea(e.getX(), e.getY())) {
            // touchDownX is set only by a press inside the strip, and later events are judged by
            // it, so a drag that leaves the strip sideways keeps scrolling.
            touchDownX = e.getX();
        }

        // 2. the toucharea
        if (!this.isInTouchArea(touchDownX, 0)) {
            // A touch that did not start in the strip is not consumed; isInTouchArea ignores Y.
            return false;
        } else if (hasNoSections) {
            // With no sections the event is consumed but only the touch state is reset.
            touchState = 0;
        } else {

            // 3. Action handler
            switch (e.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Message 0x01 is delivered to hideHandler after DELAY_MILLIS; a press or move
                    // on the strip cancels it.
                    hideHandler.sendEmptyMessageDelayed(0x01, DELAY_MILLIS);
                    break;

                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    if (hideHandler.hasMessages(0x01)) {
                        hideHandler.removeMessages(0x01);
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    hideHandler.sendEmptyMessageDelayed(0x01, DELAY_MILLIS);
                    break;
                default:
                    break;
            }
            // 4. lastEvent + touchAction + selectedIndex
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                // The tracker is cleared on each press so the haptic direction reflects only the
                // current touch.
                velocityTracker.clear();
            }
            velocityTracker.addMovement(e);
            // lastEvent and touchAction drive the rounded highlight in onDrawOver.
            lastEvent = e;
            touchAction = e.getAction();
            float curY = e.getY();

            // 5. map the touch position to a letter index
            int newIndex = 0;
            if (alphabet != null) {
                int alphabetSize = alphabet.size();
                float offsetY = curY - topGap;
                if (!(offsetY < 0.0F)) {
                    // Y maps linearly onto the rows: topGap 100, bottomGap 100, viewHeight 1900,
                    // 27 rows and Y 1000 give 900 / 1700 * 27, about 14.3, so row 14; above topGap
                    // gives row 0 and below the strip the last row.
                    int index = (int) (offsetY / (viewHeight - topGap - bottomGap) * alphabetSize);
                    if (index >= 0) {
                        newIndex = Math.min(index, alphabetSize - 1);
                    }
                }
            }

            selectedIndex = newIndex;

            // 6. event + subevent
            int action = touchAction;
            if (action == MotionEvent.ACTION_DOWN) {
                touchDownX = e.getX();
                touchDownY = e.getY();
                // touchState 1 switches the column to active and invalid colours on the next draw.
                touchState = 1;

                // If evaluateTouchScroll already scrolled to the end, the regular scroll to the
                // section is skipped.
                if (this.evaluateTouchScroll()) {
                    return true;
                }

            } else if (action == MotionEvent.ACTION_MOVE) {

                // Small vertical moves are consumed without scrolling, so a slightly shaky press
                // does not jump between letters.
                if (Math.abs(e.getY() - touchDownY) < touchSlop) {
                    return true;
                }

                if (this.evaluateTouchScroll()) {
                    return true;
                }

            } else {
                // up, cancel and any other action end the touch
                touchDownX = -1;
                // Up, cancel and any other action clear the press so later events are not consumed
                // until a new press lands in the strip.
                touchDownY = -1;
                touchState = 0;

                this.invalidateView();
                // The final report has highlight false and scrollComplete true.
                notifyLetterSelected(e, currentLetter, false, true);

                return true;
            }

            // Only a press and moves beyond the touch slop reach the scroll.
            scrollToSelectedLetter(e);
        }
        return true;
    }

    /**
     * Matches a displayed entry against a section letter: a bullet at row j matches a target whose
     * position in allSections lies strictly between those of its neighbouring rows, and other
     * entries match by length, collator equality or full-width form.
     */
    private boolean matchesBulletSection(String key, String target, int j) {
        boolean matchesBullet = false;
        if (allSections != null && alphabet != null
                && LETTER_BULLET.equals(key) && j >= 0 && j < alphabet.size()) {

            int minIndex = j - 1;
            int left = -1;

            // The left neighbour is looked up only from row 2 on, so a bullet at row 1 has no
            // lower bound; alphabet [#, A, bullet, E] with allSections [#, A, B, C, D, E] gives
            // bounds 1 and 5 for row 2, so C (index 3) matches and A does not.
            if (minIndex > 0) {
                minIndex = allSections.indexOf(alphabet.get(minIndex));
                left = minIndex;
            }

            int maxIndex = j + 1;
            int right = Integer.MAX_VALUE;

            if (maxIndex < alphabet.size()) {
                maxIndex = allSections.indexOf(alphabet.get(maxIndex));
                right = maxIndex;
            }

            int middle = allSections.indexOf(target);
            if (middle != -1 && middle > left && middle < right) {
                matchesBullet = true;
            }

            return matchesBullet;
        }

        // A null key or target never matches; the values are only logged.
        if (key == null || target == null) {
            boolean keyIsNull;
            if (key == null) {
                keyIsNull = true;
            } else {
                keyIsNull = false;
            }
            if (target == null) {
                matchesBullet = true;
            }

            Log.d(TAG,
                "equalsChar a==null : " + keyIsNull + ", b==null : " + matchesBullet);
            return false;
        } else if (key.length() != target.length()) {
            return false;
        } else if (stringCollator.equals(key, target)) {
            return true;
        } else {

            char keyChar = key.charAt(0);
            char targetChar = target.charAt(0);

            // full-width letters match their ASCII counterparts
            if (targetChar >= 65313 && targetChar <= 65538) {
                matchesBullet = keyChar == (targetChar - 65313 + 65);
            }

            return matchesBullet;
        }
    }

    /**
     * Checks whether a section exists for the letter.
     *
     * @param letter displayed letter
     * @param pos index of the letter in the displayed alphabet
     * @return true if a matching section exists
     */
    @SuppressWarnings("unchecked")
    public boolean hasSectionFor(String letter, int pos) {

        // A bullet has a section when a section follows the previous row's letter; any other
        // letter has one when some String section equals it at primary strength, and non-String
        // sections are skipped.
        boolean hasSection = false;
        if (letter != null && sections != null) {
            if (letter.equals(LETTER_BULLET)) {
                hasSection = getSectionTitle(pos) != null;
            } else {
                if (sections == null) {
                    return false;
                } else {
                    Iterator iterator = sections.iterator();

                    Object object;
                    do {
                        if (!iterator.hasNext()) {
                            return false;
                        }

                        object = iterator.next();
                    }
                    while (!(object instanceof String)
                            || !stringCollator.equals((String) object, letter));

                    hasSection = true;
                }
            }
        }
        return hasSection;
    }

    /**
     * Sets the sections and maps each displayed letter to a section index.
     *
     * @param sections sections
     */
    @SuppressWarnings("unchecked")
    protected void setSections(List sections) {
        // The list is stored even when empty so later calls see it.
        this.sections = sections;

        // case 1: sections == null --> return
        hasNoSections = false;
        // Null or empty sections keep the old sectionStartPositions array.
        if (this.sections == null || this.sections.size() <= 0) {
            hasNoSections = true;
            return;
        }
        if (alphabet == null) {
            return;
        }
        boolean hasInfoSection;

        // case 2: a leading info section is skipped
        if (LETTER_INFO.equals(sections.get(0))) {
            // A leading "@" section is not matched to any row.
            hasInfoSection = true;
        } else {
            hasInfoSection = false;
        }

        // Recreated for every call, sized to the alphabet in use, so switching alphabets needs
        // this call before any lookup.
        sectionStartPositions = new int[alphabet.size()];
        int sectionCursor = hasInfoSection ? 1 : 0;

        // Walks the displayed letters and the sections in step, with sectionCursor pointing into
        // the sections. sectionStartPositions[i] ends up as the section index that displayed
        // letter i scrolls to. Example: alphabet [#, A, B, C] and sections [#, A, C] give [0, 1,
        // 2, 2].
        for (int i = 0; alphabet.size() > i; i++) {
            if (sections.size() <= sectionCursor) {
                // Once the sections run out, the remaining rows map to the last section.
                sectionStartPositions[i] = sectionCursor - 1;
            } else if (matchesBulletSection((String) alphabet.get(i),
                    sections.get(sectionCursor).toString(), i)) {
                sectionStartPositions[i] = sectionCursor;
                // repeat counts the sections this row consumes: one for a letter, and for a bullet
                // every following section that sorts in allSections before the next displayed row.
                int repeat = 1;
                if (allSections != null && alphabet != null
                        && LETTER_BULLET.equals(alphabet.get(i))
                        && sectionCursor <= sections.size() - 1) {
                    // a bullet covers all sections before the next displayed letter
                    while (sectionCursor + repeat < sections.size() && i >= 0) {
                        if (i + 1 >= alphabet.size()
                                || allSections.indexOf(alphabet.get(i + 1))
                                    <= allSections.indexOf(
                                        sections.get(sectionCursor + repeat).toString())) {
                            break;
                        }
                        repeat++;
                    }
                }
                sectionCursor += repeat;
            } else {
                boolean skipSection;
                // the section that did not match the displayed letter
                String nextSection = sections.get(sectionCursor).toString();

                // Placeholder " " sections and "@" sections never stop the walk.
                if (" ".equals(nextSection) || LETTER_INFO.equals(nextSection)) {
                    skipSection = true;
                } else {
                    boolean isDisplayed;
                    if (alphabet == null) {
                        isDisplayed = false;
                    } else {
                        List<String> displayedLetters = new ArrayList<>();
                        int alphabetSize = alphabet.size();
                        for (int k = 0; k < alphabetSize; k++) {
                            if (((String) alphabet.get(k)).equals(LETTER_BULLET)
                                    && allSections != null) {
                                // A bullet row counts as every letter of the allSections entry at
                                // the same index, split on spaces.
                                List<String> bulletRange = Arrays.asList(
                                    ((String) allSections.get(k)).split(" "));
                                displayedLetters.addAll(bulletRange);
                            } else {
                                displayedLetters.add((String) alphabet.get(k));
                            }
                        }
                        // A section that some displayed row represents is kept for a later row, so
                        // the current row points at it: row B pointing at section C in the example
                        // above.
                        isDisplayed = displayedLetters.contains(nextSection);
                    }
                    skipSection = !isDisplayed;
                }

                // skip sections that no displayed letter represents
                if (skipSection) {
                    // A skipped section advances the cursor and i-- retries the same row: alphabet
                    // [#, A] with sections [#, X, A] and X not displayed maps A to section 2.
                    sectionCursor++;
                    i--;
                } else {
                    // The cursor does not advance, so the next row is compared with the same
                    // section.
                    sectionStartPositions[i] = sectionCursor;
                }
            }
        }
    }

    /**
     * Returns the section after the one holding the previous row's letter, or the first section
     * for row 0; alphabet [#, A, bullet, E] with sections [#, A, B, E] gives B for row 2, and null
     * when the previous letter is not a section or is the last one.
     */
    @Nullable
    private String getSectionTitle(int position) {
        if (alphabet != null && sections != null && position >= 0
                && position < alphabet.size()) {
            Object title = null;

            if (position == 0) {
                if (sections.size() > 0) {
                    title = sections.get(0);
                }
            } else if (position - 1 > alphabet.size() - 1) {
                title = null;
            } else {
                int previousPosition = sections.indexOf(alphabet.get(position - 1));
                if (previousPosition == -1) {
                    title = null;
                } else if (previousPosition + 1 > sections.size() - 1) {
                    title = null;
                } else {
                    title = sections.get(previousPosition + 1);
                }
            }

            if (title instanceof String) {
                return (String) title;
            }
        }

        return null;
    }

    private void initPaint() {
        // Centred alignment makes the x passed to drawText the middle of each letter.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        // The zero alpha is replaced whenever a draw path calls setColor, which takes alpha from
        // the colour.
        paint.setAlpha(0);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        if (context != null) {
            paint.setTypeface(
                Typeface.create(context.getResources().getString(
                        R.string.magic_text_font_family_regular),
                        Typeface.NORMAL));
        }
    }

    /**
     * Draws the star drawable in a textSize square at the given row, taking the highlighted
     * drawable when isSelected is true.
     */
    private void drawStar(Canvas canvas, int index, boolean isSelected) {
        if (context == null) {
            return;
        }

        // 1. shiftTerm
        float shiftTerm = (textSize + itemSpacing) * index;
        int left;
        int right;
        int top;
        int bottom;
        // The square sits at the bottom of the row: topGap 100, textSize 40, itemSpacing 20 and
        // row 0 give top 120 and bottom 160, the baseline drawLetter uses for row 0 before
        // pixelShift.
        float center = topGap + shiftTerm + itemSpacing;
        left = (int) (centerX - textSize / HALF);
        right = (int) (centerX + textSize / HALF);
        top = (int) center;
        bottom = (int) (center + textSize);

        Rect rect = new Rect(left, top, right, bottom);
        Drawable drawable;
        if (isSelected) {
            drawable = context.getResources()
                .getDrawable(R.drawable.ic_star_highlight, null);
        } else {
            drawable = context.getResources()
                .getDrawable(R.drawable.ic_star_normal, null);
        }
        drawable.setBounds(rect);
        drawable.draw(canvas);
    }

    // draw character
    private void drawLetter(Canvas canvas, Paint paint, int index) {
        if (alphabet == null) {
            return;
        }

        // The baseline is the bottom of the row, so row 0 is drawn at topGap + textSize +
        // itemSpacing.
        index++;
        float shiftTerm = (textSize + itemSpacing) * index;
        float yOffsetFirst = topGap + shiftTerm;
        String letter = (String) alphabet.get(index - 1);
        // Every occurrence of that character is removed before drawing; the stored alphabet is not
        // changed.
        letter = letter.replace("\u5283", "");
        canvas.drawText(letter, centerX, yOffsetFirst - pixelShift, paint);
    }

    // drawItem
    private void drawItem(Canvas canvas, Paint paint, int index, boolean isSelected) {
        // Only star rows use isSelected; letter rows take colour and typeface from the paint the
        // caller prepared.
        if (alphabet != null && LETTER_STAR.equals(alphabet.get(index))) {
            drawStar(canvas, index, isSelected);
        } else {
            drawLetter(canvas, paint, index);
        }
    }

    // compute text size, line spacing and the scroller's center x
    private void updateMetrics(boolean paintOnly) {
        // Computes the row spacing and centerX from the list size; with true, or while textSize or
        // itemSpacing is zero, the spacing is recomputed.
        if (recyclerView == null || context == null) {
            return;
        }

        int width = recyclerView.getWidth();
        int height = recyclerView.getHeight();
        int lineSpacingHeight = (height - bottomGap) - topGap;
        boolean needCalculate = textSize == 0.0F || paintOnly
            || (itemSpacing == 0 && alphabet != null);

        if (needCalculate) {
            // Usable height per row: height 1900 with gaps of 100 each and 27 rows gives 1700 /
            // 27, about 62.96, so textSize 40 leaves itemSpacing about 22.96.
            float rowPitch = lineSpacingHeight / (float) alphabet.size();

            textSize = context.getResources()
                .getDimensionPixelSize(R.dimen.magic_text_size_body3);
            itemSpacing = rowPitch - textSize;
            // A spacing of exactly zero becomes textSize / 8, 5 for a textSize of 40.
            itemSpacing = itemSpacing == 0 ? textSize / (float) 8 : itemSpacing;
        }
        int stripLeft = width - listWidth;
        halfWidth = listWidth / HALF;

        // centerX is half the strip from the left edge in RTL and from the right edge otherwise:
        // width 1080 and listWidth 60 give 1050 in LTR and 30 in RTL.
        centerX = isRtl ? halfWidth : stripLeft + halfWidth;
    }

    private void invalidateView() {
        if (recyclerView != null) {
            recyclerView.invalidate();
        }
    }

    private void updateBulletMode() {
        if (!bulletEnabled) {
            return;
        }
        // A non-alphabetic current letter while the bullet alphabet is shown switches to the full
        // one; an alphabetic letter while the full one is shown switches to bullets.
        if (isNonAlphabeticLetter() && !isFullAlphabet) {
            switchAlphabet(false);
        } else if (!isNonAlphabeticLetter() && isFullAlphabet) {
            switchAlphabet(true);
        }
    }

    // switchAlphabet
    private void switchAlphabet(boolean toBullet) {
        // Switching to bullets animates from the bottom, switching to full from the top; the
        // section mapping and metrics are rebuilt before animationStartTime starts the animation
        // path in onDrawOver.
        alphabet = toBullet ? bulletAlphabet : fullAlphabet;
        ascending = !toBullet;
        setSections(sections);
        updateMetrics(true);
        animationStartTime = System.currentTimeMillis();
    }

    /**
     * evaluate touch --> scroll
     */
    private boolean evaluateTouchScroll() {

        // The last row of the full alphabet without a section scrolls to the adapter's last item
        // and returns true, so the caller skips scrollToSelectedLetter.
        if (layoutManager != null && adapter != null && alphabet != null) {

            String letter = (String) alphabet.get(selectedIndex);
            boolean hasSelection = hasSectionFor(letter, selectedIndex);
            boolean lastInAlphabet = selectedIndex == alphabet.size() - 1;

            if (lastInAlphabet && isFullAlphabet && !hasSelection) {
                layoutManager.scrollToPosition(adapter.getItemCount() - 1);
                return true;
            } else {
                return false;
            }
        } else {
            Log.d(TAG,
                "evaluate: mLayoutManager or mAdapter or mAlphabetUsed is null");
            return false;
        }
    }

    private void updateFullFlag() {
        if (bulletEnabled) {
            // Identity comparison: only the list object built by loadDimensions counts as full.
            isFullAlphabet = alphabet == fullAlphabet;
        }
    }

    private int findVisibleLetterIndex() {
        if (alphabet == null) {
            return -1;
        }

        int length = alphabet.size();
        int letterIndex = -1;

        // Returns the first row matching currentLetter, a bullet matching when the letter falls in
        // its range; currentLetter's section is checked with selectedIndex as the position, and -1
        // means no row or no section.
        for (int index = 0; index < length; ++index) {
            // first displayed letter matching the current letter, if it has a section
            if (matchesBulletSection((String) alphabet.get(index), currentLetter, index)) {
                if (hasSectionFor(currentLetter, selectedIndex)) {
                    letterIndex = index;
                    break;
                }
            }
        }

        return letterIndex;
    }

    public void setIndexChangeListener(IndexChangeListener indexChangeListener) {
        // A null listener stops both the notifications and the haptic feedback in
        // notifyLetterSelected.
        this.listener = indexChangeListener;
    }

    boolean isInTouchArea(float lastTouchX, float lastTouchY) {
        if (isRtl) {
            // Only X is tested: in RTL the strip is 0 to listWidth exclusive; otherwise any X past
            // viewWidth - listWidth counts, so viewWidth 1080 and listWidth 60 accept X above
            // 1020.
            return lastTouchX > 0 && lastTouchX < listWidth;
        } else {
            return lastTouchX > viewWidth - listWidth;
        }
    }

    /**
     * Sets whether the star entry is shown.
     *
     * @param showStar showStar
     */
    public void setShowStar(boolean showStar) {
        // Takes effect at the next loadDimensions call, which filters allSections by it.
        this.showStar = showStar;
    }

    /**
     * Sets whether the default top gap is used.
     *
     * @param isUseDefault isUseDefault
     */
    public void setUseDefaultTopGap(boolean isUseDefault) {
        // Applied at the next loadDimensions call. onDrawOver makes that call on the first draw and
        // whenever the list's size, adapter or sections change.
        this.useDefaultTopGap = isUseDefault;
    }
}
