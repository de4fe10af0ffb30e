/*
 * Runs a driver-license image through the recognition engine passed in as `tr` and packs the
 * recognized fields into a `ScanResult`. Each call loads the bitmap into the engine, can save a
 * copy of it, runs OCR, reads fields while the image is still loaded, and then frees it.
 * `recognize` returns a coded result for every frame the engine loads. `recognizeAligned` first
 * checks card margins against `rect` and reports that check to the camera view. It returns null
 * unless the frame passes every gate or the engine reports a 400 status.
 */
package app.idcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.idcard.TFieldID;
import com.idcard.TRECAPI;
import com.idcard.TStatus;
import com.evrozo.android.cameraview.AlignmentFrame;
import com.evrozo.android.cameraview.Logger;
import com.evrozo.android.cameraview.ScanResult;

/**
 * 驾驶证识别策略
 */
public class DriverLicenseStrategy implements LicenseRecognizer {
    /**
     * Holds the outcome of the current call and is shared by both methods. Each method resets it
     * to null on entry, so any path that never assigns it returns null instead of a result left
     * over from an earlier frame.
     */
    ScanResult result = null;

    /**
     * Returns null only when the bitmap fails to load. Otherwise it returns a `ScanResult` with
     * code 400 (verification failed), 0 (recognition failed) or 200 (recognition complete).
     */
    @Override
    public ScanResult recognize(Bitmap bitmap, Rect rect, AlignmentFrame mCameraView, Context context, TRECAPI tr, IdCardConfig engineConfig) {
        result = null;
        // Only `TR_FAIL` counts as a load failure; any other status goes on. Once the image is
        // loaded, every branch below calls `TR_FreeImage`. The load-failure path has nothing to
        // free.
        TStatus loadBitmapState = tr.TR_LoadMemBitMap(bitmap);
        if (loadBitmapState == TStatus.TR_FAIL) {
            Logger.log("engine load bitmap faild");
        } else {
            // With no-decode on, the loaded image is saved under the output path and named by the
            // current millisecond time. For example, output path "out" gives "out/1234567.jpg".
            if (engineConfig.isNoDecode()) {
                String path = engineConfig.getOutputPath() + "/" + System.currentTimeMillis() + ".jpg";
                tr.TR_SaveImage(path);
            }
            TStatus recStatus = tr.TR_RECOCR();
            // The 400 status is tested before the generic failure branch, so it gets its own code
            // and subtitle instead of code 0.
            if (recStatus == TStatus.ERR_HTTP_RECEIVE_400) {
                result = new ScanResult();
                result.getInfo().setCode(400);
                result.getInfo().setSubtitle("信息检验失败");
                tr.TR_FreeImage();
            } else if (recStatus == null || recStatus != TStatus.TR_OK) {
                result = new ScanResult();
                result.getInfo().setCode(0);
                result.getInfo().setSubtitle("识别失败");
                tr.TR_FreeImage();
            } else {
                // Fields are read only after `TR_OK` and before `TR_FreeImage`, because they come
                // from the engine's state for the currently loaded image.
                String num = tr.TR_GetOCRFieldStringBuf(TFieldID.DL_NUM);
                String name = tr.TR_GetOCRFieldStringBuf(TFieldID.DL_NAME);
                String sex = tr.TR_GetOCRFieldStringBuf(TFieldID.DL_SEX);
                String country = tr.TR_GetOCRFieldStringBuf(TFieldID.DL_COUNTRY);
                String address = tr.TR_GetOCRFieldStringBuf(TFieldID.DL_ADDRESS);
                String birthday = tr.TR_GetOCRFieldStringBuf(TFieldID.DL_BIRTHDAY);
                String firstDate = tr.TR_GetOCRFieldStringBuf(TFieldID.DL_ISSUE_DATE);
                String cls = tr.TR_GetOCRFieldStringBuf(TFieldID.DL_CLASS);
                String validFrom = tr.TR_GetOCRFieldStringBuf(TFieldID.DL_VALIDFROM);
                String validFor = tr.TR_GetOCRFieldStringBuf(TFieldID.DL_VALIDFOR);
                String ocrInfo = tr.TR_GetOCRStringBuf();
                String jsonInfo = tr.TR_GetJsonStringBuffer();
                // The card number is the only gate. The other fields are stored even when null,
                // and an empty number still counts as success here, unlike in `recognizeAligned`.
                if (num != null) {
                    result = new ScanResult();
                    result.getInfo().setField(TFieldID.DL_NUM, num);
                    result.getInfo().setField(TFieldID.DL_NAME, name);
                    result.getInfo().setField(TFieldID.DL_SEX, sex);
                    result.getInfo().setField(TFieldID.DL_COUNTRY, country);
                    result.getInfo().setField(TFieldID.DL_ADDRESS, address);
                    result.getInfo().setField(TFieldID.DL_BIRTHDAY, birthday);
                    result.getInfo().setField(TFieldID.DL_ISSUE_DATE, firstDate);
                    result.getInfo().setField(TFieldID.DL_CLASS, cls);
                    result.getInfo().setField(TFieldID.DL_VALIDFROM, validFrom);
                    result.getInfo().setField(TFieldID.DL_VALIDFOR, validFor);
                    result.getInfo().setOcrText(ocrInfo);
                    result.getInfo().setJson(jsonInfo);
                    // The frame rectangle is stored as [left, top, right, bottom] only in
                    // landscape. For example, Rect(10, 20, 300, 200) becomes {10, 20, 300, 200}.
                    if (!engineConfig.isPortrait()) {
                        result.getInfo().setRect(new int[]{rect.left, rect.top, rect.right, rect.bottom});
                    }
                    result.setBitmap(bitmap);
                    result.getInfo().setCode(200);
                    result.getInfo().setSubtitle("识别完成");
                } else {
                    result = new ScanResult();
                    result.getInfo().setCode(0);
                    result.getInfo().setSubtitle("识别失败");
                }
                // Runs after both the success and the failure branch, so the image is released in
                // either case.
                tr.TR_FreeImage();
            }
        }
        return result;
    }

    /**
     * Returns null on load failure, on too few margins, on an OCR status other than `TR_OK`, on a
     * card-number state other than `TR_OK`, and on an empty or null number. Only the 400 status
     * and a full success produce a result.
     */
    @Override
    public ScanResult recognizeAligned(Bitmap bitmap, Rect rect, AlignmentFrame mCameraView, Context context, TRECAPI tr, IdCardConfig engineConfig) {
        result = null;
        TStatus loadBitmapState = tr.TR_LoadMemBitMap(bitmap);
        if (loadBitmapState == TStatus.TR_FAIL) {
            Logger.log("engine load bitmap faild");
        } else {
            if (engineConfig.isNoDecode()) {
                // The saved filename also encodes the rectangle. For example, Rect(10, 20, 300,
                // 200) gives "out/1234567(10_20_300_200).jpg".
                String path = engineConfig.getOutputPath() + "/" + System.currentTimeMillis() + "(" + rect.left + "_" + rect.top + "_" + rect.right + "_" + rect.bottom + ").jpg";
                tr.TR_SaveImage(path);
            }
            // The margin check result is sent to the camera view before the threshold test, so the
            // alignment lines update on every frame, including frames that skip OCR.
            int ret = tr.TR_BankJudgeExist4Margin(rect.left, rect.top, rect.right, rect.bottom);
            mCameraView.setAlignmentLine(ret);
            Logger.log("finded ret:" + ret);
            // proceed only when at least three of the four margins are detected
            if (ret == 15 || ret == 7 || ret == 11 || ret == 13) {
                TStatus recStatus = tr.TR_RECOCR();
                Logger.log("recStatus:" + recStatus);
                if (recStatus == TStatus.ERR_HTTP_RECEIVE_400) {
                    result = new ScanResult();
                    result.getInfo().setCode(400);
                    result.getInfo().setSubtitle("信息检验失败");
                    tr.TR_FreeImage();
                } else if (recStatus == null || recStatus != TStatus.TR_OK) {
                    tr.TR_FreeImage();
                } else {
                    // A second gate after OCR: the engine's card-number state must also be `TR_OK`
                    // before any field is read.
                    TStatus nmuCHeckStatus = tr.TR_GetCardNumState();
                    if (nmuCHeckStatus == null || nmuCHeckStatus != TStatus.TR_OK) {
                        tr.TR_FreeImage();
                    } else {
                        String num = tr.TR_GetOCRFieldStringBuf(TFieldID.DL_NUM);
                        String name = tr.TR_GetOCRFieldStringBuf(TFieldID.DL_NAME);
                        String sex = tr.TR_GetOCRFieldStringBuf(TFieldID.DL_SEX);
                        String country = tr.TR_GetOCRFieldStringBuf(TFieldID.DL_COUNTRY);
                        String address = tr.TR_GetOCRFieldStringBuf(TFieldID.DL_ADDRESS);
                        String birthday = tr.TR_GetOCRFieldStringBuf(TFieldID.DL_BIRTHDAY);
                        String firstDate = tr.TR_GetOCRFieldStringBuf(TFieldID.DL_ISSUE_DATE);
                        String cls = tr.TR_GetOCRFieldStringBuf(TFieldID.DL_CLASS);
                        String validFrom = tr.TR_GetOCRFieldStringBuf(TFieldID.DL_VALIDFROM);
                        String validFor = tr.TR_GetOCRFieldStringBuf(TFieldID.DL_VALIDFOR);
                        String ocrInfo = tr.TR_GetOCRStringBuf();
                        String jsonInfo = tr.TR_GetJsonStringBuffer();
                        // Both null and empty numbers are rejected. In either case `result` stays
                        // null, yet the image is still freed below.
                        if (num != null && !"".equals(num)) {
                            result = new ScanResult();
                            // The rectangle is stored regardless of orientation, unlike in
                            // `recognize`.
                            result.getInfo().setRect(new int[]{rect.left, rect.top, rect.right, rect.bottom});
                            result.getInfo().setField(TFieldID.DL_NUM, num);
                            result.getInfo().setField(TFieldID.DL_NAME, name);
                            result.getInfo().setField(TFieldID.DL_SEX, sex);
                            result.getInfo().setField(TFieldID.DL_COUNTRY, country);
                            result.getInfo().setField(TFieldID.DL_ADDRESS, address);
                            result.getInfo().setField(TFieldID.DL_BIRTHDAY, birthday);
                            result.getInfo().setField(TFieldID.DL_ISSUE_DATE, firstDate);
                            result.getInfo().setField(TFieldID.DL_CLASS, cls);
                            result.getInfo().setField(TFieldID.DL_VALIDFROM, validFrom);
                            result.getInfo().setField(TFieldID.DL_VALIDFOR, validFor);
                            result.getInfo().setOcrText(ocrInfo);
                            result.getInfo().setJson(jsonInfo);
                            result.setBitmap(bitmap);
                            result.getInfo().setCode(200);
                            result.getInfo().setSubtitle("识别完成");
                        }
                        tr.TR_FreeImage();
                    }
                }
            } else {
                // When too few margins are found, the image is freed without running OCR, and null
                // is returned.
                tr.TR_FreeImage();
            }
        }
        return result;
    }
}
