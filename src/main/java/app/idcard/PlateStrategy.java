/*
 * Reads a licence plate from one camera frame through the same engine and returns its number and
 * colour in a RecognizeResult. Each method loads the bitmap, optionally saves it, runs TR_RECOCR,
 * reads the plate fields and ends every path after a successful load with TR_FreeImage. recognize
 * always produces a result once the image has loaded, with code 200, 400 or 0. recognizeAligned
 * records the edge check for the overlay but does not let it block recognition, and it returns
 * null unless the read succeeds or the status is 400.
 */
package app.idcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.idcard.TFieldID;
import com.idcard.TRECAPI;
import com.idcard.TStatus;
import com.evrozo.android.cameraview.AlignmentFrame;
import com.evrozo.android.cameraview.RecognizeResult;

public class PlateStrategy implements LicenseRecognizer {
    /**
     * Reset to null by each call; it holds that call's outcome.
     */
    RecognizeResult result = null;
    /**
     * Returns null only if the engine cannot load the bitmap; otherwise it returns a result with
     * code 200 (plate number read), 400 or 0.
     */
    @Override
    public RecognizeResult recognize(Bitmap bmp, Rect findRect,AlignmentFrame alignInfo, Context context,TRECAPI mTRECAPI, IdCardConfig config) {
        result = null;
        TStatus loadImgStatus = mTRECAPI.TR_LoadMemBitMap(bmp);

        if(loadImgStatus==TStatus.TR_FAIL)
        {
            com.evrozo.android.cameraview.LogUtil.log("engine load bitmap faild");
        }
        else
        {

            // Saves the frame as "<outputPath>/<millis>.jpg" when decoding is disabled;
            // recognition still runs.
            if(config.isNoDecode()){
                //保存采集的图片
                String imagePath = config.getOutputPath()+ "/" + System.currentTimeMillis() + ".jpg";
                mTRECAPI.TR_SaveImage(imagePath);
            }
            //识别图像
            TStatus status = mTRECAPI.TR_RECOCR();
            // The 400 case does not free the image here; the shared TR_FreeImage call after the
            // branches handles it.
            if(status == TStatus.ERR_HTTP_RECEIVE_400)
            {
                result = new RecognizeResult();
                result.getInfo().setCode(400);
                result.getInfo().setSubtitle("信息检验失败");
            }
            else if (null != status && status == TStatus.TR_OK) {
                String cardID = mTRECAPI.TR_GetOCRFieldStringBuf(TFieldID.LPR_NUM);
                String color = mTRECAPI.TR_GetOCRFieldStringBuf(TFieldID.LPR_PLATECOLOR);
                String strBuf = mTRECAPI.TR_GetOCRStringBuf();
                String jsonBuf = mTRECAPI.TR_GetJsonStringBuffer();
                // Only a null plate number counts as a failure here; an empty string still yields
                // code 200.
                if (cardID != null) {

                    result = new RecognizeResult();

                    //保存返回的字符串
                    result.getInfo().setField(TFieldID.LPR_NUM, cardID);
                    result.getInfo().setField(TFieldID.LPR_PLATECOLOR, color);
                    result.getInfo().setOcrText(strBuf);
                    result.getInfo().setJson(jsonBuf);
                    //识别边框
                    if(!config.isPortrait()) {
                        // The rectangle is stored only outside portrait mode.
                        result.getInfo().setRect(new int[]{findRect.left,findRect.top, findRect.right, findRect.bottom});
                    }
                    result.setBitmap(bmp);

                    result.getInfo().setCode(200);
                    result.getInfo().setSubtitle("识别完成");
                }
                else
                {
                    // Recognition succeeded but gave no plate number.
                    result = new RecognizeResult();
                    result.getInfo().setCode(0);
                    result.getInfo().setSubtitle("识别失败");
                }


            }
            else
            {
                // Covers a null status and any status other than TR_OK or ERR_HTTP_RECEIVE_400.
                result = new RecognizeResult();
                result.getInfo().setCode(0);
                result.getInfo().setSubtitle("识别失败");
            }

            // One free call covers every branch after a successful load.
            mTRECAPI.TR_FreeImage();
        }

        return result;
    }

    /**
     * Aligned variant: it returns a result with code 400, or code 200 with the plate fields, and
     * null in every other case.
     */
    @Override
    public RecognizeResult recognizeAligned(Bitmap bmp, Rect findRect,AlignmentFrame alignInfo, Context context,TRECAPI mTRECAPI, IdCardConfig config) {
        result = null;
        TStatus loadImgStatus = mTRECAPI.TR_LoadMemBitMap(bmp);

        if(loadImgStatus==TStatus.TR_FAIL)
        {
            com.evrozo.android.cameraview.LogUtil.log("engine load bitmap faild");
        }
        else
        {

            int[] rect = {findRect.left,findRect.top,findRect.right,findRect.bottom};
            if(config.isNoDecode()){
                //保存采集的图片
                String imagePath = config.getOutputPath()+ "/" + System.currentTimeMillis()+ "("+rect[0]+"_"+rect[1]+"_"+rect[2]+"_"+rect[3]+")"+".jpg";
                mTRECAPI.TR_SaveImage(imagePath);
            }

            // The edge check only updates the alignment line; OCR runs whatever value it returns.
            int ret = mTRECAPI.TR_BankJudgeExist4Margin(rect[0], rect[1], rect[2], rect[3]);
            alignInfo.setAlignmentLine(ret);
            com.evrozo.android.cameraview.LogUtil.log("finded ret:" + ret);



            //识别图像
            TStatus status = mTRECAPI.TR_RECOCR();
            com.evrozo.android.cameraview.LogUtil.log("recStatus:" + status);
            if(status == TStatus.ERR_HTTP_RECEIVE_400)
            {
                result = new RecognizeResult();
                result.getInfo().setCode(400);
                result.getInfo().setSubtitle("信息检验失败");
            }
            else if (null != status && status == TStatus.TR_OK) {

                // After a successful OCR, the card-number state must also be TR_OK before any
                // fields are read.
                TStatus status3 = mTRECAPI.TR_GetCardNumState();
                if (null != status3 && status3 == TStatus.TR_OK) {
                    String cardID = mTRECAPI.TR_GetOCRFieldStringBuf(TFieldID.LPR_NUM);
                    String color = mTRECAPI.TR_GetOCRFieldStringBuf(TFieldID.LPR_PLATECOLOR);
                    String strBuf = mTRECAPI.TR_GetOCRStringBuf();
                    String jsonBuf = mTRECAPI.TR_GetJsonStringBuffer();
                    // Both a null and an empty plate number leave the result null.
                    if (cardID != null&&!"".equals(cardID)) {

                        result = new RecognizeResult();

                        //识别边框
                        result.getInfo().setRect(new int[]{findRect.left, findRect.top, findRect.right, findRect.bottom});
                        //保存返回的字符串
                        result.getInfo().setField(TFieldID.LPR_NUM, cardID);
                        result.getInfo().setField(TFieldID.LPR_PLATECOLOR, color);
                        result.getInfo().setOcrText(strBuf);
                        result.getInfo().setJson(jsonBuf);
                        result.setBitmap(bmp);

                        result.getInfo().setCode(200);
                        result.getInfo().setSubtitle("识别完成");
                    }
                }


            }
            // Frees the image on every path once loading has succeeded.
            mTRECAPI.TR_FreeImage();
        }

        return result;
    }
}
