/*
 * Stand-in for the vendor OCR camera view (com.evrozo.android.cameraview), which cannot be had
 * here: which camera API the view uses.
 */
package com.evrozo.android.cameraview;

public class CameraSettings {

    /** The view uses android.hardware.Camera; this stand-in does whatever this says. */
    public static boolean useCamera1 = true;

    /** The first SDK level the view would use camera2 on. */
    public static int camera2MinSdk = 21;
}
