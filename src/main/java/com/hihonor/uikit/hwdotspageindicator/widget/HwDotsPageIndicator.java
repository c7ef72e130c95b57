/*
 * Draws one circle per pager page in a centred row, with the current page in the selected colour,
 * and keeps pageCount and currentPage in step with the pager. setViewPager registers an adapter
 * observer and a page listener. Count changes go through onPageCountChanged and selection changes
 * through DotsPageListener, and both end in a redraw. Auto play posts autoPlayRunnable on a
 * main-looper Handler after autoPlayInterval; setAutoPlay starts it only when autoPlay is on and
 * attachedToWindow is set.
 */
package com.hihonor.uikit.hwdotspageindicator.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.motionservice.R;
import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import com.hihonor.uikit.hwviewpager.widget.OnPageChangeListener;

/**
 * A row of dots under a {@link HwViewPager}: one dot per page, the current page's dot highlighted.
 * It follows the adapter's page count and the pager's page changes and can advance the pager on its
 * own (auto play), pausing while it is detached from the window.
 */
public class HwDotsPageIndicator extends View {
    private static final String TAG = "HwDotsPageIndicator";

    /**
     * Null until setViewPager is called; until then onPageCountChanged treats the current page as
     * 0.
     */
    HwViewPager viewPager;

    boolean attachedToWindow;

    boolean autoPlay;

    /**
     * Uses the main looper, so the auto-play step runs on the UI thread whichever thread schedules
     * it.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    final Runnable autoPlayRunnable = new AutoScrollTask(this);

    long autoPlayInterval;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int dotDiameter;

    private final int dotGap;

    private final int selectedColor;

    private final int unselectedColor;

    int pageCount;

    int currentPage;

    public HwDotsPageIndicator(@NonNull Context context) {
        this(context, null);
    }

    public HwDotsPageIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Resources resources = context.getResources();
        dotDiameter = resources.getDimensionPixelSize(R.dimen.hwdotspageindicator_dot_size);
        dotGap = resources.getDimensionPixelSize(R.dimen.hwdotspageindicator_dot_gap);
        selectedColor = context.getColor(R.color.hwdotspageindicator_selected);
        unselectedColor = context.getColor(R.color.hwdotspageindicator_unselected);
        // Read in milliseconds, which is the unit postDelayed expects.
        autoPlayInterval = resources.getInteger(R.integer.hwdotspageindicator_auto_play_interval);
        addOnAttachStateChangeListener(new AttachStateListener(this));
    }

    /**
     * Attaches the dots to a pager: they take its page count and current page and follow both.
     *
     * @param pager the pager, whose adapter is set
     */
    public void setViewPager(@NonNull HwViewPager pager) {
        viewPager = pager;
        HwPagerAdapter adapter = pager.getAdapter();
        // With no adapter nothing is registered, but viewPager is already stored, so
        // onPageCountChanged can still read its current item later.
        if (adapter == null) {
            Log.w(TAG, "setViewPager: the pager has no adapter");
            return;
        }
        // Each call registers a new observer and listener; earlier ones are not removed here.
        adapter.registerDataSetObserver(new AdapterObserver(this));
        pager.addOnPageChangeListener(new DotsPageListener());
        currentPage = pager.getCurrentItem();
        onPageCountChanged(adapter.getCount());
    }

    /**
     * Shows one dot per page.
     *
     * @param count the number of pages
     */
    void onPageCountChanged(int count) {
        pageCount = count;
        // Clamps the page into 0 to count - 1. With 5 pages and current item 7 it becomes 4. With
        // 0 pages, min gives -1 and max lifts it to 0, an index that is never drawn.
        currentPage = viewPager == null ? 0 : Math.max(0, Math.min(viewPager.getCurrentItem(), count - 1));
        requestLayout();
        invalidate();
    }

    /**
     * Turns auto play on or off: with it on, the pager advances one page every interval while the
     * dots are attached.
     *
     * @param enabled true to play
     */
    public void setAutoPlay(boolean enabled) {
        autoPlay = enabled;
        if (enabled && attachedToWindow) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    /**
     * Schedules the next auto-play step one interval from now.
     */
    public void startAutoPlay() {
        // Removing first keeps at most one step pending, so repeated calls restart the interval
        // instead of stacking steps.
        handler.removeCallbacks(autoPlayRunnable);
        handler.postDelayed(autoPlayRunnable, autoPlayInterval);
    }

    /**
     * Cancels the pending auto-play step.
     */
    public void stopAutoPlay() {
        handler.removeCallbacks(autoPlayRunnable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 5 dots of 8px with 6px gaps need 5 * 8 + 4 * 6 = 64px plus padding. With zero
        // pages the max keeps the gap count from going negative, leaving just the padding.
        int width = pageCount * dotDiameter + Math.max(0, pageCount - 1) * dotGap + getPaddingLeft() + getPaddingRight();
        int height = dotDiameter + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int rowWidth = pageCount * dotDiameter + Math.max(0, pageCount - 1) * dotGap;
        // The left edge of the centred row plus one radius gives the first centre. Padding is not
        // subtracted here, so the row centres in the full view width.
        float startX = (getWidth() - rowWidth) / 2.0F + dotDiameter / 2.0F;
        float centerY = getHeight() / 2.0F;
        boolean isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        for (int i = 0; i < pageCount; i++) {
            // In RTL the positions are mirrored, so page 0 draws at the right end, while the
            // colour still follows the page index.
            int slot = isRtl ? pageCount - 1 - i : i;
            paint.setColor(i == currentPage ? selectedColor : unselectedColor);
            canvas.drawCircle(startX + slot * (dotDiameter + dotGap), centerY, dotDiameter / 2.0F, paint);
        }
    }

    /**
     * Moves the highlight to the selected page.
     */
    private final class DotsPageListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
