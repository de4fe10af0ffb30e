/*
 * Stand-in for the vendor OCR camera view (com.evrozo.android.cameraview), which cannot be had
 * here: the view's log, which goes to the app's log (app.logging.LogUtil).
 */
package com.evrozo.android.cameraview;

public class Logger {

    private static String tag = "CameraView";
    private static boolean enabled = true;

    /** Logs from now on when the first flag is set; the second asks for a log file, which this stand-in does not keep. */
    public static void configure(boolean log, boolean file) {
        enabled = log;
    }

    public static void setTag(String name) {
        tag = name;
    }

    public static void info(String message) {
        if (enabled) {
            app.logging.LogUtil.info(tag, message);
        }
    }

    public static void debug(String message) {
        if (enabled) {
            app.logging.LogUtil.debug(tag, message);
        }
    }

    public static void warn(String message) {
        if (enabled) {
            app.logging.LogUtil.warn(tag, message);
        }
    }

    public static void error(String message) {
        if (enabled) {
            app.logging.LogUtil.error(tag, message);
        }
    }

    public static void log(String message) {
        debug(message);
    }
}
