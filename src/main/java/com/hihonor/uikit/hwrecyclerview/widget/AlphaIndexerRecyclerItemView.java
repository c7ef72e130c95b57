/*
 * Row layout that shrinks its selection highlight so it covers only the area below a section title
 * child. onFinishInflate looks up that child once inflation is done, and
 * adjustListItemSelectionBounds later moves the top edge of the bounds down by the child's height
 * whenever the child is visible.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hihonor.motionservice.R;

public class AlphaIndexerRecyclerItemView extends LinearLayout implements ListSelectorBoundsProvider {
    private View sectionText;

    public AlphaIndexerRecyclerItemView(Context context) {
        super(context, null, 0);
    }

    public AlphaIndexerRecyclerItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public AlphaIndexerRecyclerItemView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * ListSelectorBoundsProvider.adjustListItemSelectionBounds
     *
     * @param outRect Rect
     */
    @Override
    public void adjustListItemSelectionBounds(Rect outRect) {
        if (outRect == null) {
            return;
        }
        // A GONE or INVISIBLE title, or a layout without section_text, leaves the bounds
        // unchanged; e.g. a visible 48-pixel title turns top 0 into 48.
        if (sectionText != null && sectionText.getVisibility() == VISIBLE) {
            outRect.top += sectionText.getHeight();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.sectionText = this.findViewById(R.id.section_text);
    }
}
