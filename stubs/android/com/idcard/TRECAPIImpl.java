/*
 * Stand-in for the TR OCR engine (com.idcard), a native library that cannot be had here: the
 * engine as the capture screen makes it; see TRECAPI.
 */
package com.idcard;

public class TRECAPIImpl extends TRECAPI {
}
