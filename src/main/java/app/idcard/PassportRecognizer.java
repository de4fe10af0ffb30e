/*
 * Reads passport fields from a camera bitmap with the TRECAPI engine and packs them into a
 * RecognitionResult. Both entry points follow one sequence: load the bitmap, optionally save it to
 * disk, run TR_RECOCR, read each passport field, then call TR_FreeImage. recognizeAligned first
 * asks the engine to check the given rectangle, passes that value to the AlignmentFrame, and runs
 * OCR only for four accepted values. Both methods write to and return the shared result field,
 * which each call resets to null first.
 */
package app.idcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.idcard.TFieldID;
import com.idcard.TRECAPI;
import com.idcard.TStatus;
import com.evrozo.android.cameraview.AlignmentFrame;
import com.evrozo.android.cameraview.LogUtil;
import com.evrozo.android.cameraview.RecognitionResult;

public class PassportRecognizer implements LicenseRecognizer {
    /**
     * Returns null only when the engine fails to load the bitmap; otherwise the result code is 400
     * on ERR_HTTP_RECEIVE_400, 200 when both passport number and name were read, and 0 for any
     * other outcome.
     */
    @Override
    public RecognitionResult recognize(Bitmap bitmap, Rect rect, AlignmentFrame cameraView, Context context, TRECAPI engine, IdCardConfig idCardConfig) {
        // Clears the previous call's outcome so a failed load returns null, not a stale result.
        result = null;
        TStatus status = engine.TR_LoadMemBitMap(bitmap);
        if(status == TStatus.TR_FAIL) {
            // This path skips TR_FreeImage and leaves result null.
            LogUtil.log("engine load bitmap faild");
        } else {
            // With noDecode set, the loaded image is written as <outputPath>/<current millis>.jpg;
            // e.g. output path /out at millis 1234 gives /out/1234.jpg.
            if (idCardConfig.isNoDecode()) {
                engine.TR_SaveImage(idCardConfig.getOutputPath() + "/" + System.currentTimeMillis() + ".jpg");
            }
            status = engine.TR_RECOCR();
            // A 400 receive error gets its own code instead of 0, and the image is freed here
            // because this branch bypasses the free at the end of the else block.
            if (status == TStatus.ERR_HTTP_RECEIVE_400) {
                result = new RecognitionResult();
                result.getInfo().setCode(400);
                result.getInfo().setSubtitle("信息检验失败");
                engine.TR_FreeImage(); // 释放图像
            } else {
                if (status != null && status == TStatus.TR_OK) {
                    // Every field is fetched before the check below; only number and name decide
                    // success, the rest are stored as read, null included.
                    String no = engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_PASNO);
                    String name = engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_NAME);
                    String sex = engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_SEX);
                    String country = engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_IDCARDNUM);
                    String birth = engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_BIRTH);
                    String birthAddr = engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_PLACE_BIRTH);
                    String time1 = engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_DATE_ISSUE);
                    String time2 = engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_DATE_EXPIRY);
                    String signAddr = engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_PLACE_ISSUE);
                    String countryCoder = engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_NATION_NAME);
                    String code = engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_MACHINE_RCODE);
                    String src = engine.TR_GetOCRStringBuf();
                    String jsonBUff = engine.TR_GetJsonStringBuffer(); // 如果需要获取json，在这里获取
                    // Both number and name are required here, while the SSC and TIC recognizers
                    // accept either of their two key fields.
                    if (no != null && name != null) {
                        result = new RecognitionResult();
                        // Each value is stored under the same TFieldID it was read from.
                        result.getInfo().setField(TFieldID.PAS_PASNO, no);
                        result.getInfo().setField(TFieldID.PAS_NAME, name);
                        result.getInfo().setField(TFieldID.PAS_SEX, sex);
                        result.getInfo().setField(TFieldID.PAS_IDCARDNUM, country);
                        result.getInfo().setField(TFieldID.PAS_BIRTH, birth);
                        result.getInfo().setField(TFieldID.PAS_PLACE_BIRTH, birthAddr);
                        result.getInfo().setField(TFieldID.PAS_DATE_ISSUE, time1);
                        result.getInfo().setField(TFieldID.PAS_DATE_EXPIRY, time2);
                        result.getInfo().setField(TFieldID.PAS_PLACE_ISSUE, signAddr);
                        result.getInfo().setField(TFieldID.PAS_NATION_NAME, countryCoder);
                        result.getInfo().setField(TFieldID.PAS_MACHINE_RCODE, code);
                        result.getInfo().setOcrText(src);
                        result.getInfo().setJson(jsonBUff);

                        // Portrait mode attaches no rectangle; otherwise it is stored as {left,
                        // top, right, bottom}.
                        if (!idCardConfig.isPortrait())
                            result.getInfo().setRect(new int[]{rect.left, rect.top,
                                rect.right, rect.bottom});

                        // Only a successful result carries the source bitmap.
                        result.setBitmap(bitmap);
                        result.getInfo().setCode(200);
                        result.getInfo().setSubtitle("识别完成");
                    } else {
                        // A missing number or name is reported like an OCR failure: code 0 and no
                        // fields.
                        result = new RecognitionResult();
                        result.getInfo().setCode(0);
                        result.getInfo().setSubtitle("识别失败");
                    }
                } else {
                    result = new RecognitionResult();
                    result.getInfo().setCode(0);
                    result.getInfo().setSubtitle("识别失败");
                }
                // Runs on every non-400 path after a successful load, so each loaded image is
                // freed exactly once.
                engine.TR_FreeImage(); // 释放图像
            }
        }
        return result;
    }

    /**
     * Requires the engine's check of rect to pass before OCR. Unlike recognize, it returns null
     * instead of a code-0 result when the check, the card-number state or the number-and-name test
     * fails.
     */
    @Override
    public RecognitionResult recognizeAligned(Bitmap bitmap, Rect rect, AlignmentFrame cameraView, Context context, TRECAPI engine, IdCardConfig idCardConfig) {
        result = null;
        TStatus status = engine.TR_LoadMemBitMap(bitmap);

        if(status == TStatus.TR_FAIL) {
            LogUtil.log("engine load bitmap faild");
        } else {
            if (idCardConfig.isNoDecode()) {
                // The file name embeds the rectangle: rect (10, 20, 300, 200) at millis 1234 gives
                // <outputPath>/1234(10_20_300_200).jpg.
                engine.TR_SaveImage(idCardConfig.getOutputPath() + "/" + System.currentTimeMillis() +
                    "(" + rect.left + "_" + rect.top + "_" +
                    rect.right + "_" + rect.bottom + ")" +
                    ".jpg");
            }
            // The value goes to the camera view on every call, before the decision below, so the
            // view is updated even when OCR is skipped.
            int ret = engine.TR_BankJudgeExist4Margin(rect.left, rect.top, rect.right, rect.bottom);
            cameraView.setAlignmentLine(ret);
            LogUtil.log("finded ret:"+ret);
            // OCR runs only for these four values; any other value frees the image and returns
            // null.
            if(ret == 0x0F || ret == 0x07||ret == 0x0B||ret == 0x0D) {
                TStatus recStatus = engine.TR_RECOCR();
                LogUtil.log("recStatus:" + recStatus);
                if (recStatus == TStatus.ERR_HTTP_RECEIVE_400) {
                    result = new RecognitionResult();
                    result.getInfo().setCode(400);
                    result.getInfo().setSubtitle("信息检验失败");
                    engine.TR_FreeImage(); // 释放图像
                } else if (engine.TR_GetCardNumState() != TStatus.TR_FAIL) {
                    if (recStatus != null && recStatus == TStatus.TR_OK) {
                        String no = engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_PASNO);
                        String name = engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_NAME);
                        String sex = engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_SEX);
                        String country = engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_IDCARDNUM);
                        String birth = engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_BIRTH);
                        String birthAddr = engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_PLACE_BIRTH);
                        String time1 = engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_DATE_ISSUE);
                        String time2 = engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_DATE_EXPIRY);
                        String signAddr = engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_PLACE_ISSUE);
                        String countryCoder = engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_NATION_NAME);
                        String code = engine.TR_GetOCRFieldStringBuf(TFieldID.PAS_MACHINE_RCODE);
                        String src = engine.TR_GetOCRStringBuf();
                        String jsonBUff = engine.TR_GetJsonStringBuffer();
                        if (no != null && name != null) {
                            result = new RecognitionResult();
                            // Here the rectangle is stored regardless of portrait mode.
                            result.getInfo().setRect(new int[]{rect.left, rect.top,
                                rect.right, rect.bottom});
                            result.getInfo().setField(TFieldID.PAS_PASNO, no);
                            result.getInfo().setField(TFieldID.PAS_NAME, name);
                            result.getInfo().setField(TFieldID.PAS_SEX, sex);
                            result.getInfo().setField(TFieldID.PAS_IDCARDNUM, country);
                            result.getInfo().setField(TFieldID.PAS_BIRTH, birth);
                            result.getInfo().setField(TFieldID.PAS_PLACE_BIRTH, birthAddr);
                            result.getInfo().setField(TFieldID.PAS_DATE_ISSUE, time1);
                            result.getInfo().setField(TFieldID.PAS_DATE_EXPIRY, time2);
                            result.getInfo().setField(TFieldID.PAS_PLACE_ISSUE, signAddr);
                            result.getInfo().setField(TFieldID.PAS_NATION_NAME, countryCoder);
                            result.getInfo().setField(TFieldID.PAS_MACHINE_RCODE, code);
                            result.getInfo().setOcrText(src);
                            result.getInfo().setJson(jsonBUff);
                            result.setBitmap(bitmap);
                            result.getInfo().setCode(200);
                            result.getInfo().setSubtitle("识别完成");
                        }
                    }
                    // Freed whether a result was built or left null.
                    engine.TR_FreeImage(); // 释放图像
                } else {
                    LogUtil.log("status check faild");
                    engine.TR_FreeImage(); // 释放图像
                }
            } else {
                engine.TR_FreeImage(); // 释放图像
            }
        }

        return result;
    }

    /**
     * Shared by both methods and replaced by each call, so it holds only the latest outcome.
     */
    RecognitionResult result = null;
}
