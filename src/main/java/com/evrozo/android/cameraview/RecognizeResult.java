package com.evrozo.android.cameraview;

/**
 * The result of the ID-card and plate recognizers.
 */
public class RecognizeResult extends ScanResult {
}
