package com.cynorix.cloudlibrary.zbar;

public final class R {
    private R() {}
}
