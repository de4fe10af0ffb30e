/*
 * Stand-in for the vendor OCR camera view (com.evrozo.android.cameraview), which cannot be had
 * here: the recognizers' log, which goes to the app's log (app.logging.LogUtil).
 */
package com.evrozo.android.cameraview;

public class LogUtil {

    public static void log(String message) {
        app.logging.LogUtil.debug("Recognizer", message);
    }
}
