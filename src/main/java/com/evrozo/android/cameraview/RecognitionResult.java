package com.evrozo.android.cameraview;

/**
 * The result of the bank card, licence, passport, social security card, ticket and parcel
 * label recognizers.
 */
public class RecognitionResult extends ScanResult {
}
