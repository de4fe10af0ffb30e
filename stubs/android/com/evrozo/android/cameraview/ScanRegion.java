/*
 * Stand-in for the vendor OCR camera view (com.evrozo.android.cameraview), which cannot be had
 * here: the part of a frame the finder covers.
 */
package com.evrozo.android.cameraview;

import android.graphics.Rect;
import android.util.Size;

public class ScanRegion {

    private final Rect rect;
    private final Size size;

    public ScanRegion(Rect rect, Size size) {
        this.rect = rect;
        this.size = size;
    }

    /** The finder, in the frame's pixels. */
    public Rect getRect() {
        return rect;
    }

    /** The frame. */
    public Size getSize() {
        return size;
    }
}
