/*
 * Stand-in for the vendor OCR camera view (com.evrozo.android.cameraview), which cannot be had
 * here: the layout of the camera screen, which the app ships.
 */
package com.evrozo.android.cameraview;

import com.cynorix.cloundlibrary.manager.R;

public class Layouts {
    public static final int cameraActivity = R.layout.camera_activity;
}
