package com.cynorix.cloundlibrary.manager.base.app.log;

import android.util.Log;

/**
 * The debug log of the codes the scanner reads.
 */
public class BarcodeLogger {

    public static void log(String message) {
        Log.d("Barcode", message);
    }
}
