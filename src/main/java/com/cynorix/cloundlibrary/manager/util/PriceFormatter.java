package com.cynorix.cloundlibrary.manager.util;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Money as shown and typed: two decimals, half up. Text that is not a number counts as 0.
 */
public class PriceFormatter {

    public static String format(double price) {
        return String.format(Locale.US, "%.2f", BigDecimal.valueOf(price).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    public static String format(String price) {
        return format(parseAmount(price));
    }

    public static String formatPrice(double price) {
        return format(price);
    }

    public static String formatPrice(String price) {
        return format(price);
    }

    public static String formatAmount(double amount) {
        return format(amount);
    }

    public static String formatAmount(String amount) {
        return format(amount);
    }

    /** The exact decimal sum, free of double rounding. */
    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double parseAmount(String amount) {
        try {
            return Double.parseDouble(amount.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    /** A positive amount with at most two decimals. */
    public static boolean isValidAmount(String amount) {
        return amount != null && amount.trim().matches("\\d+(\\.\\d{1,2})?") && parseAmount(amount) > 0;
    }
}
