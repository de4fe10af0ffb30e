/*
 * Draws divider lines between RecyclerView items using the theme's android.R.attr.listDivider
 * drawable. getItemOffsets reserves space after every item: below it for a vertical list, to its
 * right for a horizontal one. onDraw then paints the drawable into that space by calling
 * drawHorizontal or drawVertical. The orientation must be LinearLayoutManager.HORIZONTAL or
 * VERTICAL, which setOrientation enforces.
 */
package com.cynorix.cloundlibrary.manager.base.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * recyclerView divider
 */

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * One-element attribute list, so the drawable is read from index 0 of the TypedArray.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private int orientation;
    private Drawable divider;

    public DividerItemDecoration(Context context, int orientation) {
        //获取分割线
        final TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
        divider = typedArray.getDrawable(0);
        // The TypedArray must be recycled once read; the drawable taken from it stays usable.
        typedArray.recycle();
        setOrientation(orientation);
    }

    /**
     * 绘制竖线
     * @param c RecyclerView Canvas
     * @param parent RecyclerView
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        // The line runs the parent's full height inside its top and bottom padding.
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts just past the child's right edge plus its right margin and is as
            // wide as the drawable's intrinsic width. For example, a child ending at x=200 with
            // margin 8 and a 2px drawable gets bounds 208 to 210.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * 绘制横线
     * @param c RecyclerView Canvas
     * @param parent RecyclerView
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        // The line runs the parent's full width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView recyclerView = new RecyclerView(parent.getContext());
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line sits under the child's bottom plus its bottom margin and is as tall as the
            // drawable's intrinsic height. For example, a child ending at y=300 with margin 0 and
            // a 1px drawable gets top 300 and bottom 301.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }


    public void setOrientation(int orientation) {
        // The check runs before the assignment, so a rejected value leaves the previous
        // orientation in place.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }


    /**
     * 获取分割线尺寸
     * @param outRect Rect
     * @param itemPosition int
     * @param parent RecyclerView
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Every item, including the last, gets the same offset. The offset is the drawable's
        // intrinsic size, so the space matches what the draw methods paint.
        if (orientation == LinearLayoutManager.VERTICAL) { //绘制横线
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else { //绘制竖线
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {

        // A vertical list needs horizontal lines between its rows, and a horizontal list needs
        // vertical ones, so the method names are crossed on purpose.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }

    }


}
