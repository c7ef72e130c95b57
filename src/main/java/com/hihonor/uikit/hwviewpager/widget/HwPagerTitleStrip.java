/*
 * Decor child of HwViewPager that holds three single-line TextViews for the previous, current and
 * next page titles. When attached it becomes the pager's only internal page-change listener, which
 * gets the pager's own positions before caller listeners do. Scroll events reset the texts when
 * the middle page changes and then place the three titles by the scroll offset. onLayout ignores
 * its bounds and re-places the titles from the last known page and offset. While the texts are
 * being set, requestLayout is swallowed and measureTitles measures the titles directly.
 */
package com.hihonor.uikit.hwviewpager.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.motionservice.R;

/**
 * A decor child of {@link HwViewPager} showing the titles of the previous, current and next pages
 * (from the adapter's getPageTitle). The titles slide with the pages while they scroll.
 */
public class HwPagerTitleStrip extends ViewGroup {
    /**
     * The side titles are drawn at 60% opacity, the middle one at full.
     */
    private static final float SIDE_TITLE_ALPHA = 0.6F;

    HwViewPager pager;

    final TextView prevButton;

    final TextView titleView;

    final TextView nextButton;

    /**
     * Default color of the middle title's color list, read after addTitle has applied the kit text
     * color.
     */
    final int defaultIndicatorColor;

    private int textSpacing;

    /**
     * -1 matches no page, so the first onPageScrolled always loads the texts.
     */
    private int lastKnownCurrentPage = -1;

    /**
     * -1 lies outside the 0..1 offset range, so it never matches a real offset; onLayout and
     * onPageSelected clamp it to 0.
     */
    private float lastKnownOffset = -1.0F;

    private boolean updatingText;

    public HwPagerTitleStrip(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A pixel size, passed later with COMPLEX_UNIT_PX so that it is not scaled a second time.
        float textSize = context.getResources().getDimension(R.dimen.hwpagertitlestrip_text_size);
        // The creation order is also the child order: previous, current, next.
        prevButton = addTitle(context, textSize);
        titleView = addTitle(context, textSize);
        nextButton = addTitle(context, textSize);
        prevButton.setAlpha(SIDE_TITLE_ALPHA);
        nextButton.setAlpha(SIDE_TITLE_ALPHA);
        defaultIndicatorColor = titleView.getTextColors().getDefaultColor();
        textSpacing = context.getResources().getDimensionPixelSize(R.dimen.hwpagertitlestrip_text_spacing);
    }

    private TextView addTitle(Context context, float textSize) {
        TextView title = new TextView(context);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        title.setTextColor(context.getColor(R.color.hwpagertitlestrip_text));
        addView(title);
        return title;
    }

    /**
     * Sets the gap between the current title and its neighbours.
     *
     * @param spacing the gap in pixels
     */
    public void setTextSpacing(int spacing) {
        textSpacing = spacing;
        requestLayout();
    }

    public int getTextSpacing() {
        return textSpacing;
    }

    /**
     * The least height of the strip.
     */
    int getMinHeight() {
        // Returns 0, so onMeasure's height comes from the title height plus padding alone.
        return 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        if (parent instanceof HwViewPager) {
            pager = (HwViewPager) parent;
            // The pager holds one internal listener, so this replaces any other strip's listener.
            pager.setInternalPageChangeListener(new StripPageListener());
            // currentItem is the pager's own position (virtual in loop mode), which matches the
            // wrapped adapter that updateText reads.
            updateText(pager.currentItem);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pager != null) {
            pager.setInternalPageChangeListener(null);
        }
    }

    private void updateText(int currentItem) {
        // pager.adapter is the loop wrapper in loop mode, so the titles and count follow virtual
        // positions.
        HwPagerAdapter adapter = pager == null ? null : pager.adapter;
        int count = adapter == null ? 0 : adapter.getCount();
        updatingText = true;
        // A neighbour that falls outside 0..count-1 gets no text. Example: count 3 and current
        // item 2 shows titles 1 and 2, and nothing on the right.
        prevButton.setText(adapter != null && currentItem >= 1 ? adapter.getPageTitle(currentItem - 1) : null);
        titleView.setText(adapter != null && currentItem < count ? adapter.getPageTitle(currentItem) : null);
        nextButton.setText(adapter != null && currentItem + 1 < count ? adapter.getPageTitle(currentItem + 1) : null);
        // setText requests layout, which is swallowed while updatingText is set. The titles are
        // re-measured here instead, so the placement below uses the new text widths.
        updatingText = false;
        lastKnownCurrentPage = currentItem;
        measureTitles(getWidth());
    }

    @Override
    public void requestLayout() {
        if (!updatingText) {
            super.requestLayout();
        }
    }

    /**
     * Places the titles for the page at position scrolled by offset.
     *
     * @param position the page whose title is in the middle
     * @param offset how far it has scrolled away, from 0 to 1
     * @param force true to place the titles even if nothing changed
     */
    void onPageScrolled(int position, float offset, boolean force) {
        // A new middle page reloads the texts and is always placed; the same page at the same
        // offset is skipped unless forced.
        if (position != lastKnownCurrentPage) {
            updateText(position);
        } else if (!force && offset == lastKnownOffset) {
            return;
        }
        int width = getWidth();
        int currentWidth = titleView.getMeasuredWidth();
        int halfCurrentWidth = currentWidth / 2;
        int paddedLeft = getPaddingLeft() + halfCurrentWidth;
        int paddedRight = getPaddingRight() + halfCurrentWidth;
        int contentWidth = width - paddedLeft - paddedRight;
        // Maps the offset to where the middle title's center sits. Example: width 1000, no
        // padding, middle title 200 wide: content width 800. Offset 0 gives 0.5 and center 500;
        // offset 0.3 gives 0.8 and center 260, moving left. Past 0.5 the listener passes the next
        // page, and offset 0.6 gives 1.1, wrapped to 0.1, with center 820, so the next title
        // enters from the right.
        float currentOffset = offset + 0.5F;
        if (currentOffset > 1.0F) {
            currentOffset -= 1.0F;
        }
        int currentCenter = width - paddedRight - (int) (contentWidth * currentOffset);
        int currentLeft = currentCenter - halfCurrentWidth;
        int currentRight = currentLeft + currentWidth;
        // The previous title rests at the left padding and is pushed further left only when the
        // middle title plus spacing crowds it. Example: middle title left at 400, spacing 20,
        // previous title 150 wide gives 230, so min(0, 230) keeps it at 0.
        int prevLeft = Math.min(getPaddingLeft(), currentLeft - textSpacing - prevButton.getMeasuredWidth());
        // Mirror of the previous title: it rests against the right padding and is pushed right by
        // the middle title.
        int nextLeft = Math.max(width - getPaddingRight() - nextButton.getMeasuredWidth(), currentRight + textSpacing);
        layoutTitle(prevButton, prevLeft);
        layoutTitle(titleView, currentLeft);
        layoutTitle(nextButton, nextLeft);
        lastKnownOffset = offset;
    }

    private void layoutTitle(TextView title, int left) {
        int top = getPaddingTop();
        title.layout(left, top, left + title.getMeasuredWidth(), top + title.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec size whatever the spec mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        measureTitles(width);
        // The height fits the middle title plus vertical padding, unless the parent fixes it
        // exactly.
        int height = Math.max(getMinHeight(), titleView.getMeasuredHeight() + verticalPadding);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    private void measureTitles(int width) {
        // Each title may take at most 80% of the strip's width before it is ellipsized.
        int childWidthSpec = MeasureSpec.makeMeasureSpec((int) (width * 0.8F), MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        prevButton.measure(childWidthSpec, childHeightSpec);
        titleView.measure(childWidthSpec, childHeightSpec);
        nextButton.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (pager != null) {
            // The given bounds are ignored; the titles are placed from the last known page, with
            // the -1 starting offset clamped to 0.
            onPageScrolled(lastKnownCurrentPage, Math.max(lastKnownOffset, 0.0F), true);
        }
    }

    /**
     * Follows the pager's own positions; past half a page the next title takes the middle.
     */
    private final class StripPageListener implements OnPageChangeListener {
        /**
         * Mirrors the pager's scroll state; 0 is idle.
         */
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The offset is passed unchanged even when the page moves forward by one;
            // onPageScrolled wraps it so that the next title takes the middle.
            HwPagerTitleStrip.this.onPageScrolled(positionOffset > 0.5F ? position + 1 : position, positionOffset, false);
        }

        @Override
        public void onPageSelected(int position) {
            // Handled only while idle, because during a drag or settle the scroll events already
            // move the titles.
            if (scrollState == 0) {
                updateText(position);
                HwPagerTitleStrip.this.onPageScrolled(position, Math.max(lastKnownOffset, 0.0F), true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
