/*
 * Draws a vertical strip of index letters beside a ListView and, on touch, highlights the entry
 * under the finger, shows it enlarged in a popup and scrolls the list to the matching adapter
 * section. onSizeChanged records the height and calls buildIndexer, which picks how many entries
 * fit (computeMaxCount), builds the sections and rootSections arrays with "#" at one end and
 * chooses one of them as displayIndexes. onDraw spaces displayIndexes over the view's height once
 * a list is attached, storing topOffset and itemSpacing, which dispatchTouchEvent then uses to map
 * a Y position to an entry. Down and move go through showSection, which updates highlightIndex and
 * currentSection; up and cancel post a delayed DismissPopupTask. Entries standing for several
 * letters are drawn as a bullet, and equalsChar expands them again when matching sections.
 */
package com.hihonor.uikit.hwalphaindexerlistview.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.ui.support.haptic.compat.HapticCompat;
import app.locale.index.SectionLocaleUtils;
import app.ui.support.theme.ThemeContextUtils;

import com.hihonor.motionservice.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 自定义字母索引侧边栏控件。
 *
 */
public class HwAlphaIndexerListView extends View {
    static final String TAG = "HwAlphaIndexerListView";

    /**
     * Drawn in place of an entry that covers several letters; equalsChar treats an entry equal to
     * it as a group to expand.
     */
    static final String BULLET = "\u2022";

    /**
     * Delay in milliseconds between the end of a touch and the popup being dismissed.
     */
    static final long ANIMATE_DURATION = 800L;

    /**
     * Tiers chosen by computeMaxCount from how many text rows fit: 26 and 18 keep unbulleted
     * lists, while 14, 10 and 6 produce a bullet-condensed list of that size.
     */
    private static final int MAX_INDEX_SIZE = 26;

    private static final int MAX_INDEX_SIZE_LANDSCAPE = 18;

    private static final int MAX_INDEX_SIZE_PORTRAIT_TWO = 14;

    private static final int MAX_INDEX_SIZE_PORTRAIT_THREE = 10;

    private static final int MAX_INDEX_SIZE_PORTRAIT_FOUR = 6;

    /**
     * Section last selected by touch; onDraw highlights the entry matching it and the
     * accessibility delegate reads it, hence package visibility.
     */
    String currentSection;

    /**
     * Section for which haptic feedback last fired, so a move only vibrates when the finger
     * reaches a new entry.
     */
    private String lastSection;

    /**
     * Letter whose locale bucket index decides hasCompleteIndex in the constructor.
     */
    private String startLetter = "A";

    /**
     * Appended to expandedIndexes when the complete index is enabled.
     */
    private String endLetter = "Z";

    private int highlightColor;

    private int textColor;

    private int tintColor;

    /**
     * Scratch list rebuilt by each bullet comparison in equalsChar, holding unbulleted entries in
     * display order so a bullet's position yields its space-separated letters.
     */
    private List expandedIndexes = new ArrayList<String>(10);

    /**
     * Entries currently drawn and hit-tested; buildIndexer replaces it with a copy of either
     * sections or rootSections.
     */
    private List displayIndexes = new ArrayList<String>(10);

    private ListView listView;

    private Drawable labelBackground;

    private Paint paint;

    private int viewWidth;

    private int viewHeight;

    private float textSize;

    /**
     * Unit used to enlarge bottomMargin when fewer than six entries are shown.
     */
    private int bottomGap;

    /**
     * Vertical margin above and below the letters; starts as a dimension, but onDraw may overwrite
     * it.
     */
    private int bottomMargin;

    private Context context;

    /**
     * Y position where the letter area begins, computed in onDraw; touches closer than this to
     * either edge select nothing.
     */
    private int topOffset;

    /**
     * List height minus this view's height, used in onDraw so the spacing follows this view's own
     * height.
     */
    private int heightDelta;

    /**
     * Gap between consecutive letters, computed in onDraw.
     */
    private float itemSpacing;

    /**
     * Position of the first non-"#" entry in sections (0 when "#" is last, 1 otherwise), copied
     * into rootSections and expandedIndexes.
     */
    private int currentIndex = -1;

    private Handler handler;

    /**
     * Created lazily by showSection and reused afterwards; package-visible so DismissPopupTask can
     * dismiss it.
     */
    PopupWindow popupWindow;

    /**
     * Orientation the index was built for; read again by onSizeChanged and equalsChar.
     */
    private boolean landscape = false;

    /**
     * True unless the locale's bucket index for startLetter is 1; when true, both a root list and
     * a complete list are built.
     */
    private boolean hasCompleteIndex;

    /**
     * When hasCompleteIndex is true, chooses sections over rootSections for display.
     */
    private boolean completeIndexEnabled;

    private boolean hashAtEnd = false;

    private boolean autoDismiss = true;

    private String[] sections;

    private String[] rootSections;

    /**
     * Maps each root portrait index string to its English lower-case form, used as the
     * accessibility description.
     */
    Map lowerCaseMap = new HashMap<String, String>();

    /**
     * Posted with a delay by dismissPopup and cancelled by showSection.
     */
    Runnable dismissTask = new DismissPopupTask(this);

    /**
     * Entry under the finger during a touch, or -1 when there is none; it takes priority over
     * currentSection when drawing.
     */
    private int highlightIndex = -1;

    /**
     * Entry most recently shown, compared with lastSection to decide on haptic feedback.
     */
    private String pendingSection;

    // the events of the current touch, for the direction of the haptic feedback
    private final VelocityTracker velocityTracker = VelocityTracker.obtain();

    /**
     * HwAlphaIndexerListView
     *
     * @param context 上下文对象
     * @param attrs 自定义的属性集合
     */
    public HwAlphaIndexerListView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwAlphaIndexerListViewStyle);
    }

    /**
     * Wraps the context in the widget theme, reads colours from the styled attributes, tints the
     * popup background and loads the dimensions that computeMaxCount and onDraw use.
     * displayIndexes stays empty until onSizeChanged calls buildIndexer.
     */
    public HwAlphaIndexerListView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(ThemeContextUtils.wrapContext(context, defStyleAttr, R.style.Theme_Magic_HwAlphaIndexerListView),
            attrs, defStyleAttr);
        paint = new Paint();
        handler = new Handler();

        Context contextNew = super.getContext();
        TypedArray sidebarAttrs = contextNew.obtainStyledAttributes(attrs, R.styleable.HwAlphaIndexerListView,
            defStyleAttr, R.style.Widget_Magic_HwAlphaIndexerListView);
        sidebarAttrs.getColor(R.styleable.HwAlphaIndexerListView_hwAlphaIndexerBackgroundColor, Color.BLACK);
        tintColor = sidebarAttrs.getColor(R.styleable.HwAlphaIndexerListView_hwAlphaIndexerTint, Color.GRAY);
        textColor = sidebarAttrs.getColor(R.styleable.HwAlphaIndexerListView_hwAlphaIndexerTextColor, Color.BLACK);
        highlightColor = sidebarAttrs.getColor(R.styleable.HwAlphaIndexerListView_hwAlphaIndexerHighlightColor,
            Color.BLUE);
        // Recycled once all attributes are read; the array must not be used after this.
        sidebarAttrs.recycle();

        this.context = contextNew;
        Resources res = this.context.getResources();
        labelBackground = ContextCompat.getDrawable(this.context, R.drawable.hwalphaindexerlistview_bg_label);
        final Drawable background = labelBackground;
        if (background != null) {
            DrawableCompat.wrap(background);
            DrawableCompat.setTint(background, tintColor);
        }

        SectionLocaleUtils sectionLocalInstance = SectionLocaleUtils.getInstance();
        int bucketIndex = sectionLocalInstance.getBucketIndex(startLetter);
        hasCompleteIndex = (bucketIndex != 1);

        // Taken from the configuration at construction; buildIndexer later replaces it with its
        // own argument.
        landscape = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        bottomGap = res.getDimensionPixelSize(R.dimen.hwalphaindexerlistview_bottom_gap);
        bottomMargin = res.getDimensionPixelSize(R.dimen.hwalphaindexerlistview_bottom_margin);
        viewWidth = res.getDimensionPixelSize(R.dimen.hwalphaindexerlistview_view_width);
        textSize = res.getDimensionPixelSize(R.dimen.hwalphaindexerlistview_text_size);
        setContentDescription(getContext().getResources().getString(R.string.hwalphaindexerlistview_label));
        setAccessibilityDelegate(new IndexerAccessibilityDelegate(this, null));
        for (String section : AlphaIndexProvider.getRootPortraitDisplayAlphaIndex()) {
            lowerCaseMap.put(section, section.toLowerCase(Locale.ENGLISH));
        }

    }

    /**
     * 根据横竖屏模式构建索引列表。
     *
     * @param landscape 是否为横屏模式
     * @param hashAtEnd 是否将索引"#"展示在末尾
     */
    public void buildIndexer(boolean landscape, boolean hashAtEnd) {
        String[] complete, shortForm, completeRoot, shortRoot;
        complete = AlphaIndexProvider.getInstance()
                .getPortraitDisplayAlphaIndex().toArray(new String[0]);
        shortForm = AlphaIndexProvider.getInstance()
                .getLandscapeDisplayAlphaIndex().toArray(new String[0]);
        // Tier derived from the current view height, so this must run after viewHeight is set.
        int indexSize = computeMaxCount();

        // build indexer
        if (hasCompleteIndex) {
            shortRoot = AlphaIndexProvider.getRootLandscapeDisplayAlphaIndex().toArray(new String[0]);
            completeRoot = AlphaIndexProvider.getRootPortraitDisplayAlphaIndex().toArray(new String[0]);

            // At full size, portrait keeps the complete list and uses the complete root list,
            // while landscape swaps in the short form. Any tier other than 26 or 18 gets
            // bullet-condensed lists.
            if (indexSize == MAX_INDEX_SIZE) {
                if (!landscape) {
                    shortRoot = completeRoot;
                } else {
                    complete = shortForm;
                }
            } else if (indexSize != MAX_INDEX_SIZE_LANDSCAPE){
                // Both lists are condensed to indexSize entries, then each multi-letter group is
                // replaced by BULLET for display.
                List bulletList = AlphaIndexProvider.getInstance()
                        .populateBulletAlphaIndex(indexSize, Arrays.asList(complete));
                List rootBulletList = AlphaIndexProvider.getInstance()
                        .populateBulletAlphaIndex(indexSize, Arrays.asList(completeRoot));
                List bulletEntries = toBulletEntries(bulletList);
                complete = (String[]) bulletEntries.toArray(new String[0]);
                List entries = toBulletEntries(rootBulletList);
                shortRoot = (String[]) entries.toArray(new String[0]);
            } else {
                complete = shortForm;
            }

            // Two extra slots: one for "#" and one for the last root entry. With complete [a,b,c],
            // shortRoot [x,y] and "#" first, sections becomes [#,a,b,c,y] and rootSections
            // [#,a,x,y]; with "#" last they become [a,b,c,y,#] and [a,x,y,#].
            sections = new String[complete.length + 2];
            rootSections = new String[shortRoot.length + 2];
            if (hashAtEnd) {
                sections[sections.length - 1] = "#";
                rootSections[rootSections.length - 1] = "#";
                System.arraycopy(complete, 0, sections, 0, complete.length);
                currentIndex = 0;
                rootSections[0] = sections[currentIndex];
                System.arraycopy(shortRoot, 0, rootSections, 1, shortRoot.length);
                // Both arrays share the first complete entry and end with the last root entry, so
                // the ends of the strip match whichever list is shown.
                sections[sections.length - 2] = rootSections[rootSections.length - 2];
            } else {
                sections[0] = "#";
                rootSections[0] = "#";
                System.arraycopy(complete, 0, sections, 1, complete.length);
                currentIndex = 1;
                rootSections[1] = sections[currentIndex];
                System.arraycopy(shortRoot, 0, rootSections, 2, shortRoot.length);
                sections[sections.length - 1] = rootSections[rootSections.length - 1];
            }
        } else {
            if (indexSize == MAX_INDEX_SIZE) {
                if (landscape) {
                    complete = shortForm;
                }
            } else if (indexSize != MAX_INDEX_SIZE_LANDSCAPE) {
                List bulletList = AlphaIndexProvider.getInstance()
                        .populateBulletAlphaIndex(indexSize, Arrays.asList(complete));
                List bulletEntries = toBulletEntries(bulletList);
                complete = (String[]) bulletEntries.toArray(new String[0]);
            } else {
                complete = shortForm;
            }

            // One extra slot for "#", placed first or last.
            sections = new String[complete.length + 1];
            if (hashAtEnd) {
                sections[sections.length - 1] = "#";
                System.arraycopy(complete, 0, sections, 0, complete.length);
            } else {
                sections[0] = "#";
                System.arraycopy(complete, 0, sections, 1, complete.length);
            }
        }

        if (hasCompleteIndex && !completeIndexEnabled) {
            displayIndexes = new ArrayList<String>(Arrays.asList(rootSections));
        } else {
            displayIndexes = new ArrayList<String>(Arrays.asList(sections));
        }

        // Saved so onSizeChanged can rebuild with the same layout and equalsChar can expand
        // bullets in the same order.
        this.landscape = landscape;
        this.hashAtEnd = hashAtEnd;

        invalidate();
    }

    /**
     * Maps the touch Y to an entry of displayIndexes using the topOffset from the last onDraw.
     * Down and move select entries; up and cancel schedule the popup's dismissal.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }

        boolean disable = false;
        int action = event.getAction();
        float eventY = event.getY();

        // over top or bottom cause no selection
        if (topOffset > eventY || getHeight() - topOffset < eventY) {
            disable = true;
        }

        // down and move events outside the index area are consumed without handling
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && disable) {
            return true;
        }

        // Height of the letter area; when it is zero the division below is impossible, so the
        // event is reported unhandled.
        int availableHeight = getHeight() - 2 * topOffset;
        if (availableHeight == 0) {
            return false;
        }
        // compute which char currently on
        int sectionIndex = (int) ((eventY - topOffset) / availableHeight * displayIndexes.size());
        // sectionIndex scales the offset into the letter area by the entry count: height 1000,
        // topOffset 100 and 28 entries give 800 px, so Y 500 maps to 400/800*28 = 14. A new
        // gesture clears the tracker so the direction reflects only this touch.
        if (action == MotionEvent.ACTION_DOWN) {
            velocityTracker.clear();
        }
        velocityTracker.addMovement(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A Y exactly at the lower edge of the area yields the list size, which this check
                // rejects.
                if (sectionIndex >= 0 && sectionIndex < displayIndexes.size()) {
                    showSection(sectionIndex);
                    invalidate();
                }
                if (isHapticFeedbackEnabled()) {
                    event.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (sectionIndex >= 0 && sectionIndex < displayIndexes.size()) {
                    showSection(sectionIndex);
                    invalidate();
                } else {
                    break;
                }
                if (isHapticFeedbackEnabled()) {
                    // lastSection is not reset on up, so a new gesture that starts on the same
                    // entry stays silent until the entry changes; while it is still null, the
                    // first move fires.
                    if (lastSection == null || !lastSection.equals(pendingSection)) {
                        String feedbackType = HapticCompat.getFeedbackType();
                        // A null, empty or "unsupport" feedback type falls back to the single
                        // fixed effect.
                        if (feedbackType != null && !"".equals(feedbackType) && !"unsupport".equals(feedbackType)) {
                            // 根据滑动方向选择振动效果
                            // Units of 1000 give pixels per second, capped at 1000. A non-positive
                            // Y velocity picks one effect, a positive one the other.
                            velocityTracker.computeCurrentVelocity(1000, 1000.0f);
                            HapticCompat.performHaptic(this, (int) velocityTracker.getYVelocity() <= 0 ? 107 : 207, 0);
                        } else {
                            HapticCompat.performHaptic(this, 7, 0);
                        }
                        lastSection = pendingSection;
                    }
                }
                break;
            // Up clears the touch highlight so that onDraw falls back to currentSection; the popup
            // stays visible for ANIMATE_DURATION.
            case MotionEvent.ACTION_UP:
                dismissPopup();
                highlightIndex = -1;
                invalidate();
                break;
            // Cancel schedules dismissal but keeps highlightIndex, and reports the event as
            // unhandled.
            case MotionEvent.ACTION_CANCEL:
                dismissPopup();
                return false;
            default:
                break;
        }

        return true;
    }

    /**
     * 比较索引与分组字符是否相等
     *
     * @param indexer index
     * @param section word
     * @param index 字母索引表的下标
     * @return boolean 匹配结果
     */
    public boolean equalsChar(String indexer, String section, int index) {
        if (indexer == null || section == null || index < 0 || index >= displayIndexes.size()) {
            return false;
        }

        // A bullet stands for several letters, so the unbulleted list is rebuilt in the same order
        // buildIndexer used for displayIndexes, and each letter of the group at index is tested.
        if (indexer.equals(BULLET)) {
            expandedIndexes.clear();

            if (!hashAtEnd) {
                // "#" comes first so that positions stay aligned with the displayed strip.
                expandedIndexes.add("#");
            }

            int indexSize = computeMaxCount();
            List complete = AlphaIndexProvider.getInstance().getPortraitCompleteAlphaIndex();
            List completeShort = AlphaIndexProvider.getInstance().getRootPortraitDisplayAlphaIndex();
            List shortForm = AlphaIndexProvider.getInstance().getLandscapeCompleteAlphaIndex();

            if (hasCompleteIndex) {
                if (completeIndexEnabled) {
                    if (indexSize == MAX_INDEX_SIZE) {
                        if (!landscape) {
                            expandedIndexes.addAll(complete);
                        } else {
                            expandedIndexes.addAll(shortForm);
                        }
                    } else if (indexSize != MAX_INDEX_SIZE_LANDSCAPE) {
                        expandedIndexes.addAll(AlphaIndexProvider
                                .getInstance().populateBulletAlphaIndex(indexSize, complete));
                    } else {
                        expandedIndexes.addAll(shortForm);
                    }
                    expandedIndexes.add(endLetter);
                } else {
                    // Root mode starts with the first complete entry, as rootSections does.
                    if (currentIndex >= 0 && currentIndex < sections.length) {
                        expandedIndexes.add(sections[currentIndex]);
                    }

                    if (indexSize == MAX_INDEX_SIZE) {
                        if (!landscape) {
                            expandedIndexes.addAll(completeShort);
                        } else {
                            expandedIndexes.addAll(AlphaIndexProvider.getRootLandscapeCompleteAlphaIndex());
                        }
                    } else if (indexSize != MAX_INDEX_SIZE_LANDSCAPE) {
                        expandedIndexes.addAll(AlphaIndexProvider.getInstance()
                                .populateBulletAlphaIndex(indexSize, completeShort));
                    } else {
                        expandedIndexes.addAll(AlphaIndexProvider.getRootLandscapeCompleteAlphaIndex());
                    }
                }
            } else {
                if (indexSize == MAX_INDEX_SIZE) {
                    if (!landscape) {
                        expandedIndexes.addAll(complete);
                    } else {
                        expandedIndexes.addAll(shortForm);
                    }
                } else if (indexSize != MAX_INDEX_SIZE_LANDSCAPE) {
                    expandedIndexes.addAll(AlphaIndexProvider.getInstance()
                            .populateBulletAlphaIndex(indexSize, complete));
                } else {
                    expandedIndexes.addAll(shortForm);
                }
            }

            if (hashAtEnd) {
                expandedIndexes.add("#");
            }

            // Group entries hold letters separated by spaces; for example "B C D" matches section
            // "C" at its position.
            String[] bulletChars = ((String) expandedIndexes.get(index)).split(" ");
            for (String character : bulletChars) {
                if (equalsChar(character, section)) {
                    return true;
                }
            }
        } else {
            // Plain entries are compared directly.
            return equalsChar(indexer, section);
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas == null) {
            Log.w(TAG, "onDraw: canvas is null!");
            return;
        }
        super.onDraw(canvas);

        int entryCount = displayIndexes.size();
        // With fewer than six entries the margin grows: 4 entries and bottomGap 2 give (6-4)*4*2 =
        // 16 px. The new value stays in the field.
        if (entryCount < MAX_INDEX_SIZE_PORTRAIT_FOUR && bottomGap > 0) {
            bottomMargin = (MAX_INDEX_SIZE_PORTRAIT_FOUR - entryCount) * 4 * bottomGap;
        }

        if (listView != null) {
            int gapCount = entryCount - 1;
            if (gapCount != 0) {
                // Because heightDelta is the list height minus viewHeight, itemSpacing reduces to
                // (viewHeight - 2*bottomMargin - entryCount*textSize) / (entryCount - 1); 1000,
                // 50, 10 entries and 40 give 500/9 ≈ 55.6. A single entry skips this and keeps the
                // previous values, and without a list nothing is recomputed.
                heightDelta = listView.getHeight() - viewHeight;
                itemSpacing = (listView.getHeight()
                        - bottomMargin - heightDelta - entryCount * textSize - bottomMargin)
                        / gapCount;
                // When the margin exceeds the gap, topOffset is pulled up by one gap; either way,
                // both draw branches put the first baseline at bottomMargin + textSize.
                topOffset = bottomMargin > itemSpacing ?
                        (int) (bottomMargin - itemSpacing) : bottomMargin;
            }
        }
        int sectionIndex = -1;

        // 优先使用记录的高亮位置
        if (highlightIndex != -1 && sectionIndex == -1) {
            sectionIndex = highlightIndex;
        }

        // 否则查找与当前分组匹配的索引
        if (currentSection != null && sectionIndex == -1) {
            entryCount = displayIndexes.size();
            for (int i = 0; i < entryCount; i++) {
                if (equalsChar((String) displayIndexes.get(i), currentSection, i)) {
                    sectionIndex = i;
                    break;
                }
            }
        }

        // draw indexer chars
        entryCount = displayIndexes.size();
        float textX;
        for (int i = 0; i < entryCount; i++) {
            // paint is reset after each entry, so every property is set again here.
            paint.setColor(textColor);
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            paint.setTypeface(Typeface.create(getResources().
                    getString(R.string.hwalphaindexerlistview_text_regular), Typeface.NORMAL));
            if (i == sectionIndex) {
                paint.setColor(highlightColor);
                paint.setTypeface(Typeface.create(getResources().
                        getString(R.string.hwalphaindexerlistview_text_medium), Typeface.NORMAL));
            }

            String word = (String) displayIndexes.get(i);
            // The escaped character is removed before the text is measured and drawn.
            String section = word.replace("\u5283", "");
            textX = (float) getWidth() / 2 - paint.measureText(section) / 2;
            if (topOffset == bottomMargin) {
                // 上下间距大于一定数值
                canvas.drawText(section, textX,
                    topOffset + (textSize + itemSpacing) * (i + 1) - itemSpacing, paint);
            } else {
                canvas.drawText(section, textX,
                    topOffset + (textSize + itemSpacing) * (i + 1), paint);
            }

            paint.reset();
        }
    }

    /**
     * Counts the text rows that fit between the margins and padding, then maps them to a tier:
     * more than 26 rows gives 26, 13 to 26 gives 18, 11 or 12 gives 14, 9 or 10 gives 10, and
     * anything lower gives 6. viewHeight 800, margins 50, no padding and text 40 give 700/40 = 17
     * rows, so tier 18. Before layout viewHeight is 0, so the count is zero or negative and the
     * tier is 6.
     */
    private int computeMaxCount() {
        int size = (int) ((viewHeight - bottomMargin - bottomMargin
                - getPaddingBottom() - getPaddingTop()) / textSize);
        int ret = MAX_INDEX_SIZE_PORTRAIT_FOUR;
        if (size > MAX_INDEX_SIZE) {
            ret = MAX_INDEX_SIZE;
        } else if (size <= MAX_INDEX_SIZE && size > 12) {
            ret = MAX_INDEX_SIZE_LANDSCAPE;
        } else if (size <= 12 && size > MAX_INDEX_SIZE_PORTRAIT_THREE) {
            ret = MAX_INDEX_SIZE_PORTRAIT_TWO;
        } else if (size <= MAX_INDEX_SIZE_PORTRAIT_THREE && size > 8) {
            ret = MAX_INDEX_SIZE_PORTRAIT_THREE;
        }

        return ret;
    }

    /**
     * Returns a new list where any entry with more than one space-separated part is replaced by
     * BULLET, while single letters pass through unchanged.
     */
    private List toBulletEntries(List source) {
        List ret = new ArrayList<String>(10);
        Iterator iterator = source.iterator();
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            String bullet = name;
            if (name.split(" ").length > 1) {
                bullet = BULLET;
            }
            ret.add(bullet);
        }
        return ret;
    }

    /**
     * Attaches the list this bar indexes: the letters are spaced to its height, and a touched
     * section moves it there through its adapter's SectionIndexer.
     *
     * @param listView the list
     */
    public void setListView(ListView listView) {
        this.listView = listView;
        invalidate();
    }

    /**
     * Makes the touched entry the current section: highlighted, shown in the popup label and
     * scrolled to in the list.
     */
    private void showSection(int index) {
        String entry = (String) displayIndexes.get(index);
        highlightIndex = index;
        pendingSection = entry;
        currentSection = entry;
        // The popup is built once: a square the size of the background's intrinsic width, or
        // wrap-content without a background, with text twice the index size.
        if (popupWindow == null) {
            TextView label = new TextView(context);
            label.setBackground(labelBackground);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.WHITE);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 2);
            int size = labelBackground == null ? ViewGroup.LayoutParams.WRAP_CONTENT
                : labelBackground.getIntrinsicWidth();
            popupWindow = new PopupWindow(label, size, size);
        }
        ((TextView) popupWindow.getContentView()).setText(entry.replace("\u5283", ""));
        // Cancels a pending dismissal so a continuing or new touch keeps the popup open.
        handler.removeCallbacks(dismissTask);
        // Shown only while attached, since showing needs this view's window token.
        if (!popupWindow.isShowing() && getWindowToken() != null) {
            popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
        }
        // Scrolls to the first adapter section matching the entry, bullet groups included;
        // adapters that are not a SectionIndexer are not scrolled.
        if (listView != null && listView.getAdapter() instanceof SectionIndexer) {
            SectionIndexer indexer = (SectionIndexer) listView.getAdapter();
            Object[] listSections = indexer.getSections();
            for (int i = 0; i < listSections.length; i++) {
                if (equalsChar(entry, String.valueOf(listSections[i]), index)) {
                    listView.setSelection(indexer.getPositionForSection(i));
                    break;
                }
            }
        }
    }

    /**
     * 延迟隐藏弹窗
     *
     */
    public void dismissPopup() {
        // With autoDismiss off nothing is posted, and the popup stays until detach.
        if (autoDismiss) {
            handler.postDelayed(dismissTask, ANIMATE_DURATION);
        }
    }

    /**
     * Equal lengths are required first; the collator then compares at PRIMARY strength in the
     * default locale, which ignores case and accent differences, so "a" matches "A".
     */
    public boolean equalsChar(String indexer, String section) {
        if (indexer == null || section == null) {
            Log.w(TAG, "equalsChar: indexer or section is null!");
            return false;
        }
        if (indexer.length() != section.length()) {
            return false;
        }
        Collator collator = Collator.getInstance();
        collator.setStrength(Collator.PRIMARY);
        return collator.equals(indexer, section);
    }

    /**
     * Dismisses at once rather than after the delay, since the popup is shown over this view's
     * window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Under AT_MOST the width becomes the dimension width; otherwise the spec size is used. The
     * height is always the spec size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultWidth = MeasureSpec.getSize(widthMeasureSpec);
        int defaultHeight = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == MeasureSpec.AT_MOST) {
            defaultWidth = viewWidth;
        }
        setMeasuredDimension(defaultWidth, defaultHeight);
    }

    /**
     * Every size change rebuilds the index, since the tier depends on viewHeight; the orientation
     * and hash placement last passed to buildIndexer are reused.
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        viewHeight = getMeasuredHeight();
        buildIndexer(landscape, hashAtEnd);
    }
}
