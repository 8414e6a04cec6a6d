/*
 * Reserves space for dividers in getItemOffsets and paints the drawable into that space in onDraw.
 * Both methods apply the same rules, based on the divider height, the adapter position, the item
 * count, showFirst and showLast. If the two drift apart, dividers overlap rows or leave empty
 * gaps.
 */
package app.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider for a vertical list. The divider is as high as the drawable's intrinsic height and is
 * drawn between the rows; showFirst adds one above the first row and showLast one below the last.
 */
public class LinearDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final boolean showFirst;
    private final boolean showLast;

    public LinearDividerDecoration(Drawable divider) {
        this(divider, false, false);
    }

    public LinearDividerDecoration(Drawable divider, boolean showFirst, boolean showLast) {
        this.divider = divider;
        this.showFirst = showFirst;
        this.showLast = showLast;
    }

    /**
     * A drawable with no intrinsic size reports -1. That is clamped to 0, so no space is reserved
     * and nothing is drawn.
     */
    private int dividerHeight() {
        return Math.max(0, divider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int height = dividerHeight();
        int top = position == 0 && showFirst ? height : 0;
        // For example, with 5 items, positions 0 to 3 get a bottom divider, and position 4 gets
        // one only when showLast is set.
        int bottom = position < state.getItemCount() - 1 || showLast ? height : 0;
        outRect.set(0, top, 0, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int height = dividerHeight();
        if (height == 0) {
            return;
        }
        // Dividers span the list's width inside its horizontal padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (position == 0 && showFirst) {
                // The divider ends at the child's top margin, so it fills the top offset reserved
                // above.
                int bottom = child.getTop() - params.topMargin;
                divider.setBounds(left, bottom - height, right, bottom);
                divider.draw(c);
            }
            if (position < state.getItemCount() - 1 || showLast) {
                // The divider starts below the child's bottom margin, so it fills the bottom
                // offset from getItemOffsets.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(left, top, right, top + height);
                divider.draw(c);
            }
        }
    }
}
