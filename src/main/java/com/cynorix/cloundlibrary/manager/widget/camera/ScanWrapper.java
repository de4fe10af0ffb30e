package com.cynorix.cloundlibrary.manager.widget.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.cynorix.cloudlibrary.camera.CameraScanner;
import com.cynorix.cloudlibrary.camera.FramingRectProvider;
import com.cynorix.cloudlibrary.camera.IdCardInfo;
import com.cynorix.cloudlibrary.camera.ResultCallback;

import java.io.IOException;

/**
 * The camera preview of the scan screens. While scanning, every preview frame goes to a
 * CameraScanner, which reads barcodes in the framing rectangle (and, when asked, ID cards); a code
 * read is handed to the scan callback on the main thread.
 */
public class ScanWrapper extends FrameLayout implements SurfaceHolder.Callback, FramingRectProvider {

    private final SurfaceView surfaceView;
    private Camera camera;
    private CameraScanner scanner;
    private ResultCallback scanCallback;
    private boolean surfaceReady;
    private boolean lightOn;
    private boolean readIdCards;
    private boolean scanning;
    private boolean idCardTurn;
    private IdCardInfo lastIdCard;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && scanCallback != null) {
                scanCallback.onResult((String) msg.obj);
            } else if (msg.what == 1 && scanCallback != null && ((IdCardInfo) msg.obj).number != null) {
                lastIdCard = (IdCardInfo) msg.obj;
                scanCallback.onResult(lastIdCard.number.trim());
            }
        }
    };

    public ScanWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    public void setScanCallback(ResultCallback callback) {
        scanCallback = callback;
    }

    /**
     * Reads ID cards as well, set before openCamera: preview frames then take turns between
     * barcodes and the ID-card engine, and a card's number goes to the scan callback.
     */
    public void setReadIdCards(boolean readIdCards) {
        this.readIdCards = readIdCards;
    }

    /** The ID card read last, whose number went to the scan callback, or null. */
    public IdCardInfo getLastIdCard() {
        return lastIdCard;
    }

    /** Opens the camera and starts the preview and the scanning; a camera in use is left alone. */
    public void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            return;
        }
        scanner = new CameraScanner(getContext(), handler, readIdCards);
        camera.setPreviewCallback(!readIdCards ? scanner : (data, frameCamera) -> {
            if (scanning) {
                idCardTurn = !idCardTurn;
                if (idCardTurn) {
                    scanner.startIdCardScan();
                } else {
                    scanner.startBarcodeScan(getFramingRect());
                }
            }
            scanner.onPreviewFrame(data, frameCamera);
        });
        startPreview();
        startPreviewScan();
    }

    private void startPreview() {
        if (camera != null && surfaceReady) {
            try {
                camera.setPreviewDisplay(surfaceView.getHolder());
            } catch (IOException e) {
                return;
            }
            camera.startPreview();
        }
    }

    public void startPreviewScan() {
        scanning = true;
        if (scanner != null) {
            scanner.startBarcodeScan(getFramingRect());
        }
    }

    public void pausePreviewScan() {
        scanning = false;
        if (scanner != null) {
            scanner.stopScan();
        }
    }

    public void releaseCamera() {
        pausePreviewScan();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            scanner = null;
        }
        lightOn = false;
    }

    /** Switches the torch on or off. */
    public void turnLight() {
        if (camera != null) {
            lightOn = !lightOn;
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(lightOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    /** The middle of the preview frame, three quarters wide and half high, in frame pixels. */
    @Override
    public Rect getFramingRect() {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width * 3 / 4;
        int height = size.height / 2;
        int left = (size.width - width) / 2;
        int top = (size.height - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
