/*
 * Reads the SSC_ fields of a card from a camera bitmap with the TRECAPI engine and returns them in
 * a RecognitionResult. Both methods load the bitmap, optionally save it, run TR_RECOCR, read five
 * fields plus the raw text and JSON, then free the engine image. recognizeAligned adds a rectangle
 * check whose value is pushed to the AlignmentFrame and gates OCR. The shared result field is
 * reset at the start of each call and returned at the end.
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

public class SocialCardRecognizer implements LicenseRecognizer {
    /**
     * Overwritten by every call to either method; a new object is created whenever a result is
     * built.
     */
    RecognitionResult result=null;
    @Override
    public RecognitionResult recognize(Bitmap bitmap, Rect rect, AlignmentFrame cameraView, Context context, TRECAPI engine, IdCardConfig idCardConfig){
        result=null;
        TStatus status = engine.TR_LoadMemBitMap(bitmap);
        if(status == TStatus.TR_FAIL) {
            LogUtil.log("engine load bitmap faild");
        } else {
            // Debug copy named by the current millis, e.g. <outputPath>/1234.jpg.
            if (idCardConfig.isNoDecode()) {
                engine.TR_SaveImage(idCardConfig.getOutputPath() + "/" + System.currentTimeMillis() + ".jpg");
            }
            status = engine.TR_RECOCR();
            // Frees here because the final TR_FreeImage below sits in the else branch only.
            if (status == TStatus.ERR_HTTP_RECEIVE_400) {
                result = new RecognitionResult();
                result.getInfo().setCode(400);
                result.getInfo().setSubtitle("信息检验失败");
                engine.TR_FreeImage(); // 释放图像
            } else {
                if (status != null && status == TStatus.TR_OK) {
                    String name = engine.TR_GetOCRFieldStringBuf(TFieldID.SSC_NAME);
                    String num = engine.TR_GetOCRFieldStringBuf(TFieldID.SSC_NUM);
                    String shortNum = engine.TR_GetOCRFieldStringBuf(TFieldID.SSC_SHORTNUM);
                    String period = engine.TR_GetOCRFieldStringBuf(TFieldID.SSC_PERIOD);
                    String bankNo = engine.TR_GetOCRFieldStringBuf(TFieldID.SSC_BANKNUM);
                    String src = engine.TR_GetOCRStringBuf();
                    String jsonBUff = engine.TR_GetJsonStringBuffer(); // 如果需要获取json，在这里获取
                    // Either field suffices, unlike the passport check; the other may be null and
                    // is stored as null.
                    if (num != null || name != null) {
                        result = new RecognitionResult();
                        result.getInfo().setField(TFieldID.SSC_NAME, name);
                        result.getInfo().setField(TFieldID.SSC_NUM, num);
                        result.getInfo().setField(TFieldID.SSC_SHORTNUM, shortNum);
                        result.getInfo().setField(TFieldID.SSC_PERIOD, period);
                        result.getInfo().setField(TFieldID.SSC_BANKNUM, bankNo);
                        result.getInfo().setOcrText(src);
                        result.getInfo().setJson(jsonBUff);

                        // The rectangle is omitted in portrait mode and kept as {left, top, right,
                        // bottom} otherwise.
                        if (!idCardConfig.isPortrait())
                            result.getInfo().setRect(new int[]{rect.left, rect.top,
                                rect.right, rect.bottom});

                        result.setBitmap(bitmap);
                        result.getInfo().setCode(200);
                        result.getInfo().setSubtitle("识别完成");
                    } else {
                        // Neither key field was read, so a code-0 result is returned without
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
                // Releases the image for both the success and failure results built above.
                engine.TR_FreeImage(); // 释放图像
            }
        }
        return result;
    }

    @Override
    public RecognitionResult recognizeAligned(Bitmap bitmap, Rect rect, AlignmentFrame cameraView, Context context, TRECAPI engine, IdCardConfig idCardConfig) {
        result = null;
        TStatus status = engine.TR_LoadMemBitMap(bitmap);

        if(status == TStatus.TR_FAIL) {
            LogUtil.log("engine load bitmap faild");
        } else {
            if (idCardConfig.isNoDecode()) {
                // E.g. rect (10, 20, 300, 200) at millis 1234 saves
                // <outputPath>/1234(10_20_300_200).jpg.
                engine.TR_SaveImage(idCardConfig.getOutputPath() + "/" + System.currentTimeMillis() +
                    "(" + rect.left + "_" + rect.top + "_" +
                    rect.right + "_" + rect.bottom + ")" +
                    ".jpg");
            }
            // Reported to the camera view before the value is tested, so every frame updates it.
            int ret = engine.TR_BankJudgeExist4Margin(rect.left, rect.top, rect.right, rect.bottom);
            cameraView.setAlignmentLine(ret);
            LogUtil.log("finded ret:"+ret);
            // Any value outside these four skips OCR and only frees the image.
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
                        String name = engine.TR_GetOCRFieldStringBuf(TFieldID.SSC_NAME);
                        String num = engine.TR_GetOCRFieldStringBuf(TFieldID.SSC_NUM);
                        String shortNum = engine.TR_GetOCRFieldStringBuf(TFieldID.SSC_SHORTNUM);
                        String period = engine.TR_GetOCRFieldStringBuf(TFieldID.SSC_PERIOD);
                        String bankNo = engine.TR_GetOCRFieldStringBuf(TFieldID.SSC_BANKNUM);
                        String src = engine.TR_GetOCRStringBuf();
                        String jsonBUff = engine.TR_GetJsonStringBuffer();
                        if (num != null || name != null) {
                            result = new RecognitionResult();
                            // Always set here, unlike recognize, which drops it in portrait mode.
                            result.getInfo().setRect(new int[]{rect.left, rect.top,
                                rect.right, rect.bottom});
                            result.getInfo().setField(TFieldID.SSC_NAME, name);
                            result.getInfo().setField(TFieldID.SSC_NUM, num);
                            result.getInfo().setField(TFieldID.SSC_SHORTNUM, shortNum);
                            result.getInfo().setField(TFieldID.SSC_PERIOD, period);
                            result.getInfo().setField(TFieldID.SSC_BANKNUM, bankNo);
                            result.getInfo().setOcrText(src);
                            result.getInfo().setJson(jsonBUff);
                            result.setBitmap(bitmap);
                            result.getInfo().setCode(200);
                            result.getInfo().setSubtitle("识别完成");
                        }
                    }
                    engine.TR_FreeImage(); // 释放图像
                } else {
                    // OCR ran but the card-number state failed; result stays null.
                    LogUtil.log("status check faild");
                    engine.TR_FreeImage(); // 释放图像
                }
            } else {
                engine.TR_FreeImage(); // 释放图像
            }
        }

        return result;
    }
}
