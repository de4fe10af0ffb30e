package com.cynorix.cloundlibrary.manager.util;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows lower-case letters as capitals; the text itself is left as typed.
 */
public class MaskTransformationMethod extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
