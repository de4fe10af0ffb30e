package com.evrozo.android.cameraview;

import android.graphics.Bitmap;

import app.idcard.IdCardInfo;

/**
 * What a recognizer read from one image: the card's information, the image read, and the small
 * image cut from it (a portrait or a card).
 */
public class DecodeResult {

    private final IdCardInfo info = new IdCardInfo();
    private Bitmap bitmap;
    private Bitmap smallBitmap;

    public IdCardInfo getInfo() {
        return info;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getSmallBitmap() {
        return smallBitmap;
    }

    public void setFieldImage(Bitmap image) {
        smallBitmap = image;
    }
}
