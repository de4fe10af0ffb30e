/*
 * Static logging front that sends each level to android.util.Log unless a delegate is present, in
 * which case the call goes to the delegate instead.
 */
package app.logging;

import android.util.Log;

public class LogUtil {

    /**
     * Nothing in this class assigns delegate, so here it stays null and every call falls through
     * to Log.
     */
    private static LogDelegate delegate;

    public static void debug(String tag, String message) {
        if (delegate == null) {
            Log.d(tag, message);
        } else
            delegate.debug(tag, message);
    }

    public static void error(String tag, String message) {
        if (delegate == null) {
            Log.e(tag, message);
        } else {
            delegate.error(tag, message);
        }
    }

    public static void info(String tag, String message) {
        if (delegate == null) {
            Log.i(tag, message);
        } else {
            delegate.info(tag, message);
        }
    }

    public static void warn(String tag, String message) {
        if (delegate == null) {
            Log.w(tag, message);
        } else {
            delegate.warn(tag, message);
        }
    }

}
