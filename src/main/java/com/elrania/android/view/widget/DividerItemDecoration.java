/*
 * Reads the divider drawable from the theme once, in the constructor. The same getThickness value
 * then sizes both the space each item gets in getItemOffsets and the band drawn in onDraw, so the
 * line fills exactly the room reserved for it. When the theme has no listDivider, the divider is
 * null: no space is reserved and nothing is drawn.
 */
package com.elrania.android.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider (android:listDivider) to separate the items of a linear list:
 * a horizontal line under each item of a vertical list, a vertical line right of each item of a
 * horizontal list. Each item is given room for the line, which is the drawable's own thickness,
 * or 1px when the drawable has none (e.g. a plain color).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * One attribute only, so the drawable is read at index 0.
     */
    private static final int[] ATTRS = new int[]{ android.R.attr.listDivider };

    private final Drawable divider;
    private final int orientation;

    /**
     * @param orientation LinearLayoutManager.VERTICAL (1) or LinearLayoutManager.HORIZONTAL (0)
     */
    public DividerItemDecoration(Context context, int orientation) {
        // Only the two LinearLayoutManager constants are accepted. Any other value fails right
        // away instead of drawing wrongly later.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation: " + orientation);
        }
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        this.divider = a.getDrawable(0);
        // The TypedArray is recycled once the drawable is read. The drawable itself stays in the
        // field.
        a.recycle();
        this.orientation = orientation;
    }

    private int getThickness() {
        // The drawable's size along the list direction. A drawable 2px tall gives 2 in a vertical
        // list. A plain colour reports -1, so 1 is used instead.
        int size = orientation == LinearLayoutManager.VERTICAL
                ? divider.getIntrinsicHeight()
                : divider.getIntrinsicWidth();
        return size > 0 ? size : 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A theme without listDivider leaves this null. getItemOffsets then reserves no space
        // either.
        if (divider == null) {
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // The line spans the list's content width, inside its padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int thickness = getThickness();

        int childCount = parent.getChildCount();
        // Every attached child gets a line under it, the last one included.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY keeps the line on its item while the item moves or animates.
            // Example: bottom 200, bottomMargin 8, translationY 3.6 gives top 212, and with
            // thickness 1 the bounds are 212 to 213.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            divider.setBounds(left, top, right, top + thickness);
            divider.draw(c);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // The line spans the list's content height, inside its padding.
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int thickness = getThickness();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Same as the vertical case on the other axis: right edge plus rightMargin plus
            // rounded translationX.
            int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
            divider.setBounds(left, top, left + thickness, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            // No drawable means no space reserved, matching onDraw, which draws nothing.
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Room is reserved only below each item (vertical) or to its right (horizontal),
            // matching where the line is drawn.
            outRect.set(0, 0, 0, getThickness());
        } else {
            outRect.set(0, 0, getThickness(), 0);
        }
    }
}
