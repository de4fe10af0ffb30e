package com.cynorix.cloundlibrary.manager.ocr;

import android.app.Application;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The camera of the capture screen: opened on the screen's surface, it hands preview frames to a
 * handler, one at a time while they are asked for.
 */
public class CameraManager {

    /** The message of a frame: its bytes (NV21) in obj, its width and height in arg1 and arg2. */
    public static final int FRAME = 1;

    private static CameraManager instance;

    private Camera camera;
    private Handler frames;

    public static synchronized void init(Application application) {
        if (instance == null) {
            instance = new CameraManager();
        }
    }

    public static synchronized CameraManager getInstance() {
        init(null);
        return instance;
    }

    /** Opens the camera and starts its preview on the surface; a camera open already is kept. */
    public synchronized void open(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
        }
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    public synchronized Camera getCamera() {
        return camera;
    }

    /** The next preview frame goes to the handler, and the one after it when it asks again. */
    public synchronized void requestFrame(Handler handler) {
        frames = handler;
        if (camera != null) {
            camera.setOneShotPreviewCallback((data, frameCamera) -> {
                Camera.Size size = frameCamera.getParameters().getPreviewSize();
                Handler target = frames;
                if (target != null) {
                    target.obtainMessage(FRAME, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }

    /** No more frames go to a handler. */
    public synchronized void stopFrames() {
        frames = null;
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
        }
    }

    public synchronized void close() {
        stopFrames();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void release() {
        close();
    }
}
