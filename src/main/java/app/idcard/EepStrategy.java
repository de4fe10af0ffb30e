/*
 * Runs a pass-document image through the recognition engine `tr` and packs its fields into a
 * `ScanResult`. Both methods load the bitmap, can save a copy, run OCR, read fields while the
 * image is loaded, and then free it. `recognize` returns a coded result for any frame the engine
 * loads. `recognizeAligned` first checks card margins against `rect` and reports them to the
 * camera view, and it yields a result only on a 400 status or a complete read.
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
 * 通行证识别策略
 */
public class EepStrategy implements LicenseRecognizer {
    /**
     * Holds the outcome of the current call and is reset to null on entry by both methods. A path
     * that never assigns it therefore returns null rather than an earlier frame's result.
     */
    ScanResult result = null;

    /**
     * Returns null only if the bitmap fails to load. Otherwise it returns code 400, 0 or 200 with
     * the matching subtitle.
     */
    @Override
    public ScanResult recognize(Bitmap bitmap, Rect rect, AlignmentFrame mCameraView, Context context, TRECAPI tr, IdCardConfig engineConfig) {
        result = null;
        TStatus loadBitmapState = tr.TR_LoadMemBitMap(bitmap);
        if (loadBitmapState == TStatus.TR_FAIL) {
            Logger.log("engine load bitmap faild");
        } else {
            // Saves the loaded image as "<outputPath>/<millis>.jpg" when no-decode is on. For
            // example, output path "out" gives "out/1234567.jpg".
            if (engineConfig.isNoDecode()) {
                String path = engineConfig.getOutputPath() + "/" + System.currentTimeMillis() + ".jpg";
                tr.TR_SaveImage(path);
            }
            TStatus recStatus = tr.TR_RECOCR();
            // The 400 status is checked before the generic failure, so it keeps its own code
            // instead of falling into code 0.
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
                // Fields must be read before `TR_FreeImage`, since they come from the engine's
                // state for the loaded image.
                String num = tr.TR_GetOCRFieldStringBuf(TFieldID.EEP_NUM);
                String name = tr.TR_GetOCRFieldStringBuf(TFieldID.EEP_NAME);
                String birth = tr.TR_GetOCRFieldStringBuf(TFieldID.EEP_BIRTH);
                String sex = tr.TR_GetOCRFieldStringBuf(TFieldID.EEP_SEX);
                String period = tr.TR_GetOCRFieldStringBuf(TFieldID.EEP_PERIOD);
                String placeIssue = tr.TR_GetOCRFieldStringBuf(TFieldID.EEP_PLACE_ISSUE);
                String machineRcode = tr.TR_GetOCRFieldStringBuf(TFieldID.EEP_MACHINE_RCODE);
                String ocrInfo = tr.TR_GetOCRStringBuf();
                String jsonInfo = tr.TR_GetJsonStringBuffer();
                // Only a null number fails here. An empty string is accepted, and the other fields
                // are stored even if null.
                if (num != null) {
                    result = new ScanResult();
                    result.getInfo().setField(TFieldID.EEP_NUM, num);
                    result.getInfo().setField(TFieldID.EEP_NAME, name);
                    result.getInfo().setField(TFieldID.EEP_BIRTH, birth);
                    result.getInfo().setField(TFieldID.EEP_SEX, sex);
                    result.getInfo().setField(TFieldID.EEP_PERIOD, period);
                    result.getInfo().setField(TFieldID.EEP_PLACE_ISSUE, placeIssue);
                    result.getInfo().setField(TFieldID.EEP_MACHINE_RCODE, machineRcode);
                    result.getInfo().setOcrText(ocrInfo);
                    result.getInfo().setJson(jsonInfo);
                    // The rectangle is stored only in landscape, as [left, top, right, bottom].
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
                // Runs after both the success and the failure branch.
                tr.TR_FreeImage();
            }
        }
        return result;
    }

    /**
     * Returns null on load failure, on too few margins, on a `TR_FAIL` card-number state, on an
     * OCR status other than `TR_OK`, and on a null number.
     */
    @Override
    public ScanResult recognizeAligned(Bitmap bitmap, Rect rect, AlignmentFrame mCameraView, Context context, TRECAPI tr, IdCardConfig engineConfig) {
        result = null;
        TStatus loadBitmapState = tr.TR_LoadMemBitMap(bitmap);
        if (loadBitmapState == TStatus.TR_FAIL) {
            Logger.log("engine load bitmap faild");
        } else {
            if (engineConfig.isNoDecode()) {
                String path = engineConfig.getOutputPath() + "/" + System.currentTimeMillis() + "(" + rect.left + "_" + rect.top + "_" + rect.right + "_" + rect.bottom + ").jpg";
                tr.TR_SaveImage(path);
            }
            // The margin result reaches the camera view before the threshold test, so the
            // alignment lines update on every frame.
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
                } else {
                    // The card-number state is queried for every status except 400, even when OCR
                    // did not return `TR_OK`. Only an explicit `TR_FAIL` stops here, so a null
                    // state or another status passes on.
                    TStatus nmuCHeckStatus = tr.TR_GetCardNumState();
                    if (nmuCHeckStatus == TStatus.TR_FAIL) {
                        Logger.log("status check faild");
                        tr.TR_FreeImage();
                    } else {
                        // The OCR status is tested after the number state. A status other than
                        // `TR_OK` leaves `result` null, and the image is freed below.
                        if (recStatus != null && recStatus == TStatus.TR_OK) {
                            String num = tr.TR_GetOCRFieldStringBuf(TFieldID.EEP_NUM);
                            String name = tr.TR_GetOCRFieldStringBuf(TFieldID.EEP_NAME);
                            String birth = tr.TR_GetOCRFieldStringBuf(TFieldID.EEP_BIRTH);
                            String sex = tr.TR_GetOCRFieldStringBuf(TFieldID.EEP_SEX);
                            String period = tr.TR_GetOCRFieldStringBuf(TFieldID.EEP_PERIOD);
                            String placeIssue = tr.TR_GetOCRFieldStringBuf(TFieldID.EEP_PLACE_ISSUE);
                            String machineRcode = tr.TR_GetOCRFieldStringBuf(TFieldID.EEP_MACHINE_RCODE);
                            String ocrInfo = tr.TR_GetOCRStringBuf();
                            String jsonInfo = tr.TR_GetJsonStringBuffer();
                            // Only null is rejected, so an empty number counts as success, unlike
                            // the driver-license aligned path.
                            if (num != null) {
                                result = new ScanResult();
                                // The rectangle is stored regardless of orientation here.
                                result.getInfo().setRect(new int[]{rect.left, rect.top, rect.right, rect.bottom});
                                result.getInfo().setField(TFieldID.EEP_NUM, num);
                                result.getInfo().setField(TFieldID.EEP_NAME, name);
                                result.getInfo().setField(TFieldID.EEP_BIRTH, birth);
                                result.getInfo().setField(TFieldID.EEP_SEX, sex);
                                result.getInfo().setField(TFieldID.EEP_PERIOD, period);
                                result.getInfo().setField(TFieldID.EEP_PLACE_ISSUE, placeIssue);
                                result.getInfo().setField(TFieldID.EEP_MACHINE_RCODE, machineRcode);
                                result.getInfo().setOcrText(ocrInfo);
                                result.getInfo().setJson(jsonInfo);
                                result.setBitmap(bitmap);
                                result.getInfo().setCode(200);
                                result.getInfo().setSubtitle("识别完成");
                            }
                        }
                        tr.TR_FreeImage();
                    }
                }
            } else {
                // With too few margins, the image is freed without OCR, and null is returned.
                tr.TR_FreeImage();
            }
        }
        return result;
    }
}
