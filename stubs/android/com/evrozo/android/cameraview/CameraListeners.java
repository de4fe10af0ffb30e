/*
 * Stand-in for the vendor OCR camera view (com.evrozo.android.cameraview), which cannot be had
 * here: the listeners of the camera view.
 */
package com.evrozo.android.cameraview;

import android.graphics.Bitmap;

public class CameraListeners {

    public interface OnFocusLockedListener {
        void onFocusLocked();
    }

    public interface OnTurnCameraFailListener {
        void onTurnCameraFail(Exception e);
    }

    public interface OnCameraErrorListener {
        void onCameraError(Exception e, String message);
    }

    public interface OnPictureTakenListener {
        void onPictureTaken(Bitmap bitmap, int degree);
    }

    /** A preview frame in NV21. */
    public interface OnFrameBytesListener {
        void onFrameBytes(byte[] data, int width, int height, int orientation);
    }
}
