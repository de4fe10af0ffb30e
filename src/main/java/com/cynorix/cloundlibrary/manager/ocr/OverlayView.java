package com.cynorix.cloundlibrary.manager.ocr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The frame the ID card is held in, drawn over the camera preview.
 */
public class OverlayView extends View {

    private final Paint paint = new Paint();

    public OverlayView(Context context) {
        super(context);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An ID card is 85.6 by 54 mm.
        setMeasuredDimension(width, width * 54 / 86);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(8, 8, getWidth() - 8, getHeight() - 8, paint);
    }

    public void drawOverlay() {
        invalidate();
    }
}
