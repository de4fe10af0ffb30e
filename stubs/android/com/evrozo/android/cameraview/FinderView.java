/*
 * Stand-in for the vendor OCR camera view (com.evrozo.android.cameraview), which cannot be had
 * here: the finder over the preview: a frame in percentages of the view, the tip under it, and the card edges found.
 */
package com.evrozo.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Size;
import android.view.View;

public class FinderView extends View implements AlignmentFrame {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int centerX = 50, centerY = 50, portraitWidth = 85, portraitHeight = 63, landscapeWidth = 66, landscapeHeight = 63;
    private String tip = "";
    private int edges;
    private int scanLineColor = Color.GREEN;
    private boolean showScanLine, versionTip;

    public FinderView(Context context) {
        super(context);
    }

    public void setTipText(String tip) {
        this.tip = tip;
        invalidate();
    }

    public void setRectCenterXPercent(int percent) {
        centerX = percent;
    }

    public void setRectCenterYPercent(int percent) {
        centerY = percent;
    }

    public void setRectPortraitWidthPercent(int percent) {
        portraitWidth = percent;
    }

    public void setRectPortraitHeightPercentByWidth(int percent) {
        portraitHeight = percent;
    }

    public void setRectLandscapeWidthPercent(int percent) {
        landscapeWidth = percent;
    }

    public void setRectLandscapeHeightPercentByWidth(int percent) {
        landscapeHeight = percent;
    }

    @Override
    public void setAlignmentLine(int edges) {
        this.edges = edges;
        postInvalidate();
    }

    @Override
    public void setDetectTip(int detected) {
        postInvalidate();
    }

    /** The decoded image, like the about info, the finder in the photo and the photo sizes below: overlays this stand-in does not draw. */
    public void setDecodeBitmap(Bitmap bitmap) {
    }

    public void setmIsShowScanLine(boolean show) {
        showScanLine = show;
    }

    public void setmScanLineColor(int color) {
        scanLineColor = color;
    }

    /** Tells the engine is not licensed. */
    public void setVersionTip(boolean show) {
        versionTip = show;
    }

    public void setShowAboutInfo(boolean show) {
    }

    public void setScanRectInPhoto(Rect rect) {
    }

    public void setScanPhotoSize(Size size) {
    }

    public void setTakePhotoSize(Size size) {
    }

    /** The frame, in the view's pixels. */
    Rect frame() {
        boolean portrait = getHeight() >= getWidth();
        int width = getWidth() * (portrait ? portraitWidth : landscapeWidth) / 100;
        int height = width * (portrait ? portraitHeight : landscapeHeight) / 100;
        int x = getWidth() * centerX / 100, y = getHeight() * centerY / 100;
        return new Rect(x - width / 2, y - height / 2, x + width / 2, y + height / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = frame();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(edges == 0x1f ? Color.GREEN : Color.WHITE);
        canvas.drawRect(frame, paint);
        if (showScanLine) {
            paint.setColor(scanLineColor);
            canvas.drawLine(frame.left, frame.centerY(), frame.right, frame.centerY(), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(36);
        canvas.drawText(versionTip ? tip + "（未授权）" : tip, frame.left, frame.bottom + 48, paint);
    }
}
