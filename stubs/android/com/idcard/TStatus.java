/*
 * Stand-in for the TR OCR engine (com.idcard), a native library that cannot be had here. It
 * recognises no image by itself: it reports the card that a test hands it with presentCard, and
 * finds nothing otherwise.
 */
package com.idcard;

public enum TStatus {
    TR_OK, TR_FAIL, TR_TIME_OUT, TR_BUILD_ERR, TR_ENGINE_ERROR, ERR_HTTP_RECEIVE_400
}
