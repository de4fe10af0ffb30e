/*
 * Stand-in for the vendor OCR camera view (com.evrozo.android.cameraview), which cannot be had
 * here: the ids of the camera screen's views.
 */
package com.evrozo.android.cameraview;

import com.cynorix.cloundlibrary.manager.R;

public class ViewIds {
    public static final int cameraView = R.id.camera_view;
    public static final int focusView = R.id.camera_focus;
    public static final int takeButton = R.id.camera_take;
    public static final int switchCameraButton = R.id.camera_switch;
    public static final int backButton = R.id.camera_back;
    public static final int flashButton = R.id.camera_flash;
    public static final int modeButton = R.id.camera_mode;
}
