/*
 * Stand-in for part of the JC label-printer SDK (com.melbebex.www.jcprintersdk), which no
 * registry serves; the facade JCPrintApi of the tree runs on it.
 */
package com.melbebex.www.jcprintersdk;

import android.util.Log;

/** The SDK's log, to logcat. */
public class PrintLog {
    public static void info(String tag, String method, String message) {
        Log.i(tag, method + ": " + message);
    }

    public static void debug(String tag, String method, String message) {
        Log.d(tag, method + ": " + message);
    }

    public static void error(String tag, String method, String message) {
        Log.e(tag, method + ": " + message);
    }

    public static void logException(String tag, String method, Exception e) {
        Log.e(tag, method, e);
    }
}
