package com.evrozo.android.cameraview;

/**
 * The result a recognizer answers.
 */
public class ScanResult extends DecodeResult {
}
