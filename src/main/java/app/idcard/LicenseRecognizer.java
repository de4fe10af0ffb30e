/*
 * Declares how a camera bitmap and its scan rectangle become a ScanResult through a TRECAPI
 * engine: one plain recognition pass and one pass that checks card edges first.
 */
package app.idcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.idcard.TRECAPI;
import com.evrozo.android.cameraview.AlignmentFrame;
import com.evrozo.android.cameraview.ScanResult;

public interface LicenseRecognizer {
	ScanResult recognize(Bitmap bmpRect, Rect scanRect, AlignmentFrame recoMode, Context context, TRECAPI m_licenseCard, IdCardConfig config);
	/**
	 * 规则化检测识别：先检测证件边框，边框满足条件时再识别
	 */
	ScanResult recognizeAligned(Bitmap bmpRect,Rect scanRect,AlignmentFrame recoMode,Context context, TRECAPI m_licenseCard, IdCardConfig config);
}
