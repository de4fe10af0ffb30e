/*
 * Runs the recognition engine over one camera frame and turns its output into a RecognizeResult
 * for an ID card. There are two entry points: recognize reads fields straight away, while
 * recognizeAligned first asks the engine for an edge check inside findRect and reads fields only
 * when that check returns an accepted value. Both load the bitmap, optionally save it, run
 * TR_RECOCR and copy fields, head image, card side and rotation into the result. Both then call
 * TR_FreeImage on every path that follows a successful load. The result lives in an instance field
 * that each call resets first, and config flags choose which extras are filled.
 */
package app.idcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.idcard.TFieldID;
import com.idcard.TParam;
import com.idcard.TRECAPI;
import com.idcard.TStatus;
import com.idcard.TengineID;
import com.evrozo.android.cameraview.AlignmentFrame;
import com.evrozo.android.cameraview.RecognizeResult;

public class IdCardStrategy implements LicenseRecognizer{

    /**
     * Holds the outcome of the current call; it is reset to null at the start of each call so a
     * previous frame's result is never returned.
     */
    RecognizeResult result = null;
    /**
     * Single-pass recognition: returns null only when the engine cannot load the bitmap; otherwise
     * it always returns a result whose code is 200 (fields read), 400 (engine reported
     * ERR_HTTP_RECEIVE_400) or 0 (any other failure).
     */
    @Override
    public RecognizeResult recognize(Bitmap bmp, Rect findRect,AlignmentFrame alignInfo, Context context,TRECAPI mTRECAPI, IdCardConfig config) {
        result = null;
        TStatus loadImgStatus = mTRECAPI.TR_LoadMemBitMap(bmp);
        // On load failure nothing is loaded, so TR_FreeImage is not called and the method falls
        // through to return null.
        if(loadImgStatus==TStatus.TR_FAIL)
        {
            com.evrozo.android.cameraview.LogUtil.log("engine load bitmap faild");
        }
        else
        {

            // When decoding is disabled the frame is only saved as a JPEG named by the current
            // millisecond time under the output path, e.g. "<outputPath>/<millis>.jpg";
            // recognition still runs afterwards.
            if(config.isNoDecode()){
                //保存采集的图片
                String imagePath = config.getOutputPath()+ "/" + System.currentTimeMillis() + ".jpg";
                mTRECAPI.TR_SaveImage(imagePath);
            }
            //识别图像
            TStatus status = mTRECAPI.TR_RECOCR();
            // A 400 status is reported to the caller as its own code so it can be told apart from
            // an ordinary recognition failure.
            if(status == TStatus.ERR_HTTP_RECEIVE_400)
            {
                result = new RecognizeResult();
                result.getInfo().setCode(400);
                result.getInfo().setSubtitle("信息检验失败");
                mTRECAPI.TR_FreeImage();
            }
            else if (null != status && status == TStatus.TR_OK) {

                // All field reads happen after TR_RECOCR succeeds and before TR_FreeImage, because
                // they query the engine's state for the loaded image.
                String cardID = mTRECAPI.TR_GetOCRFieldStringBuf(TFieldID.NUM);
                //获取其他字段信息
                String strName = mTRECAPI.TR_GetOCRFieldStringBuf(TFieldID.NAME);
                String strDOB = mTRECAPI.TR_GetOCRFieldStringBuf(TFieldID.BIRTHDAY);
                String strAddress = mTRECAPI.TR_GetOCRFieldStringBuf(TFieldID.ADDRESS);
                String strNation = mTRECAPI.TR_GetOCRFieldStringBuf(TFieldID.FOLK);
                String strGender = mTRECAPI.TR_GetOCRFieldStringBuf(TFieldID.SEX);
                String strPassport = mTRECAPI.TR_GetOCRFieldStringBuf(TFieldID.IDC_PASS_NUM);
                String strExp = mTRECAPI.TR_GetOCRFieldStringBuf(TFieldID.PERIOD);
                String strSigningOrg = mTRECAPI.TR_GetOCRFieldStringBuf(TFieldID.ISSUE);
                String strBuf = mTRECAPI.TR_GetOCRStringBuf();
                String jsonBuf = mTRECAPI.TR_GetJsonStringBuffer();


                TengineID cardType = mTRECAPI.TR_GetCardType();

                // The value of the rotate parameter is copied into the result as its rotation.
                int deg = mTRECAPI.TR_GetParam(TParam.T_SET_ROTATE_180);

                // A result is built if either the number or the issuing field was read, so any of
                // the other fields, including the number itself, may still be null.
                if (cardID != null || strSigningOrg != null) {

                    int checkMode = 0;
                    result = new RecognizeResult();
                    byte[] headImgBuf =mTRECAPI.TR_GetHeadImgBuf();
                    int headImgBufSizeSize = mTRECAPI.TR_GetHeadImgBufSize();
                    // The head image is decoded only when the engine reports a positive size and a
                    // non-empty buffer; decodeByteArray reads headImgBufSizeSize bytes from offset
                    // 0.
                    if (headImgBufSizeSize > 0 && headImgBuf != null && headImgBuf.length > 0) {

                        //识别头像
                        try {
                            // If decoding throws, the stack trace is printed and the result simply
                            // has no field image; a null return from decodeByteArray leaves it
                            // null as well.
                            result.setFieldImage(BitmapFactory.decodeByteArray(headImgBuf, 0, headImgBufSizeSize));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                    result.getInfo().setField(TFieldID.NAME, strName);
                    result.getInfo().setField(TFieldID.SEX, strGender);
                    result.getInfo().setField(TFieldID.FOLK, strNation);
                    result.getInfo().setField(TFieldID.BIRTHDAY, strDOB);
                    result.getInfo().setField(TFieldID.ADDRESS, strAddress);
                    result.getInfo().setField(TFieldID.NUM, cardID);
                    result.getInfo().setField(TFieldID.IDC_PASS_NUM, strPassport);
                    result.getInfo().setField(TFieldID.PERIOD, strExp);
                    result.getInfo().setField(TFieldID.ISSUE, strSigningOrg);
                    result.getInfo().setOcrText(strBuf);
                    result.getInfo().setJson(jsonBuf);
                    // Only TIDCARD2 maps to the front side and TIDCARDBACK to the back side; a
                    // null or any other engine ID yields IDNONE.
                    if (cardType != null && (cardType == TengineID.TIDCARD2 || cardType == TengineID.TIDCARDBACK)) {
                        result.getInfo().setCardSide(cardType == TengineID.TIDCARD2 ? IdCardInfo.CardSide.IDFRONT : IdCardInfo.CardSide.IDBACK);
                    } else {
                        result.getInfo().setCardSide(IdCardInfo.CardSide.IDNONE);
                    }

                    //识别边框
                    if(!config.isPortrait()) {
                        result.getInfo().setRect(new int[]{findRect.left,findRect.top, findRect.right, findRect.bottom});
                    }

                    // The copy-check mode is read only in landscape; otherwise it is not set on
                    // the result and checkMode keeps its unused 0.
                    if(config.isLandscape()) {
                        //获取翻拍检测状态
                        checkMode = mTRECAPI.TR_GetParam(TParam.T_SET_CHECKCOPY_MODE);
                        result.getInfo().setCheckCopyMode(checkMode);
                    }

                    result.getInfo().setRotation(deg);


                    // With the torch flag set, the engine's full image is requested and preferred
                    // over the camera bitmap.
                    if(config.isTorchOn()) {
                        //全图
                        TFieldID TR_FULL_IMAGE3 = TFieldID.TR_FULL_IMAGE;
                        // This writes retryCount into nValue of the shared TR_FULL_IMAGE enum
                        // constant, so the value stays on that constant for every later use of it.
                        TR_FULL_IMAGE3.nValue = config.retryCount;

                        byte[] picBuffer = mTRECAPI.TR_GetFieldImage(TR_FULL_IMAGE3);
                        int picBufferSize = mTRECAPI.TR_GetFieldImageSize();
                        // Any missing or empty buffer falls back to the original bitmap.
                        if (picBufferSize > 0 && picBuffer != null && picBuffer.length > 0) {
                            try {
                                result.setBitmap(BitmapFactory.decodeByteArray(picBuffer, 0, picBufferSize));
                                // decodeByteArray returns null for undecodable data, so the
                                // original frame is used instead; if it throws, the bitmap stays
                                // unset.
                                if (result.getBitmap() == null)
                                    result.setBitmap(bmp);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            result.setBitmap(bmp);
                        }
                    }
                    else
                    {
                        result.setBitmap(bmp);
                    }

                    // Code 200 marks a successful read; callers distinguish it from 0 and 400.
                    result.getInfo().setCode(200);
                    result.getInfo().setSubtitle("识别完成");

                }
                else
                {
                    // TR_RECOCR succeeded but neither the number nor the issuing field was read,
                    // so an empty result with code 0 is returned.
                    result = new RecognizeResult();
                    result.getInfo().setCode(0);
                    result.getInfo().setSubtitle("识别失败(无识别信息)");
                }
                // Frees the engine image for both the success and no-information cases; the 400
                // and error branches free it themselves.
                mTRECAPI.TR_FreeImage();
            }
            else
            {
                // Covers a null status and any status other than TR_OK or ERR_HTTP_RECEIVE_400.
                result = new RecognizeResult();
                result.getInfo().setCode(0);
                result.getInfo().setSubtitle("识别失败(识别状态错误)");
                mTRECAPI.TR_FreeImage();
            }
        }

        return result;
    }
    /**
     * Aligned recognition for preview frames: it returns a result only on a 400 status or a full
     * successful read, and null in every other case, including a rejected edge check, a failed
     * card-number state, a non-OK status or a null number.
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
            // Edge rectangle in {left, top, right, bottom} order, used both in the saved file name
            // and in the edge-check call.
            int[] rect = {findRect.left,findRect.top,findRect.right,findRect.bottom};
            if(config.isNoDecode()){
                //保存采集的图片
                String imagePath = config.getOutputPath()+ "/" + System.currentTimeMillis()+ "("+rect[0]+"_"+rect[1]+"_"+rect[2]+"_"+rect[3]+")"+".jpg";
                mTRECAPI.TR_SaveImage(imagePath);
            }


            boolean iscall = true;
            if(config.isMultiCard())
            {
                int detectRet = mTRECAPI.TR_BankJudgeExist4Margin(rect[0], rect[1], rect[2], rect[3]);
                alignInfo.setDetectTip(detectRet);
                com.evrozo.android.cameraview.LogUtil.log("detect ret:" + detectRet);
                // In multi-card mode recognition proceeds only when the low five bits of the
                // detect result are all set, e.g. 0x3f & 0x1f = 0x1f passes while 0x1e does not;
                // the alignment line is cleared to 0 before the second check.
                iscall = (detectRet&0x1f)==0x1f;
                alignInfo.setAlignmentLine(0);
            }

            if(iscall) {

                // The edge check is run again and its raw value becomes the alignment line shown
                // to the user.
                int ret = mTRECAPI.TR_BankJudgeExist4Margin(rect[0], rect[1], rect[2], rect[3]);
                alignInfo.setAlignmentLine(ret);
                com.evrozo.android.cameraview.LogUtil.log("finded ret:" + ret);
                //仅在边框检测结果可接受时识别
                if (ret == 0x1f
                        ||ret==0xf
                        ||ret==0xa
                        ||ret==0xb
                        ||ret==0xe)
                {
                    //识别图像
                    TStatus status = mTRECAPI.TR_RECOCR();
                    com.evrozo.android.cameraview.LogUtil.log("recStatus:" + status);


                    // A 400 status still returns a result with code 400, even though the edge
                    // check passed.
                    if (status == TStatus.ERR_HTTP_RECEIVE_400) {
                        result = new RecognizeResult();
                        result.getInfo().setCode(400);
                        result.getInfo().setSubtitle("信息检验失败");
                        mTRECAPI.TR_FreeImage();
                    } else if (mTRECAPI.TR_GetCardNumState() == TStatus.TR_FAIL) {
                        com.evrozo.android.cameraview.LogUtil.log("status check faild");
                        mTRECAPI.TR_FreeImage();

                    } else {
                        // Any status other than TR_OK falls through with result still null; the
                        // image is freed below.
                        if (null != status && status == TStatus.TR_OK) {

                            String cardID = mTRECAPI.TR_GetOCRFieldStringBuf(TFieldID.NUM);
                            //获取其他字段信息
                            String strName = mTRECAPI.TR_GetOCRFieldStringBuf(TFieldID.NAME);
                            String strDOB = mTRECAPI.TR_GetOCRFieldStringBuf(TFieldID.BIRTHDAY);
                            String strAddress = mTRECAPI.TR_GetOCRFieldStringBuf(TFieldID.ADDRESS);
                            String strNation = mTRECAPI.TR_GetOCRFieldStringBuf(TFieldID.FOLK);
                            String strGender = mTRECAPI.TR_GetOCRFieldStringBuf(TFieldID.SEX);
                            String strPassport = mTRECAPI.TR_GetOCRFieldStringBuf(TFieldID.IDC_PASS_NUM);
                            String strExp = mTRECAPI.TR_GetOCRFieldStringBuf(TFieldID.PERIOD);
                            String strSigningOrg = mTRECAPI.TR_GetOCRFieldStringBuf(TFieldID.ISSUE);
                            String strBuf = mTRECAPI.TR_GetOCRStringBuf();
                            String jsonBuf = mTRECAPI.TR_GetJsonStringBuffer();


                            TengineID cardType = mTRECAPI.TR_GetCardType();

                            int deg = mTRECAPI.TR_GetParam(TParam.T_SET_ROTATE_180);

                            // Unlike recognize, only a non-null number produces a result here; the
                            // issuing field alone is not enough.
                            if (cardID != null) {

                                int checkMode = 0;
                                result = new RecognizeResult();
                                byte[] headImgBuf = mTRECAPI.TR_GetHeadImgBuf();
                                int headImgBufSizeSize = mTRECAPI.TR_GetHeadImgBufSize();
                                if (headImgBufSizeSize > 0 && headImgBuf != null && headImgBuf.length > 0) {

                                    //识别头像
                                    try {
                                        result.setFieldImage(BitmapFactory.decodeByteArray(headImgBuf, 0, headImgBufSizeSize));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                                //识别边框
                                result.getInfo().setRect(new int[]{findRect.left, findRect.top, findRect.right, findRect.bottom});


                                result.getInfo().setField(TFieldID.NAME, strName);
                                result.getInfo().setField(TFieldID.SEX, strGender);
                                result.getInfo().setField(TFieldID.FOLK, strNation);
                                result.getInfo().setField(TFieldID.BIRTHDAY, strDOB);
                                result.getInfo().setField(TFieldID.ADDRESS, strAddress);
                                result.getInfo().setField(TFieldID.NUM, cardID);
                                result.getInfo().setField(TFieldID.IDC_PASS_NUM, strPassport);
                                result.getInfo().setField(TFieldID.PERIOD, strExp);
                                result.getInfo().setField(TFieldID.ISSUE, strSigningOrg);
                                result.getInfo().setOcrText(strBuf);
                                result.getInfo().setJson(jsonBuf);
                                if (cardType != null && (cardType == TengineID.TIDCARD2 || cardType == TengineID.TIDCARDBACK)) {
                                    result.getInfo().setCardSide(cardType == TengineID.TIDCARD2 ? IdCardInfo.CardSide.IDFRONT : IdCardInfo.CardSide.IDBACK);
                                } else {
                                    result.getInfo().setCardSide(IdCardInfo.CardSide.IDNONE);
                                }

                                // The copy-check mode is stored only in landscape, as in
                                // recognize.
                                if (config.isLandscape()) {
                                    //获取翻拍检测状态
                                    checkMode = mTRECAPI.TR_GetParam(TParam.T_SET_CHECKCOPY_MODE);
                                    result.getInfo().setCheckCopyMode(checkMode);
                                }


                                result.getInfo().setRotation(deg);

                                // Same full-image preference as in recognize; it also writes
                                // retryCount into the shared TR_FULL_IMAGE constant.
                                if (config.isTorchOn()) {
                                    //全图
                                    TFieldID TR_FULL_IMAGE3 = TFieldID.TR_FULL_IMAGE;
                                    TR_FULL_IMAGE3.nValue = config.retryCount;

                                    byte[] picBuffer = mTRECAPI.TR_GetFieldImage(TR_FULL_IMAGE3);
                                    int picBufferSize = mTRECAPI.TR_GetFieldImageSize();
                                    if (picBufferSize > 0 && picBuffer != null && picBuffer.length > 0) {
                                        try {
                                            result.setBitmap(BitmapFactory.decodeByteArray(picBuffer, 0, picBufferSize));
                                            if (result.getBitmap() == null)
                                                result.setBitmap(bmp);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        result.setBitmap(bmp);
                                    }
                                } else {
                                    result.setBitmap(bmp);
                                }

                                result.getInfo().setCode(200);
                                result.getInfo().setSubtitle("识别完成");

                            }
                        }
                        // Frees the image after the read, whether or not a result was built.
                        mTRECAPI.TR_FreeImage();
                    }
                }
                else {
                    // The edge check returned a value outside the accepted set, so no OCR runs and
                    // null is returned.
                    mTRECAPI.TR_FreeImage();
                }

            }

            else
            {
                // Multi-card detection did not set all five low bits, so neither the second check
                // nor OCR runs.
                mTRECAPI.TR_FreeImage();
            }
        }

        return result;
    }
}
