/*
 * Holds two setting numbers for ImageScanner.setConfig, whose body is empty, so they change
 * nothing.
 */
package com.cynorix.cloudlibrary.zbar;

/** Scanner settings. */
public class Config {
    public static final int X_DENSITY = 256;
    public static final int Y_DENSITY = 257;
}
