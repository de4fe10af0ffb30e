/*
 * Stand-in for the TR OCR engine (com.idcard), a native library that cannot be had here. It
 * recognises no image by itself: it reports the card that a test hands it with presentCard, and
 * finds nothing otherwise.
 */
package com.idcard;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

/** The engine; a configuration that is passed on holds it, so it is serializable. */
public class TRECAPI implements Serializable {

    private static TengineID presentType;
    private static Map<TFieldID, String> presentFields = new EnumMap<>(TFieldID.class);

    private transient Bitmap image;
    private final Map<TParam, Integer> params = new EnumMap<>(TParam.class);
    private int fieldImageSize;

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
        params.put(param, value);
        return TStatus.TR_OK;
    }

    public int TR_GetParam(TParam param) {
        return params.containsKey(param) ? params.get(param) : 0;
    }

    /** The engine's licence: this one is a trial. */
    public String TR_GetUseTimeString() {
        return "试用版本";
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

    /** TR_OK while a card is before the engine. */
    public synchronized TStatus TR_GetCardNumState() {
        return presentType != null ? TStatus.TR_OK : TStatus.TR_FAIL;
    }

    /** Each field read, one "FIELD:value" line each. */
    public synchronized String TR_GetOCRStringBuf() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<TFieldID, String> field : presentFields.entrySet()) {
            text.append(field.getKey()).append(':').append(field.getValue()).append('\n');
        }
        return text.toString();
    }

    /** Each field read, as a JSON object of field names. */
    public synchronized String TR_GetJsonStringBuffer() {
        java.util.Map<String, String> named = new java.util.HashMap<>();
        for (Map.Entry<TFieldID, String> field : presentFields.entrySet()) {
            named.put(field.getKey().name(), field.getValue());
        }
        return new org.json.JSONObject(named).toString();
    }

    /** Writes the image loaded to the path as a JPEG. */
    public TStatus TR_SaveImage(String path) {
        try (FileOutputStream file = new FileOutputStream(path)) {
            return image != null && image.compress(Bitmap.CompressFormat.JPEG, 90, file) ? TStatus.TR_OK : TStatus.TR_FAIL;
        } catch (IOException e) {
            return TStatus.TR_FAIL;
        }
    }

    /** The image loaded, as a JPEG: the engine crops no field out of it. */
    public byte[] TR_GetFieldImage(TFieldID field) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        if (image != null) {
            image.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        }
        fieldImageSize = jpeg.size();
        return jpeg.toByteArray();
    }

    /** The length of the field image given last. */
    public int TR_GetFieldImageSize() {
        return fieldImageSize;
    }

    public byte[] TR_GetHeadImgBuf() {
        return new byte[0];
    }

    public int TR_GetHeadImgBufSize() {
        return 0;
    }

    public TStatus TR_FreeImage() {
        image = null;
        return TStatus.TR_OK;
    }

    public TStatus TR_ClearUP() {
        return TStatus.TR_OK;
    }
}
