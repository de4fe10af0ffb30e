/*
 * Reads a string from a Bundle, returning null when the bundle is null or the lookup throws; a
 * thrown exception is logged through LogUtil.
 */
package app.logging;

import android.os.Bundle;

public final class IntentUtil {
    public static String getStringExtra(Bundle bundle, String name) {
        if (bundle == null)
            return null;
        try {
            return bundle.getString(name);
        } catch (Exception e) {
            LogUtil.error("MicroMsg.IntentUtil", "getStringExtra exception:" + e.getMessage());
        }
        return null;
    }
}
