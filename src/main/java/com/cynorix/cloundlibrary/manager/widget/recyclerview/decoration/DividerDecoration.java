/*
 * Reserves space under rows in getItemOffsets and paints into that space in onDraw. Both ask
 * hasDivider, so a row gets a gap exactly when it gets a line, and the line is drawn from the
 * row's bottom edge down through the gap just reserved.
 */
package com.cynorix.cloundlibrary.manager.widget.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A coloured line of the given height below each row, inset by the paddings; below the last row
 * too only when setDrawHeaderFooter(true) is set.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;
    private final int paddingLeft;
    private final int paddingRight;
    private boolean drawHeaderFooter;

    public DividerDecoration(int color, int height, int paddingLeft, int paddingRight) {
        paint.setColor(color);
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    public void setDrawHeaderFooter(boolean drawHeaderFooter) {
        this.drawHeaderFooter = drawHeaderFooter;
    }

    /**
     * A row with no adapter position, such as one being removed, gets no divider. With 5 items and
     * drawHeaderFooter false, positions 0 to 3 pass and 4 does not; with no adapter the count is
     * 0, so no row passes unless drawHeaderFooter is set.
     */
    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        return position != RecyclerView.NO_POSITION && (drawHeaderFooter || position < count - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? height : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The decoration's paddings are added to the list's own padding, e.g. list padding 16 and
        // paddingLeft 8 start the line at x=24.
        int left = parent.getPaddingLeft() + paddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - paddingRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent)) {
                // getBottom leaves out the child's translation, so the line sits at the row's
                // laid-out place.
                int top = child.getBottom();
                canvas.drawRect(left, top, right, top + height, paint);
            }
        }
    }
}
