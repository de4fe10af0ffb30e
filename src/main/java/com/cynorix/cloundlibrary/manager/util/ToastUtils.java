/*
 * Every method ends in one short toast on the application context, so no activity is needed.
 */
package com.cynorix.cloundlibrary.manager.util;

import android.widget.Toast;

import com.cynorix.cloundlibrary.manager.application.CloundLibraryMangerApplication;

/**
 * Short toasts over the application context; the four names are one call.
 */
public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(CloundLibraryMangerApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        // Resolves the string resource first, then shows it like any text.
        show(CloundLibraryMangerApplication.getInstance().getString(resId));
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showTip(String msg) {
        show(msg);
    }

    public static void showMessage(String msg) {
        show(msg);
    }
}
