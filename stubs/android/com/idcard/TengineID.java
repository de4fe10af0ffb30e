/*
 * Stand-in for the TR OCR engine (com.idcard), a native library that cannot be had here. It
 * recognises no image by itself: it reports the card that a test hands it with presentCard, and
 * finds nothing otherwise.
 */
package com.idcard;

/** The kinds of card the engine reads. */
public enum TengineID {
    TIDCARD2, TIDCARDBACK, TIDBANK, TIDBIZLIC, TIDEEPHK, TIDJSZCARD, TIDLPR, TIDPASSPORT, TIDSSCCARD,
    TIDTICKET, TIDXSZCARD, TIDBQLABEL
}
