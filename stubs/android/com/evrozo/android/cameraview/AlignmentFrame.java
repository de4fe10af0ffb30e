/*
 * Stand-in for the vendor OCR camera view (com.evrozo.android.cameraview), which cannot be had
 * here: the frame of the view finder that a recognizer lines a card up in.
 */
package com.evrozo.android.cameraview;

public interface AlignmentFrame {
    /** The card edges found, one bit each. */
    void setAlignmentLine(int edges);

    void setDetectTip(int detected);
}
