package com.cynorix.cloundlibrary.manager.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cynorix.cloundlibrary.manager.deposit.DataManager;

public class CommonUtils {

    private static final long FAST_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * True for a click that comes within half a second of the previous one.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    /** A server date as yyyy-MM-dd: epoch milliseconds are formatted, text keeps its date part. */
    public static String formatDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        if (TextUtils.isDigitsOnly(date)) {
            return DateUtils.formatDate(Long.parseLong(date));
        }
        return date.length() > 10 ? date.substring(0, 10) : date;
    }

    /** True for a non-empty text of digits only. */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    /** A barcode is a number of up to twenty digits. */
    public static boolean isValidBarNumber(String barNumber) {
        return isNumeric(barNumber) && barNumber.length() <= 20;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** An ID-card number with all but its first six and last four characters hidden. */
    public static String maskIdCardNumber(String number) {
        if (TextUtils.isEmpty(number) || number.length() <= 10) {
            return number;
        }
        StringBuilder masked = new StringBuilder(number.substring(0, 6));
        for (int i = 6; i < number.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(number.substring(number.length() - 4)).toString();
    }

    /** An image path of the server as a full URL; full URLs stay as they are. */
    public static String toImageUrl(String path) {
        if (path.startsWith("http")) {
            return path;
        }
        return Uri.parse(DataManager.getInstance().baseUrl()).buildUpon().encodedPath(path).build().toString();
    }
}
