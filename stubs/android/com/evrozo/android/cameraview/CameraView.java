/*
 * Stand-in for the vendor OCR camera view (com.evrozo.android.cameraview), which cannot be had
 * here: the camera preview (android.hardware.Camera) under a finder; frames and pictures go to the listeners.
 */
package com.evrozo.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {

    private final SurfaceView preview;
    private final FinderView finderView;
    private Camera camera;
    private int cameraId;
    private CameraListeners.OnFrameBytesListener frameListener;
    private CameraListeners.OnPictureTakenListener pictureListener;
    private CameraListeners.OnCameraErrorListener errorListener;
    private CameraListeners.OnTurnCameraFailListener turnFailListener;
    private CameraListeners.OnFocusLockedListener focusListener;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new SurfaceView(context);
        finderView = new FinderView(context);
        addView(preview);
        addView(finderView);
    }

    /** Opens the camera and hands each preview frame to the frame listener. */
    public void start() {
        try {
            camera = Camera.open(cameraId);
            camera.setPreviewDisplay(preview.getHolder());
            camera.setPreviewCallback((data, frameCamera) -> {
                Camera.Size size = frameCamera.getParameters().getPreviewSize();
                if (frameListener != null) {
                    frameListener.onFrameBytes(data, size.width, size.height, getCameraRotation());
                }
            });
            camera.startPreview();
            camera.autoFocus((success, focused) -> {
                if (success && focusListener != null) {
                    focusListener.onFocusLocked();
                }
            });
        } catch (Exception e) {
            if (errorListener != null) {
                errorListener.onCameraError(e, String.valueOf(e.getMessage()));
            }
        }
    }

    public void stop() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void takePicture() {
        if (camera != null) {
            camera.takePicture(null, null, (data, pictureCamera) -> {
                if (pictureListener != null) {
                    pictureListener.onPictureTaken(BitmapFactory.decodeByteArray(data, 0, data.length), getCameraRotation());
                }
            });
        }
    }

    public void switchCamera() {
        if (Camera.getNumberOfCameras() < 2) {
            if (turnFailListener != null) {
                turnFailListener.onTurnCameraFail(new IllegalStateException("one camera"));
            }
            return;
        }
        stop();
        cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
        start();
    }

    /** 2 turns the torch on, 0 off. */
    public void setFlash(int mode) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode == 0 ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
        }
    }

    public FinderView getFinderView() {
        return finderView;
    }

    public CameraView getCameraViewImpl() {
        return this;
    }

    public int getDisplayRotation() {
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        return rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180 : rotation == Surface.ROTATION_270 ? 270 : 0;
    }

    public int getCameraRotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.orientation;
    }

    /** The finder's part of a preview frame, or of a picture. */
    public ScanRegion getScanRegion(boolean picture) {
        Size size = picture ? getPictureSize() : getPreviewSize();
        Rect frame = finderView.frame();
        float scaleX = getWidth() == 0 ? 1 : (float) size.getWidth() / getWidth();
        float scaleY = getHeight() == 0 ? 1 : (float) size.getHeight() / getHeight();
        Rect rect = getWidth() == 0 ? new Rect(0, 0, size.getWidth(), size.getHeight())
                : new Rect((int) (frame.left * scaleX), (int) (frame.top * scaleY), (int) (frame.right * scaleX), (int) (frame.bottom * scaleY));
        return new ScanRegion(rect, size);
    }

    public Size getPreviewSize() {
        Camera.Size size = camera == null ? null : camera.getParameters().getPreviewSize();
        return size == null ? new Size(0, 0) : new Size(size.width, size.height);
    }

    public Size getPictureSize() {
        Camera.Size size = camera == null ? null : camera.getParameters().getPictureSize();
        return size == null ? new Size(0, 0) : new Size(size.width, size.height);
    }

    /** Fits the preview to the finder; this stand-in always shows the whole preview. */
    public void setMakeMeasureSpec(boolean fit) {
    }

    public void setMaximumWidth(int width) {
        getLayoutParams().width = width;
    }

    public void setMaximumPreviewWidth(int width) {
        preview.getLayoutParams().width = width;
    }

    public void setOnFrameBytesListener(CameraListeners.OnFrameBytesListener listener) {
        frameListener = listener;
    }

    public void setOnPictureTakenListener(CameraListeners.OnPictureTakenListener listener) {
        pictureListener = listener;
    }

    public void setOnCameraErrorListener(CameraListeners.OnCameraErrorListener listener) {
        errorListener = listener;
    }

    public void setOnTurnCameraFailListener(CameraListeners.OnTurnCameraFailListener listener) {
        turnFailListener = listener;
    }

    public void setOnFocusLockedListener(CameraListeners.OnFocusLockedListener listener) {
        focusListener = listener;
    }
}
