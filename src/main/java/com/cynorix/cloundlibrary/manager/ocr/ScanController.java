package com.cynorix.cloundlibrary.manager.ocr;

/**
 * Whether the capture screen's camera goes on handing frames to be read: a card read, or the
 * screen closed, stops it.
 */
public class ScanController {

    public ScanController(CaptureActivity activity) {
    }

    public void stop() {
        CameraManager.getInstance().stopFrames();
    }

    public void release() {
        stop();
    }
}
