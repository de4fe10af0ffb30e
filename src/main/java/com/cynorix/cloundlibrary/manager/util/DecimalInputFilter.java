package com.cynorix.cloundlibrary.manager.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets through only what keeps the field a decimal with at most two places; with signed, a
 * leading minus too.
 */
public class DecimalInputFilter implements InputFilter {

    private final String pattern;

    public DecimalInputFilter(boolean signed) {
        pattern = (signed ? "-?" : "") + "\\d*(\\.\\d{0,2})?";
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        return result.matches(pattern) ? null : "";
    }
}
