package com.cynorix.cloudlibrary.zbar;

/**
 * One decoded barcode: its ZBar type number and its text. The symbols of one scan form a chain.
 */
public class Symbol {
    public static final int NONE = 0;
    public static final int EAN8 = 8;
    public static final int UPCE = 9;
    public static final int ISBN10 = 10;
    public static final int UPCA = 12;
    public static final int EAN13 = 13;
    public static final int ISBN13 = 14;
    public static final int I25 = 25;
    public static final int CODABAR = 38;
    public static final int CODE39 = 39;
    public static final int PDF417 = 57;
    public static final int QRCODE = 64;
    public static final int CODE93 = 93;
    public static final int CODE128 = 128;

    private final int type;
    private final String data;
    private final Symbol next;

    Symbol(int type, String data, Symbol next) {
        this.type = type;
        this.data = data;
        this.next = next;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    /** The following symbol of the same scan, or null. */
    Symbol next() {
        return next;
    }
}
