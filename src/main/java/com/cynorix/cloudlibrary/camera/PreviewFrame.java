/*
 * Holds one preview frame's raw bytes together with their width and height.
 */
package com.cynorix.cloudlibrary.camera;

public class PreviewFrame {

    public int width;
    public int height;

    public byte[] data;
}
