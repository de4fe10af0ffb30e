/*
 * Stand-in for the TR OCR engine (com.idcard), a native library that cannot be had here. It
 * recognises no image by itself: it reports the card that a test hands it with presentCard, and
 * finds nothing otherwise.
 */
package com.idcard;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.EnumMap;
import java.util.Map;

public class TRECAPIImpl {

    private static TengineID presentType;
    private static Map<TFieldID, String> presentFields = new EnumMap<>(TFieldID.class);

    private Bitmap image;

    /** What the engine reads from any image from now on; a null type: no card. */
    public static synchronized void presentCard(TengineID type, Map<TFieldID, String> fields) {
        presentType = type;
        presentFields = fields == null ? new EnumMap<TFieldID, String>(TFieldID.class) : new EnumMap<>(fields);
    }

    public TStatus TR_StartUP(Context context, String key) {
        return TStatus.TR_OK;
    }

    public String TR_GetEngineTimeKey() {
        return "";
    }

    public TStatus TR_SetSupportEngine(TengineID engine) {
        return TStatus.TR_OK;
    }

    public TStatus TR_SetParam(TParam param, int value) {
        return TStatus.TR_OK;
    }

    public TStatus TR_LoadMemBitMap(Bitmap bitmap) {
        image = bitmap;
        return TStatus.TR_OK;
    }

    /** 31 when a card lies in the margins, 0 when none does. */
    public synchronized int TR_BankJudgeExist4Margin(int left, int top, int right, int bottom) {
        return image != null && presentType != null ? 31 : 0;
    }

    public synchronized TStatus TR_RECOCR() {
        return image != null && presentType != null ? TStatus.TR_OK : TStatus.TR_FAIL;
    }

    public synchronized String TR_GetOCRFieldStringBuf(TFieldID field) {
        return presentFields.get(field);
    }

    public synchronized TengineID TR_GetCardType() {
        return presentType;
    }

    public byte[] TR_GetHeadImgBuf() {
        return new byte[0];
    }

    public TStatus TR_FreeImage() {
        image = null;
        return TStatus.TR_OK;
    }

    public TStatus TR_ClearUP() {
        return TStatus.TR_OK;
    }
}
