/*
 * List that paints the current section's title over the top of its rows as a pinned header. The
 * title is a TextView inflated lazily and never added as a child; onLayout sizes it to the padded
 * width and dispatchDraw paints it onto the canvas after the rows. Section data comes from an
 * adapter implementing FastScrollSectionIndexer, captured in setAdapter before the superclass
 * wraps it with header rows, so layout positions must be shifted back by the header count.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.motionservice.R;

public class PinnedHeaderRecyclerView extends HeaderRecyclerView {
    private TextView sectionHeader;
    private int paddingLeft;
    private FastScrollSectionIndexer sectionAdapter;
    private int headerWidth;

    public PinnedHeaderRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.setNestedScrollingEnabled(true);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setNestedScrollingEnabled(true);
    }

    /**
     * Inflating with a null parent drops the layout root's own params, hence the params set below;
     * a root that is not a TextView leaves sectionHeader null, and inflation is retried on each
     * later layout and draw.
     */
    private void inflateHeader(Context context) {
        if (this.sectionHeader == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.hwrecyclerview_alpha_section_header,
                    null, false);
            if (view instanceof TextView) {
                this.sectionHeader = (TextView) view;
                // Full width, with height taken from alpha_header_view_height.
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                        this.getResources().getDimensionPixelOffset(R.dimen.alpha_header_view_height));
                this.sectionHeader.setLayoutParams(params);
                this.sectionHeader.setBackgroundColor(this.getResources().getColor(R.color.magic_color_bg));
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        super.dispatchDraw(canvas);
        if (this.sectionHeader == null) {
            this.inflateHeader(this.getContext());
        }

        if (this.sectionHeader != null && this.sectionAdapter != null && this.getLayoutManager() != null
                && this.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) this.getLayoutManager();
            layoutManager.findFirstVisibleItemPosition();
            this.sectionAdapter.getFastScroller();
            // The header is drawn only with a section adapter and a LinearLayoutManager; other
            // layout managers get no pinned header.
            drawPinnedHeader(canvas, layoutManager.findFirstVisibleItemPosition());
        }
    }

    /**
     * Draws the section title of the first visible row at the top, pushed up when the next
     * section starts under it. Nothing is drawn over header rows or when the row has no section.
     */
    private void drawPinnedHeader(Canvas canvas, int firstPosition) {
        int headers = getAdapter() instanceof HeaderWrapperAdapter ? ((HeaderWrapperAdapter) getAdapter()).getHeadersCount() : 0;
        // Layout positions include the wrapper's header rows; e.g. with 2 headers, first visible
        // position 5 is item 3 of the section adapter, while positions 0 and 1 go negative and
        // draw no header.
        int position = firstPosition - headers;
        Object[] sections = this.sectionAdapter.getSections();
        if (firstPosition == NO_POSITION || position < 0 || position >= ((Adapter) this.sectionAdapter).getItemCount()
                || sections == null) {
            return;
        }
        int section = this.sectionAdapter.getSectionForPosition(position);
        if (section < 0 || section >= sections.length) {
            return;
        }
        this.sectionHeader.setText(String.valueOf(sections[section]));
        this.sectionHeader.measure(MeasureSpec.makeMeasureSpec(this.headerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(this.sectionHeader.getHeight(), MeasureSpec.EXACTLY));
        this.sectionHeader.layout(0, 0, this.headerWidth, this.sectionHeader.getMeasuredHeight());
        int top = this.getPaddingTop();
        View next = this.getLayoutManager().findViewByPosition(firstPosition + 1);
        // When the next row starts a different section, the header's top is capped at that row's
        // top minus the header height. E.g. padding top 0, header 40, next row top 25 gives top
        // -15, so the header slides up as the next section arrives; with the next row at 60, top
        // stays 0.
        if (next != null && position + 1 < ((Adapter) this.sectionAdapter).getItemCount()
                && this.sectionAdapter.getSectionForPosition(position + 1) != section) {
            top = Math.min(top, next.getTop() - this.sectionHeader.getHeight());
        }
        int saveCount = canvas.save();
        canvas.translate(this.paddingLeft, top);
        this.sectionHeader.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        this.paddingLeft = this.getPaddingLeft();
        // Content width for the header; e.g. right 1080, left 0 and side paddings of 16 each give
        // 1048.
        this.headerWidth = right - left - this.paddingLeft - this.getPaddingRight();
        if (this.sectionHeader == null) {
            this.inflateHeader(this.getContext());
        }

        if (this.sectionHeader != null) {
            // The header width is forced.
            int widthSpec = MeasureSpec.makeMeasureSpec(this.headerWidth, MeasureSpec.EXACTLY);
            ViewGroup.LayoutParams layoutParams = this.sectionHeader.getLayoutParams();
            int height;
            // A positive explicit height, such as the one set in inflateHeader, is enforced
            // exactly; MATCH_PARENT, WRAP_CONTENT or missing params let the text size itself.
            if (layoutParams != null && layoutParams.height > 0) {
                height = layoutParams.height;
                height = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else {
                height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }

            this.sectionHeader.measure(widthSpec, height);
            height = this.sectionHeader.getMeasuredHeight();
            this.sectionHeader.layout(0, 0, this.headerWidth, height);
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * setAdapter.
     *
     * @param adapter RecyclerView.Adapter
     */
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Captured before super.setAdapter so the caller's adapter, not the wrapper that
        // HeaderRecyclerView installs, serves as the section source and item count.
        if (adapter instanceof FastScrollSectionIndexer) {
            this.sectionAdapter = (FastScrollSectionIndexer) adapter;
        }

        super.setAdapter(adapter);
    }

}
