/*
 * A FrameLayout that lets the user enter a library barcode either by scanning it with the camera
 * or by typing it. It starts in a placeholder mode, and clicks switch it between scanner mode
 * (camera preview, finder frame, moving scan line) and edit mode (text field with keyboard). The
 * SurfaceHolder callbacks drive the camera: surfaceCreated opens it, surfaceChanged attaches the
 * display, preview callback and autofocus loop, and surfaceDestroyed releases it. A preview frame
 * goes to a ZBar ImageScanner on an AsyncTask only when the previous decode has finished. A
 * hyphenated result is reported through CallbackScannerListener; typed input is padded or trimmed,
 * validated and reported through CallbackScannerBarNumber.
 */
package com.cynorix.cloundlibrary.manager.ui.widget.scanner;

import android.content.Context;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.app.log.BarcodeLogger;
import com.cynorix.cloundlibrary.manager.util.MaskTransformationMethod;
import com.cynorix.cloundlibrary.manager.util.CommonUtils;
import com.cynorix.cloundlibrary.manager.util.KeyboardUtils;
import com.cynorix.cloundlibrary.manager.util.BookScanHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.cynorix.cloudlibrary.zbar.Config;
import com.cynorix.cloudlibrary.zbar.Image;
import com.cynorix.cloudlibrary.zbar.ImageScanner;
import com.cynorix.cloudlibrary.zbar.Symbol;
import com.cynorix.cloudlibrary.zbar.SymbolSet;

/**
 * Silences warnings from the deprecated android.hardware.Camera API and SurfaceHolder.setType used
 * below.
 */
@SuppressWarnings("deprecation")
public class ScannerView extends FrameLayout implements SurfaceHolder.Callback, View.OnClickListener {

    /*默认显示模式*/
    private static final int INPUT_TYPE_DEFAULT = 0;
    /*屏幕的宽度，根据预览窗口宽度*/
    private int screenWidth;

    /**
     * Target zoom in tenths of the unit of the max-zoom parameter: setZoom compares it with ten
     * times max-zoom, so a max-zoom of 2.5 caps it at 25.
     */
    private static final int TEN_DESIRED_ZOOM = 37;//缩放
    /**
     * Splits the comma-separated mot-zoom-values list in findBestMotZoomValue.
     */
    private static final Pattern COMMA_PATTERN = Pattern.compile(",");

    private SurfaceView surfaceView;
    private FrameLayout finderView;
    private FrameLayout mTextViewDefaultModelLayout;
    private EditText editTextBarNum;
    private LinearLayout editTextBarNumLayout;
    private ImageView scansBaCodeImage;
    private TranslateAnimation mTranslateAnimation;
    private ImageView captureScanLine;

    /**
     * Current or most recent decode task; its finished flag decides whether an incoming preview
     * frame is decoded or dropped.
     */
    private DecodeTask asyncDecode;
    private ImageScanner scanner;
    private SurfaceHolder mHolder;
    private Camera mCamera;
    private Handler autoFocusHandler;
    private BookScanHelper manager;

    public static final int INPUT_TYPE_SCANNER = 1;//扫码模式
    private static final int INPUT_TYPE_WRITEINFO = 2;//手动输入模式

    private CallbackScannerListener mListener;
    /**
     * Holds the last value passed to setShowModel, one of the INPUT_TYPE constants.
     */
    private int viewModel = 0;
    /**
     * True while edit mode is shown; a click on scansBaCodeImage flips between edit and scanner
     * mode based on it.
     */
    private boolean isEidtModel = false;

    /**
     * 输入框回调
     */
    private CallbackScannerBarNumber listener;

    public ScannerView(Context context) {
        super(context);
        initViews(context);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void initViews(Context context) {
        // Inflated without a parent and attached with addView at the end of this method.
        View view = LayoutInflater.from(context).inflate(R.layout.ac_zbar_finder, null);
        surfaceView = (SurfaceView) view.findViewById(R.id.surface_view);
        finderView = (FrameLayout) view.findViewById(R.id.finder_view);
        mTextViewDefaultModelLayout = (FrameLayout) view.findViewById(R.id.mTextViewDefaultModelLayout);
        editTextBarNum = (EditText) view.findViewById(R.id.editTextBarNum);
        scansBaCodeImage = (ImageView) view.findViewById(R.id.scans_ba_code_image);
        captureScanLine = (ImageView) view.findViewById(R.id.capture_scan_line);
        editTextBarNumLayout = (LinearLayout) view.findViewById(R.id.editTextBarNumLayout);

        initializeAnimation();
        startAnimation();

        screenWidth = CommonUtils.getScreenWidth(context);
        // Any exception while setting up the surface callback or the scanner only shows a toast,
        // and construction continues.
        try {
            mHolder = surfaceView.getHolder();
            // Push buffers are required for camera preview on old Android releases; newer releases
            // ignore this setting.
            mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // Registers this view so that surface creation, change and destruction open, attach
            // and release the camera.
            mHolder.addCallback(this);

            scanner = new ImageScanner();
            // Sets the scan density to 3 on both axes for all symbol types, so ZBar scans every
            // third row and column.
            scanner.setConfig(0, Config.X_DENSITY, 3);
            scanner.setConfig(0, Config.Y_DENSITY, 3);

            autoFocusHandler = new Handler();
            // This first task is never executed; its finished flag starts true, so the first
            // preview frame gets decoded.
            asyncDecode = new DecodeTask();
        } catch (Exception e) {
            Toast.makeText(getContext(), "扫描初始化失败！", Toast.LENGTH_SHORT).show();
        }

        isEidtModel = false;
        setShowModel(INPUT_TYPE_DEFAULT);
        mTextViewDefaultModelLayout.setOnClickListener(this);
        finderView.setOnClickListener(this);
        scansBaCodeImage.setOnClickListener(this);
        editTextBarNum.setTransformationMethod(new MaskTransformationMethod());
        editTextBarNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Skipped when CommonUtils.isFastDoubleClick reports a rapid repeat of the editor
                // action.
                if (!CommonUtils.isFastDoubleClick()) {
                    String code = getEditBarNumber();
                    // Example: "abcd123 " becomes "ABCD123" and then "ABCD0000123"; "ab12" has
                    // only four characters, stays unchanged and fails validation.
                    String vcode = performAutomaticCompletion(code);
                    // The completed text replaces the field contents and the caret moves to the
                    // end, even when validation then fails.
                    editTextBarNum.setText(vcode);
                    editTextBarNum.setSelection(vcode.length());
                    if (isVerifycode(vcode)) {
                        if (listener != null) {
                            listener.callbackBarNumberText(vcode);
                        }
                    } else {
                        Toast.makeText(getContext(), "输入格式不正确！", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false lets the default handling of the IME action run as well.
                return false;
            }
        });
        addView(view);

        initSound();
    }

    /**
     * 初始化提示音
     */
    private void initSound() {
        manager = new BookScanHelper();
        manager.init(getContext());
    }

    /**
     * 初始化扫描动画的动画：上下
     */
    private void initializeAnimation() {
        // Moves the scan line vertically from the top of its parent to the full parent height; x
        // stays fixed.
        mTranslateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0F,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0F,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0F,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0F);
        mTranslateAnimation.setDuration(3000);
        // A count of -1 repeats forever, and RESTART jumps back to the top at the start of each
        // cycle.
        mTranslateAnimation.setRepeatCount(-1);
        mTranslateAnimation.setRepeatMode(TranslateAnimation.RESTART);
        captureScanLine.startAnimation(mTranslateAnimation);
    }

    /**
     * 开始动画
     */
    private void startAnimation() {
        if (mTranslateAnimation != null) {
            mTranslateAnimation.start();
        }
    }

    /**
     * 结束动画
     */
    private void cancelAnimation() {
        if (mTranslateAnimation != null) {
            mTranslateAnimation.cancel();
        }
    }

    /**
     * 将输入的条码补齐为4位字母加7位数字
     *
     * @param code
     * @return
     */
    private String performAutomaticCompletion(String code) {
        // Null, empty and codes of four characters or fewer come back unchanged, so they fail
        // isVerifycode later.
        if (code == null || TextUtils.isEmpty(code) || code.length() <= 4) return code;
        // The first four characters are taken as the letter prefix and the rest as the number;
        // neither is checked here, since isVerifycode checks the result.
        String number = code.substring(4);
        String alphabet = code.substring(0, 4);

        StringBuffer sb = new StringBuffer();

        // Short numbers are left-padded with zeros: "ABCD45" gives a number part of "45", five
        // zeros are added, and the result is "ABCD0000045".
        if (number.length() < 7) {
            sb.append(alphabet);
            int length = number.length();
            for (int i = 0; i < 7 - length; i++) {
                sb.append("0");
            }
            sb.append(number);
        } else {
            // Longer numbers keep only their last seven characters: "ABCD123456789" becomes
            // "ABCD3456789".
            sb.append(alphabet).append(number.substring(number.length() - 7, number.length()));
        }

        return sb.toString();
    }

    /**
     * 获取展示出来的条码
     *
     * @return
     */
    private String getEditBarNumber() {
        return editTextBarNum.getText().toString().trim().toUpperCase();
    }

    private boolean isVerifycode(String code) {
        // Exactly four capital letters followed by seven digits, with no hyphen, unlike the
        // pattern that scan results must match.
        Pattern pattern = Pattern.compile("^[A-Z]{4}[0-9]{7}$");
        Matcher m = pattern.matcher(code);
        return m.matches();
    }

    /**
     * 设置接口
     *
     * @param listener
     */
    public void setOperationListener(CallbackScannerListener listener) {
        this.mListener = listener;
    }

    /**
     * 设置接口编号
     *
     * @param listener
     */
    public void setScannerBarNumberListener(CallbackScannerBarNumber listener) {
        this.listener = listener;
    }

    /**
     * Receives a typed code after completion and validation, in a form such as ABCD0000045.
     */
    public interface CallbackScannerBarNumber {
        /**
         * 输入的编号
         *
         * @param code
         */
        public void callbackBarNumberText(String code);
    }

    /**
     * Receives a decoded scan result of the form ABCD-1234567; the call comes after the camera has
     * been released.
     */
    public interface CallbackScannerListener {
        /**
         * 扫描的条码
         *
         * @param code
         */
        public void callbackShowText(String code);
    }


    /**
     * A Camera.PreviewCallback which accepts the preview bytes from the
     * camera.
     */
    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Frames that arrive while a decode is still running are dropped.
            if (asyncDecode.isFinished()) {
                Camera.Size size = camera.getParameters().getPreviewSize();
                // Keeps the preview aspect with the camera rotated 90 degrees: with a 1080-pixel
                // screen width and a 1280x720 preview, the height becomes 1080*1280/720 = 1920.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, screenWidth * size.width / size.height);
                surfaceView.setLayoutParams(params);

                // The luminance plane comes first in the camera's default NV21 preview buffer, so
                // ZBar can read the frame as 8-bit grayscale.
                Image source = new Image(size.width, size.height, "Y800");
                source.setData(data);

                // A new task is needed for every frame, because an AsyncTask instance can execute
                // only once.
                asyncDecode = new DecodeTask();
                asyncDecode.execute(source);
            }
        }
    };

    /**
     * A callback in which returned from the AutoFocus after the camera finishes auto-focusing.
     */
    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // Each completed focus schedules another focus one second later, which keeps focus
            // going for as long as the camera is open.
            autoFocusHandler.postDelayed(doAutoFocus, 1000);
        }
    };

    private Runnable doAutoFocus = new Runnable() {
        public void run() {
            // A released camera leaves mCamera null, and that ends the focus loop.
            if (mCamera != null && autoFocusCallback != null)
                mCamera.autoFocus(autoFocusCallback);
        }
    };

    private class DecodeTask extends AsyncTask<Image, Object, Void> {
        /**
         * Set false on the UI thread in onPreExecute before background work begins, so
         * onPreviewFrame starts no second decode until handleResult sets it true again.
         */
        private boolean finished = true;
        private String result = "";

        @Override
        protected void onPreExecute() {
            finished = false;
        }

        protected Void doInBackground(Image... param) {
            finished = false;
            StringBuilder sb = new StringBuilder();
            final Image img = param[0];
            // The result is non-zero when ZBar found at least one symbol in the frame.
            int result = scanner.scanImage(img);
            if (result != 0) {
                SymbolSet syms = scanner.getResults();
                for (Symbol sym : syms) {
                    // Every branch appends the symbol data and differs only in its log label, so
                    // several symbols in one frame are joined into one string.
                    switch ((int) sym.getType()) {
                        case 64:
                            BarcodeLogger.log("QR码二维码  :" + sym.getData());
                            sb.append(sym.getData());
                            break;
                        case 128:
                            BarcodeLogger.log("128编码格式二维码:  " + sym.getData());
                            sb.append(sym.getData());
                            break;
                        case 38:
                            BarcodeLogger.log("条形码  " + sym.getData());
                            sb.append(sym.getData());
                            break;
                        case 10:
                            BarcodeLogger.log("ISBN10图书查询  :   " + sym.getData());
                            sb.append(sym.getData());
                            break;
                        case 14:
                            BarcodeLogger.log("ISBN13图书查询   : " + sym.getData());
                            sb.append(sym.getData());
                            break;
                        case 0:
                            BarcodeLogger.log("未知   : " + sym.getData());
                            sb.append(sym.getData());
                            break;
                        default:
                            BarcodeLogger.log("其他:   " + sym.getData());
                            sb.append(sym.getData());
                            break;
                    }
                }
            }
            // Stays empty when nothing was found, and handleResult then ignores the frame.
            this.result = sb.toString();
            return null;
        }

        protected void onPostExecute(Void ex) {
            handleResult(ex);
        }

        protected void handleResult(Void ex) {
            super.onPostExecute(ex);
            // Set true before the checks, so the next frame is decoded even when this result is
            // rejected.
            finished = true;
            if (this.result != null && !this.result.equals("")) {
                // Example: "ABCD-1234567" matches; "ABCD1234567" without the hyphen, or two joined
                // symbols, do not, and scanning continues.
                Pattern pattern = Pattern.compile("^[A-Z]{4}-[0-9]{7}$");
                Matcher m = pattern.matcher(this.result);
                if (m.matches()) {
                    playSound();
                    // Releasing the camera stops further frames; reStartCamera must be called to
                    // scan again.
                    releaseCamera();
                    if (mListener != null) {
                        mListener.callbackShowText(this.result);
                    }
                }
            }

        }

        public boolean isFinished() {
            return finished;
        }

    }

    /**
     * 播放提示声
     */
    private void playSound() {
        manager.playBeep(getContext());
        manager.vibrate(getContext());
    }

    /*
    * 重新启动相机
    * */
    public void reStartCamera() {
        // releaseCamera clears the preview display, callback and focus loop, so all of them are
        // attached again here; any exception is swallowed without notice.
        try {
            openCamera();
            mCamera.setPreviewDisplay(mHolder);
            mCamera.setPreviewCallback(previewCallback);
            mCamera.autoFocus(autoFocusCallback);
            // Replaces the sound helper with a newly initialised one.
            initSound();

        } catch (Exception localException2) {
        }
    }

    /**
     * 释放摄像头
     */
    public void releaseCamera() {
        if (mCamera != null) {
            // Clearing the callback first means that no further frames reach onPreviewFrame during
            // and after release.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            // A null camera marks it as released, so repeated releaseCamera calls and the focus
            // loop do nothing.
            mCamera = null;
        }
    }

    /**
     * 打开摄像头
     */
    public void openCamera() {
        try {
            // Opens the first back-facing camera; any failure after this point releases it and
            // leaves mCamera null.
            mCamera = Camera.open();
            Camera.Parameters localParameters = mCamera.getParameters();
            if (localParameters.isSmoothZoomSupported()) {
                setZoom(localParameters);
            }
            // Rotates the preview for portrait display, which matches the swapped width and height
            // in onPreviewFrame.
            mCamera.setDisplayOrientation(90);
            localParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            mCamera.cancelAutoFocus();
            mCamera.setParameters(localParameters);
            // The preview starts here, while the display surface is attached later in
            // surfaceChanged.
            mCamera.startPreview();
        } catch (Exception localException) {
            if (mCamera != null) {
                mCamera.release();
            }
            mCamera = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Without a surface, there is nothing to attach the preview to yet.
        if (mHolder.getSurface() == null) {
            return;
        }
        try {
            // When openCamera failed, mCamera is null here, and the resulting exception is only
            // logged.
            mCamera.setPreviewDisplay(mHolder);
            mCamera.setPreviewCallback(previewCallback);
            // Starts the autofocus loop that autoFocusCallback and doAutoFocus keep running.
            mCamera.autoFocus(autoFocusCallback);
        } catch (Exception e) {
            Log.d("DBG", "Error starting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        openCamera();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        releaseCamera();
    }

    @Override
    public void onClick(View v) {
        // The placeholder opens scanner mode, the finder frame opens edit mode, and the barcode
        // image toggles between the two.
        if (!CommonUtils.isFastDoubleClick()) {
            KeyboardUtils.hideKeyboard(getContext());
            if (v == mTextViewDefaultModelLayout) {
                isEidtModel = false;
                setShowModel(INPUT_TYPE_SCANNER);
            } else if (v == finderView) {
                isEidtModel = true;
                setShowModel(INPUT_TYPE_WRITEINFO);
            } else if (v == scansBaCodeImage) {
                if (isEidtModel) {
                    isEidtModel = false;
                    setShowModel(INPUT_TYPE_SCANNER);
                } else {
                    isEidtModel = true;
                    setShowModel(INPUT_TYPE_WRITEINFO);
                }
            }
        }
    }

    /**
     * 显示模式
     * 0:默认模式 1： 扫码模式 2：编辑模式
     *
     * @param model
     */
    public void setShowModel(int model) {
        // A value that matches no constant is stored, but no visibility changes.
        this.viewModel = model;
        if (viewModel == INPUT_TYPE_DEFAULT) {
            scansBaCodeImage.setImageResource(R.mipmap.ic_sl);
            mTextViewDefaultModelLayout.setVisibility(VISIBLE);
            // Hiding the SurfaceView destroys its surface, which releases the camera through
            // surfaceDestroyed; showing it again in scanner mode triggers surfaceCreated and
            // reopens it.
            surfaceView.setVisibility(GONE);
            finderView.setVisibility(GONE);
            editTextBarNumLayout.setVisibility(GONE);
            scansBaCodeImage.setVisibility(VISIBLE);
            cancelAnimation();
        } else if (viewModel == INPUT_TYPE_SCANNER) {
            mTextViewDefaultModelLayout.setVisibility(GONE);
            surfaceView.setVisibility(VISIBLE);
            finderView.setVisibility(VISIBLE);
            editTextBarNumLayout.setVisibility(GONE);
            scansBaCodeImage.setVisibility(GONE);
            startAnimation();
        } else if (viewModel == INPUT_TYPE_WRITEINFO) {
            scansBaCodeImage.setImageResource(R.mipmap.ic_scaner);
            mTextViewDefaultModelLayout.setVisibility(GONE);
            surfaceView.setVisibility(GONE);
            finderView.setVisibility(GONE);
            editTextBarNumLayout.setVisibility(VISIBLE);
            scansBaCodeImage.setVisibility(VISIBLE);
            // Opens the keyboard and focuses the field, so the user can type at once.
            KeyboardUtils.toggleKeyboard(editTextBarNum, "open");
            editTextBarNum.setFocusable(true);
            editTextBarNum.setFocusableInTouchMode(true);
            editTextBarNum.requestFocus();
            cancelAnimation();
        }
    }

    /**
     * 模式
     *
     * @return
     */
    public int getShowModel() {
        return viewModel;
    }

    /**
     * 设置输入框提示文字
     *
     * @param shopCode
     */
    public void setEditTextHintBarNumberExample(String shopCode) {
        if (TextUtils.isEmpty(shopCode)) {
            editTextBarNum.setHint("录入条码号");
        } else {
            // With shopCode "ABCD", the hint ends in "ABCD0000001", a value of the shape that
            // isVerifycode accepts.
            editTextBarNum.setHint(new StringBuffer().append("录入条码号如：").append(shopCode).append("0000001"));
        }
    }

    /*
    *
    *  设置相机缩放
    * */
    private void setZoom(Camera.Parameters parameters) {
        // Called only when smooth zoom is supported; a missing zoom-supported entry also counts as
        // supported.
        String str1 = parameters.get("zoom-supported");
        if ((str1 == null) || (Boolean.parseBoolean(str1))) {
            int i = TEN_DESIRED_ZOOM;
            String str2 = parameters.get("max-zoom");
            if (str2 != null) {
                try {
                    // A max-zoom of "2.0" gives 20, which is below 37, so the target becomes 20.
                    int j = (int) (10.0D * Double.parseDouble(str2));
                    if (TEN_DESIRED_ZOOM > j)
                        i = j;
                } catch (NumberFormatException localNumberFormatException1) {

                }
            }
            String str3 = parameters.get("taking-picture-zoom-max");
            if (str3 != null) {
                try {
                    // taking-picture-zoom-max can lower the target further; an unparsable value is
                    // ignored.
                    int k = Integer.parseInt(str3);
                    if (i > k)
                        i = k;
                } catch (NumberFormatException localNumberFormatException2) {

                }
            }
            String str5 = parameters.get("mot-zoom-values");
            // Snaps the target to the closest zoom value that the device lists.
            if (str5 != null)
                i = findBestMotZoomValue(str5, i);
            String str6 = parameters.get("mot-zoom-step");
            if (str6 != null) {
                try {
                    double d2 = Double.parseDouble(str6.trim());
                    int i2 = (int) (10.0D * d2);
                    // Rounds the target down to a multiple of the step: a step of "0.5" gives 5,
                    // and a target of 37 becomes 35.
                    if (i2 > 1)
                        i -= i % i2;
                } catch (NumberFormatException localNumberFormatException4) {

                }
            }
            if ((str2 != null) || (str5 != null)) {
                // Uses half the zoom index range minus one, independent of the target: a
                // getMaxZoom of 30 gives 14.
                parameters.set("zoom", String.valueOf(parameters.getMaxZoom() / 2 - 1));
            }
            if (str3 != null) {
                // The computed target is applied only to taking-picture-zoom.
                parameters.set("taking-picture-zoom", i);
            }
            return;
        }
    }

    /**
     * Example: for "1.0,2.0,3.5" and a target of 37, the candidates are 10, 20 and 35, so 35 is
     * returned. The best value starts at 0, and a strict comparison keeps the first of equally
     * close values. Any unparsable entry returns the target unchanged.
     */
    private static int findBestMotZoomValue(CharSequence charSequence, int paramInt) {
        int i = 0;
        String[] arrayOfString = COMMA_PATTERN.split(charSequence);
        int length = arrayOfString.length;
        int k = 0;
        while (k < length) {
            String str = arrayOfString[k].trim();
            double d;
            try {
                d = Double.parseDouble(str);
            } catch (NumberFormatException localNumberFormatException) {
                return paramInt;
            }
            int m = (int) (10.0D * d);
            if (Math.abs(paramInt - m) < Math.abs(paramInt - i))
                i = m;
            k++;
        }
        return i;
    }

    /**
     * 隐藏软键盘
     */
    public void closeKeyBroad() {
        // Hides the soft keyboard that edit mode opened for the barcode field.
        KeyboardUtils.toggleKeyboard(editTextBarNum, "close");
    }

}
