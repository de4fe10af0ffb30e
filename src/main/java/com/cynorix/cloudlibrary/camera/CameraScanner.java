/*
 * Receives camera preview frames and, while scanning is active, either decodes barcodes or
 * recognizes ID cards, then posts each outcome to the supplied Handler as a Message. In barcode
 * mode each frame is copied into a shared, cropped Image under this object's lock, and one reused
 * task is queued on a single-thread executor. In ID-card mode each frame goes to a new AsyncTask
 * that turns it into a bitmap and runs the recognition engine. Callers choose the mode with
 * startBarcodeScan, which also supplies the crop rectangle, or startIdCardScan, and stopScan halts
 * processing of new frames. The message codes are 0 for barcode text, 1 for an IdCardInfo, -1 for
 * no result and -2 for an engine setup error.
 */
package com.cynorix.cloudlibrary.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.idcard.TFieldID;
import com.idcard.TParam;
import com.idcard.TRECAPIImpl;
import com.idcard.TStatus;
import com.idcard.TengineID;
import com.cynorix.cloudlibrary.zbar.Image;
import com.cynorix.cloudlibrary.zbar.ImageScanner;
import com.cynorix.cloudlibrary.zbar.Symbol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CameraScanner implements Camera.PreviewCallback {
    private Handler handler;
    private ImageScanner scanner;
    /**
     * Runs barcode scans one at a time in submission order, so runs of scanTask never overlap on
     * the scanner.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Gates onPreviewFrame. Clearing it does not cancel frames that are already queued, and those
     * still post their results.
     */
    private boolean active = false;
    private Rect cropRect;
    /**
     * Created from the first barcode frame's preview size and then reused. onPreviewFrame writes
     * it and scanTask reads it, both while holding the CameraScanner lock.
     */
    private Image image;

    private int mode = 0; // 0 条形码扫描  1 身份证扫描
    private TRECAPIImpl idCardEngine;

    private Runnable scanTask = new Runnable() {

        @Override
        public void run() {
            int success;
            synchronized (CameraScanner.this) {
                success = scanner.scanImage(image);
            }
            String result = null;
            // When several symbols are decoded, the loop overwrites result, so only the last
            // symbol's data is sent.
            if (success != 0) {
                for (Symbol symbol : scanner.getResults()) {
                    result = symbol.getData();
                }
            }

            Message msg;
            // A null or empty result becomes what -1. Otherwise the trimmed text is sent with what
            // 0.
            if (!TextUtils.isEmpty(result)) {
                msg = handler.obtainMessage();
                msg.what = 0;
                msg.obj = result.trim();
            } else {
                msg = handler.obtainMessage();
                msg.what = -1;//scan failed
            }
            msg.sendToTarget();
        }
    };

    public CameraScanner(Context context, Handler handler, boolean isInitIdCard) {
        this.handler = handler;

        scanner = new ImageScanner();
        // 扫描密度（横向、纵向）
        scanner.setConfig(0, 256, 3);
        scanner.setConfig(0, 257, 3);

        // idCardEngine stays null unless isInitIdCard is true, and ID-card mode depends on it.
        if (isInitIdCard) initEngine(context);
    }

    private void initEngine(Context context) {
        try {
            idCardEngine = new TRECAPIImpl();
            TStatus retStatus = idCardEngine.TR_StartUP(context, idCardEngine.TR_GetEngineTimeKey());             //初始化。
            // On any status other than TR_OK the remaining engine setup is skipped and the failure
            // is posted with what -2.
            if (retStatus == TStatus.TR_OK) {
                idCardEngine.TR_SetSupportEngine(TengineID.TIDCARD2);
                idCardEngine.TR_SetParam(TParam.T_SET_HEADIMG, 1);      //SetParam头像信息开关
                idCardEngine.TR_SetParam(TParam.T_SET_RECMODE, 1);

                // 证件质量评估
                idCardEngine.TR_SetParam(TParam.T_SET_EVALUE_QUALITY, 1);

            } else {
                Message msg = handler.obtainMessage();
                msg.what = -2;//error
                // A null, time-out, fail or build-error status each maps to a fixed text, and any
                // other status falls back to its enum name.
                msg.obj = retStatus == null ? "引擎初始化异常" :
                        retStatus == TStatus.TR_TIME_OUT ? "引擎时间过期" :
                                retStatus == TStatus.TR_FAIL ? "引擎初始化失败" :
                                        retStatus == TStatus.TR_BUILD_ERR ? "包名绑定不一致" :
                                                "错误：" + retStatus.name();
                msg.sendToTarget();
            }
        } catch (Exception e) {
            // Any exception during engine setup is reported as an engine error.
            Message msg = handler.obtainMessage();
            msg.what = -2;
            msg.obj = "引擎初始化异常";
            msg.sendToTarget();
        }
    }

    public void startIdCardScan() {
        mode = 1;
        active = true;
    }

    public void startBarcodeScan(Rect rect) {
        mode = 0;
        active = true;
        cropRect = rect;
    }

    public void stopScan() {
        active = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (active) {
            System.gc();
            System.gc();

            if (mode == 0) {
                Camera.Size size = camera.getParameters().getPreviewSize();
                synchronized (this) {
                    // The image size is fixed by the first frame, so later frames are assumed to
                    // have the same preview size.
                    if (this.image == null)
                        this.image = new Image(size.width, size.height, "Y800");
                    this.image.setData(data);

                    // cropRect is dereferenced for every barcode frame, so startBarcodeScan must
                    // have supplied a non-null Rect.
                    this.image.setCrop(this.cropRect.left, this.cropRect.top, this.cropRect.width(), this.cropRect.height());
                }
                this.executor.execute(this.scanTask);
            } else {
                // Each ID-card frame gets its own task and PreviewFrame, and the preview size is
                // read again for each frame.
                RecognizeTask task = new RecognizeTask();
                PreviewFrame frame = new PreviewFrame();
                frame.data = data;
                Camera.Size size = camera.getParameters().getPreviewSize();
                frame.width = size.width;
                frame.height = size.height;

                task.execute(frame);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class RecognizeTask extends AsyncTask<PreviewFrame, Void, IdCardInfo> {

        /**
         * Holds the decoded frame until onPostExecute recycles it once the background work is
         * done.
         */
        private Bitmap bitmap = null;

        private IdCardInfo recognize(final byte[] data, int width, int height) {
            IdCardInfo info = null;
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }

            // Converts the NV21 frame to a full-frame JPEG at quality 100 and decodes that into an
            // RGB_565 bitmap for the engine.
            YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, width, height), 100, stream);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.toByteArray().length, options);
            try {
                stream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Rect rect = calculateCropRect(width, height);
            idCardEngine.TR_LoadMemBitMap(bitmap);
            // 判断是否是身份证
            int ret = idCardEngine.TR_BankJudgeExist4Margin(rect.left, rect.top, rect.right, rect.bottom);

            Log.e("CameraScan", "ret: " + ret);

            // Only these return values from the existence check go on to OCR. Any other value
            // leaves info null, which leads to what -1.
            if (ret == 31 || ret == 15 || ret == 10 || ret == 11 || ret == 14) {

                if (idCardEngine.TR_RECOCR() == TStatus.TR_OK) {
                    String num = idCardEngine.TR_GetOCRFieldStringBuf(TFieldID.NUM);           //号码
                    String name = idCardEngine.TR_GetOCRFieldStringBuf(TFieldID.NAME);         //姓名
                    String birthDay = idCardEngine.TR_GetOCRFieldStringBuf(TFieldID.BIRTHDAY); //出生年月日
                    String address = idCardEngine.TR_GetOCRFieldStringBuf(TFieldID.ADDRESS);   //地址
                    String nation = idCardEngine.TR_GetOCRFieldStringBuf(TFieldID.FOLK);       //种族
                    String sex = idCardEngine.TR_GetOCRFieldStringBuf(TFieldID.SEX);           //性别

                    String validity = idCardEngine.TR_GetOCRFieldStringBuf(TFieldID.PERIOD);//有效期
                    String issuingAuthority = idCardEngine.TR_GetOCRFieldStringBuf(TFieldID.ISSUE);//签发机关

                    TengineID id = idCardEngine.TR_GetCardType();
                    // A null number gives a null result. A front side with a non-blank number
                    // fills every field. A back side returns an empty object, which the caller
                    // still treats as a success.
                    if (num != null) {
                        if (id == TengineID.TIDCARD2) {
                            if (!num.trim().isEmpty()) {
                                info = new IdCardInfo();
                                info.name = name;
                                info.sex = sex;
                                info.nation = nation;
                                info.birthday = birthDay;
                                info.address = address;
                                info.number = num;

                                info.validity = validity;
                                info.issuingAuthority = issuingAuthority;


                                // 获取本次识别生成的头像
                                info.headImage = idCardEngine.TR_GetHeadImgBuf();
                            }
                        } else if (id == TengineID.TIDCARDBACK) {
                            // 背面：返回空的信息对象
                            IdCardInfo backInfo = new IdCardInfo();
                            // The engine image is freed before each return path.
                            idCardEngine.TR_FreeImage();
                            return backInfo;
                        }
                    }
                }
            }

            idCardEngine.TR_FreeImage();
            return info;
        }

        private Rect calculateCropRect(int width, int height) {
            int left, top, right, bottom;

            // span is height*203/128, truncated. For 1280x720 it is 1141, which is below 1280, so
            // the first branch runs: top=80, bottom=640, span=560*203>>7=888,
            // left=(1280-888)>>1=196, right=1083, bottom=639.
            int span = height * 203 >> 7;

            if (span < width) {
                top = height / 9;
                bottom = height - top;
                span = bottom - top;
                span *= 203;

                span >>= 7;
                left = (width - span) >> 1;
                right = left + span - 1;
                bottom -= 1;

            } else {
                // For 480x640, span=640*203>>7=1015, which is not below 480, so this branch runs:
                // left=53, right=427, span=374*81>>7=236, top=(640-236)>>1=202, bottom=437,
                // right=426.
                left = width / 9;
                right = width - left;
                span = right - left;

                span *= 81;
                span >>= 7;
                top = (height - span) >> 1;
                bottom = top + span - 1;
                right -= 1;
            }

            Rect rect = new Rect();
            rect.left = left;
            rect.right = right;
            rect.top = top;
            rect.bottom = bottom;
            return rect;
        }

        @Override
        protected IdCardInfo doInBackground(PreviewFrame... frames) {
            return recognize(frames[0].data, frames[0].width, frames[0].height);
        }

        @Override
        protected void onPostExecute(IdCardInfo info) {
            // Recycled on the UI thread after recognition so the bitmap is no longer held once the
            // engine has finished with it.
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
            // Any non-null info, including the empty back-side object, is sent as what 1.
            if (info != null) {
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = info;
                message.sendToTarget();
            } else {
                Message message = handler.obtainMessage();
                message.what = -1;
                message.sendToTarget();
            }
        }
    }
}
