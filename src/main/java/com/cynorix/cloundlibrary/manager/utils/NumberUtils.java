package com.cynorix.cloundlibrary.manager.utils;

import java.math.BigDecimal;

public class NumberUtils {

    /** The value rounded half up to the given number of decimals. */
    public static double round(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
