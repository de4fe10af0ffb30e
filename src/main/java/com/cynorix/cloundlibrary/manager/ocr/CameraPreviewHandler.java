/*
 * Turns each preview frame CameraManager hands over into a Bitmap and runs the screen's recognizer
 * on it, one frame at a time. The constructor asks for the first frame, and every frame with no
 * readable number asks for the next, so frames never queue up. A frame with a number has every
 * field copied into a CardInfo and goes to onScanComplete, and no further frame is asked for. quit
 * stops frames on the camera side and drops a frame message already posted.
 */
package com.cynorix.cloundlibrary.manager.ocr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.idcard.CardInfo;
import com.idcard.TFieldID;
import com.idcard.TStatus;

import java.io.ByteArrayOutputStream;

/**
 * Takes the capture screen's preview frames one at a time and has the screen's OCR engine read
 * each; the first card with a number goes to the screen, else the next frame is asked for.
 */
public class CameraPreviewHandler extends Handler {

    private final CaptureActivity activity;

    public CameraPreviewHandler(CaptureActivity activity, String imagePath) {
        super(Looper.getMainLooper());
        this.activity = activity;
        CameraManager.getInstance().requestFrame(this);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != CameraManager.FRAME) {
            return;
        }
        // arg1 and arg2 carry width and height; the NV21 bytes are compressed to a full-frame JPEG
        // at quality 100 and decoded back, since the recognizer takes a Bitmap.
        YuvImage image = new YuvImage((byte[]) msg.obj, ImageFormat.NV21, msg.arg1, msg.arg2, null);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, msg.arg1, msg.arg2), 100, jpeg);
        Bitmap frame = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        activity.recognizer.TR_LoadMemBitMap(frame);
        String number = activity.recognizer.TR_RECOCR() == TStatus.TR_OK
                ? activity.recognizer.TR_GetOCRFieldStringBuf(TFieldID.NUM) : null;
        if (number == null || number.trim().isEmpty()) {
            activity.recognizer.TR_FreeImage();
            CameraManager.getInstance().requestFrame(this);
            return;
        }
        CardInfo info = new CardInfo();
        for (TFieldID field : TFieldID.values()) {
            info.setFieldString(field, activity.recognizer.TR_GetOCRFieldStringBuf(field));
        }
        activity.recognizer.TR_FreeImage();
        activity.onScanComplete(number.trim(), frame, info);
    }

    /** Stops taking frames. */
    public void quit() {
        CameraManager.getInstance().stopFrames();
        removeMessages(CameraManager.FRAME);
    }
}
