/*
 * Reserves height pixels below every row and paints that gap as a light grey bar spanning the
 * list's width inside its side padding.
 */
package com.cynorix.cloundlibrary.manager.ui.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of the given height in pixels under each row of a list.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;

    public DividerItemDecoration(Context context, int height) {
        this.height = height;
        paint.setColor(0xFFD0D0D0);
    }

    @Override
    public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so rows are pushed apart by exactly the bar's height; for
        // example, a height of 2 gives each row a 2 px gap beneath it.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View row = parent.getChildAt(i);
            canvas.drawRect(parent.getPaddingLeft(), row.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    row.getBottom() + height, paint);
        }
    }
}
