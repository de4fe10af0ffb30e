package com.cynorix.cloudlibrary.zbar;

/**
 * A grey image to scan: width × height bytes of luminance ("Y800", the Y plane of an NV21 camera
 * frame), and the part of it to look at.
 */
public class Image {
    final int width;
    final int height;
    byte[] data;
    int cropX, cropY, cropWidth, cropHeight;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        setCrop(0, 0, width, height);
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setCrop(int x, int y, int w, int h) {
        cropX = x;
        cropY = y;
        cropWidth = w;
        cropHeight = h;
    }
}
