/*
 * Converts dp to pixels with the system density: for example, 10 dp at density 2.75 gives 27.5,
 * rounded to 28.
 */
package com.cynorix.cloundlibrary.manager.util;

import android.content.res.Resources;

public class DensityUtils {

    public static int dipToPx(float dip) {
        return Math.round(dip * Resources.getSystem().getDisplayMetrics().density);
    }
}
