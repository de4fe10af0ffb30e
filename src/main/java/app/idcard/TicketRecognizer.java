/*
 * Reads the TIC_ fields from a camera bitmap with the TRECAPI engine and returns them in a
 * RecognitionResult. Each call loads the bitmap, optionally saves it, runs TR_RECOCR, reads nine
 * fields plus the raw OCR text and JSON, and ends with TR_FreeImage once the load succeeded.
 * recognizeAligned first passes the engine's rectangle check to the AlignmentFrame and continues
 * only for four accepted values. The shared result field is reset to null on entry and is what
 * both methods return.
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

public class TicketRecognizer implements LicenseRecognizer {
    /**
     * Holds only the latest call's outcome; both methods reset and refill it.
     */
    RecognitionResult result=null;
    @Override
    public RecognitionResult recognize(Bitmap bitmap, Rect rect, AlignmentFrame cameraView, Context context, TRECAPI engine, IdCardConfig idCardConfig){
        // Without this reset a failed load would return the previous call's result.
        result=null;

        TStatus status = engine.TR_LoadMemBitMap(bitmap);
        if (status == TStatus.TR_FAIL) {
            // No image was loaded, so this path neither frees nor builds a result.
            LogUtil.log("engine load bitmap faild");
        } else {
            // Saves the loaded image as <outputPath>/<millis>.jpg, e.g. <outputPath>/1234.jpg.
            if (idCardConfig.isNoDecode()) {
                engine.TR_SaveImage(idCardConfig.getOutputPath() + "/" + System.currentTimeMillis() + ".jpg");
            }
            status = engine.TR_RECOCR();
            // The 400 branch frees the image itself since the trailing TR_FreeImage is in the else
            // block.
            if (status == TStatus.ERR_HTTP_RECEIVE_400) {
                result = new RecognitionResult();
                result.getInfo().setCode(400);
                result.getInfo().setSubtitle("信息检验失败");
                engine.TR_FreeImage(); // 释放图像
            } else {
                if (status != null && status == TStatus.TR_OK) {
                    // All nine fields are read before the check; the seven not tested may be null
                    // and are stored as null.
                    String start = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_START);
                    String num = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_NUM);
                    String end = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_END);
                    String time = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_TIME);
                    String seat = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_SEAT);
                    String name = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_NAME);
                    String price = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_PRICE);
                    String seatClass = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_SEATCLASS);
                    String cardNum = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_CARDNUM);
                    String src = engine.TR_GetOCRStringBuf();
                    String jsonBUff = engine.TR_GetJsonStringBuffer(); // 如果需要获取json，在这里获取
                    // Either card number or name is enough, the same OR rule as the SSC recognizer
                    // and looser than the passport one.
                    if (cardNum != null || name != null) {
                        result = new RecognitionResult();
                        result.getInfo().setField(TFieldID.TIC_START, start);
                        result.getInfo().setField(TFieldID.TIC_NUM, num);
                        result.getInfo().setField(TFieldID.TIC_END, end);
                        result.getInfo().setField(TFieldID.TIC_TIME, time);
                        result.getInfo().setField(TFieldID.TIC_SEAT, seat);
                        result.getInfo().setField(TFieldID.TIC_NAME, name);
                        result.getInfo().setField(TFieldID.TIC_PRICE, price);
                        result.getInfo().setField(TFieldID.TIC_SEATCLASS, seatClass);
                        // Fields are keyed by the same TFieldID used to read them.
                        result.getInfo().setField(TFieldID.TIC_CARDNUM, cardNum);
                        result.getInfo().setOcrText(src);
                        result.getInfo().setJson(jsonBUff);

                        // No rectangle in portrait mode; otherwise {left, top, right, bottom}.
                        if (!idCardConfig.isPortrait())
                            result.getInfo().setRect(new int[]{rect.left, rect.top,
                                rect.right, rect.bottom});

                        // The bitmap is attached only on success.
                        result.setBitmap(bitmap);
                        result.getInfo().setCode(200);
                        result.getInfo().setSubtitle("识别完成");
                    } else {
                        // Both key fields missing gives a code-0 result with no fields or bitmap.
                        result = new RecognitionResult();
                        result.getInfo().setCode(0);
                        result.getInfo().setSubtitle("识别失败");
                    }
                } else {
                    // Any OCR status other than TR_OK, null included, ends here with code 0.
                    result = new RecognitionResult();
                    result.getInfo().setCode(0);
                    result.getInfo().setSubtitle("识别失败");
                }
                // Frees after both success and code-0 outcomes, so each successful load is freed
                // once.
                engine.TR_FreeImage(); // 释放图像
            }
        }
        return result;
    }

    @Override
    public RecognitionResult recognizeAligned(Bitmap bitmap, Rect rect, AlignmentFrame cameraView, Context context, TRECAPI engine, IdCardConfig idCardConfig) {
        result = null;
        TStatus status = engine.TR_LoadMemBitMap(bitmap);

        if (status == TStatus.TR_FAIL) {
            LogUtil.log("engine load bitmap faild");
        } else {
            if (idCardConfig.isNoDecode()) {
                // Rect (10, 20, 300, 200) at millis 1234 produces
                // <outputPath>/1234(10_20_300_200).jpg.
                engine.TR_SaveImage(idCardConfig.getOutputPath() + "/" + System.currentTimeMillis() +
                    "(" + rect.left + "_" + rect.top + "_" +
                    rect.right + "_" + rect.bottom + ")" +
                    ".jpg");
            }
            // The value is shown on the camera view before the test, so the view updates even on
            // frames that skip OCR.
            int ret = engine.TR_BankJudgeExist4Margin(rect.left, rect.top, rect.right, rect.bottom);
            cameraView.setAlignmentLine(ret);
            LogUtil.log("finded ret:" + ret);
            // Only these four values proceed; anything else frees the image and returns null.
            if (ret == 0x0F || ret == 0x07 || ret == 0x0B || ret == 0x0D) {
                TStatus recStatus = engine.TR_RECOCR();
                LogUtil.log("recStatus:" + recStatus);
                if (recStatus == TStatus.ERR_HTTP_RECEIVE_400) {
                    result = new RecognitionResult();
                    result.getInfo().setCode(400);
                    result.getInfo().setSubtitle("信息检验失败");
                    engine.TR_FreeImage(); // 释放图像
                } else if (engine.TR_GetCardNumState() != TStatus.TR_FAIL) {
                    if (recStatus != null && recStatus == TStatus.TR_OK) {

                        String start = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_START);
                        String num = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_NUM);
                        String end = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_END);
                        String time = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_TIME);
                        String seat = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_SEAT);
                        String name = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_NAME);
                        String price = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_PRICE);
                        String seatClass = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_SEATCLASS);
                        String cardNum = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_CARDNUM);
                        String src = engine.TR_GetOCRStringBuf();
                        String jsonBUff = engine.TR_GetJsonStringBuffer();
                        if (cardNum != null || name != null) {
                            result = new RecognitionResult();
                            // The rectangle is stored on every built result here, even in portrait
                            // mode.
                            result.getInfo().setRect(new int[]{rect.left, rect.top,
                                rect.right, rect.bottom});
                            result.getInfo().setField(TFieldID.TIC_START, start);
                            result.getInfo().setField(TFieldID.TIC_NUM, num);
                            result.getInfo().setField(TFieldID.TIC_END, end);
                            result.getInfo().setField(TFieldID.TIC_TIME, time);
                            result.getInfo().setField(TFieldID.TIC_SEAT, seat);
                            result.getInfo().setField(TFieldID.TIC_NAME, name);
                            result.getInfo().setField(TFieldID.TIC_PRICE, price);
                            result.getInfo().setField(TFieldID.TIC_SEATCLASS, seatClass);
                            result.getInfo().setField(TFieldID.TIC_CARDNUM, cardNum);
                            result.getInfo().setOcrText(src);
                            result.getInfo().setJson(jsonBUff);
                            result.setBitmap(bitmap);
                            result.getInfo().setCode(200);
                            result.getInfo().setSubtitle("识别完成");
                        }
                    }
                    // Frees whether a result was built or left null.
                    engine.TR_FreeImage(); // 释放图像
                } else {
                    // OCR ran but the card-number state was TR_FAIL; null is returned.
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
