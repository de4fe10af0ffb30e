package com.cynorix.cloudlibrary.zbar;

// Symbol modifier flags
public class Modifier {
    /**
     * Modifier constants only; the class has no state or behaviour.
     */
    public static final int GS1 = 0;
    public static final int AIM = 1;
}
