/*
 * Runs a camera screen that reads document text with a native recognizer. onCreate reads an
 * IdCardConfig from the Intent, sets the recognizer's parameters and builds the views and finder
 * frame. Each resume checks camera and storage permissions, starts the CameraView and registers
 * its callbacks. Preview frames in scan mode, or taken pictures in take mode, are made upright,
 * cropped and handed to a LicenseRecognizer. A success, or a failed picture, is returned to the
 * caller through setResult and ends the activity. The atomic flags decoding, takeMode and
 * modeChanging let one decode run at a time and hold a mode switch until that decode ends; the
 * static bitmaps hold the latest result images.
 */
package com.evrozo.android.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.idcard.IdCardConfig;
import app.idcard.IdCardInfo;
import app.idcard.LicenseRecognizer;
import app.idcard.RecognizerFactory;

import com.idcard.TParam;
import com.idcard.TRECAPI;
import com.idcard.TStatus;
import com.idcard.TengineID;
import com.evrozo.android.cameraview.CameraListeners;
import com.evrozo.android.cameraview.CameraSettings;
import com.evrozo.android.cameraview.CameraView;
import com.evrozo.android.cameraview.DecodeResult;
import com.evrozo.android.cameraview.FinderView;
import com.evrozo.android.cameraview.Layouts;
import com.evrozo.android.cameraview.Logger;
import com.evrozo.android.cameraview.ScanRegion;
import com.evrozo.android.cameraview.ViewIds;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subclasses can swap the layout, the extra rotation, the bitmap step and mirroring through
 * getLayoutResId, changeDegree2, changeBitmap2 and needMirror2, and can handle errors in
 * onDecodeException. The decode entry points are final, so the frame and picture pipelines cannot
 * be replaced.
 */
public class CameraActivity extends AppCompatActivity implements View.OnClickListener {
    // 当前识别图像
    public static Bitmap currentBitmap;
    // 识别结果小图
    public static Bitmap smallBitmap;
    // dialog
    protected RecognitionDialog progressDialog;
    // 引擎配置器
    protected IdCardConfig engineConfig;
    /**
     * Set from the config in readEngineConfig. It stays null when the config or recognizer is
     * missing. It picks the tip text, the finder geometry, the T_SET_RECMODE value and which
     * LicenseRecognizer is built for each decode.
     */
    protected TengineID engineId;
    // 识别引擎
    protected TRECAPI recognizer = null;
    /**
     * Created in onCreate after the layout is set. It is told of resume, pause and decode success.
     */
    protected CameraLifecycle lifecycleHelper;
    // CameraView
    protected CameraView cameraView;
    // 对焦控件
    public View focusView;
    // 操作View
    public View takeButton;
    /**
     * Each button is found in initBaseView2 and sends its clicks to onClick.
     */
    public View switchCameraButton;
    public View backButton;
    public View flashButton;
    /**
     * Hidden unless isTiltCorrection is set in the config; a click starts prepareModeChange.
     */
    public View modeButton;
    // 是否正在解码
    protected AtomicBoolean decoding = new AtomicBoolean(false);
    // 是否拍照
    protected AtomicBoolean takeMode = new AtomicBoolean(false);
    // 是否切换扫描与拍照
    protected AtomicBoolean modeChanging = new AtomicBoolean(false);
    // 是否解码成功
    protected AtomicBoolean decodeSucceeded = new AtomicBoolean(false);
    // 闪光灯是否打开
    protected boolean flashOn = false;
    // 是否显示扫描线
    protected boolean scanLineEnabled;
    // 是扫描还是拍照
    protected IdCardConfig.ScanMode recognitionMode = IdCardConfig.ScanMode.SCAN;
    // 是否授权版本
    protected boolean licensedVersion = false;

    /**
     * 创建CameraActivity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readEngineConfig must run before the layout and views are set up, because initBaseView2
        // reads engineConfig and engineId without null checks. So the Intent must carry the config
        // extra. A finish() call inside readEngineConfig does not stop this method, so the views
        // are still built.
        super.onCreate(savedInstanceState);
        Logger.info("onCreate");
        readEngineConfig();
        setContentView(getLayoutResId());
        lifecycleHelper = new CameraLifecycle(this);
        initBaseView2();
    }

    /**
     * CameraActivity resume
     */
    @Override
    protected void onResume() {
        // The requested orientation is applied on every resume, before the permission check and
        // camera start.
        changeScreenOrientation2();
        super.onResume();
        Logger.info("onResume");
        checkPermissionAndResume();
    }

    ///////////// resume start //////////////

    /**
     * 根据配置修改横竖屏
     */
    protected void changeScreenOrientation2() {
        Logger.info("changeScreenOrientation()");
        // With no config, or a config with no orientation, the current requested orientation is
        // kept.
        if (engineConfig == null) {
            return;
        }
        if (engineConfig.getOrientation() == null) {
            return;
        }
        if (engineConfig.getOrientation() == IdCardConfig.Orientation.LANDSCAPE) {
            Logger.info("Landscape");
            // Checked first so the same orientation is not requested again.
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (engineConfig.getOrientation() == IdCardConfig.Orientation.PORTRAIT) {
            Logger.info("Portrait");
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * 检查权限，有权限则启动相机，否则申请权限
     */
    protected void checkPermissionAndResume() {
        // sdcard
        if (PermissionHelper.hasStoragePermission(this) && PermissionHelper.hasCameraPermission(this)) {
            // The camera starts only when both storage and camera permissions are held. Listeners
            // are registered again after each start.
            Logger.info("cameraOnResume()");
            cameraView.start();
            setupCameraCallbacks2();
            lifecycleHelper.onResume();
        } else {
            Logger.info("checkPermission()");
            // Only one permission is asked for at a time, camera first. When the permission dialog
            // closes, the activity resumes, this check runs again, and it then asks for storage if
            // that is still missing.
            int requestCode;
            String permission;
            if (!PermissionHelper.hasCameraPermission(this)) {
                // 相机
                requestCode = 3002;
                permission = Manifest.permission.CAMERA;
            } else {
                // 存储卡
                requestCode = 3001;
                permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            }
            PermissionHelper.requestPermission(this, permission, requestCode);
        }
    }

    /**
     * 申请相机，写存储卡
     *
     * @param requestCode  权限请求代码
     * @param permissions  请求的权限
     * @param grantResults PERMISSION_GRANTED或PERMISSION_DENIED
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.info("onRequestPermissionsResult()");
        // Only the first entry of grantResults is checked. An empty array, as when the request is
        // cancelled, counts as a denial and closes the activity. A grant does nothing here,
        // because the next onResume starts the camera.
        if (requestCode == 3001 || requestCode == 3002) {
            // 权限被拒绝
            if (grantResults.length <= 0 || (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(this, "没有获得相关权限", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        // Request codes other than the two used in checkPermissionAndResume go to the superclass.
        if (requestCode != 3001 && requestCode != 3002) {
            // 其它请求交给父类处理
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 初始化监听器
     */
    protected void setupCameraCallbacks2() {
        // Each listener only forwards to a method of this class. They are set on every resume,
        // after cameraView.start().
        Logger.info("setupCameraCallbacks()");
        // 对焦
        cameraView.setOnFocusLockedListener(new CameraListeners.OnFocusLockedListener() {
            @Override
            public void onFocusLocked() {
                // 短暂显示对焦框后消失
                fadeOutFocusView();
            }
        });
        // 切换摄像头失败
        cameraView.setOnTurnCameraFailListener(new CameraListeners.OnTurnCameraFailListener() {
            @Override
            public void onTurnCameraFail(Exception e) {
                Toast.makeText(CameraActivity.this, "切换相机失败，确定设备有其它镜头吗？", Toast.LENGTH_SHORT).show();
            }
        });
        // 出现故障
        cameraView.setOnCameraErrorListener(new CameraListeners.OnCameraErrorListener() {
            @Override
            public void onCameraError(Exception e, String message) {
                // Camera error
                showCameraErrorDialog(e, message);
            }
        });
        // 拍照
        cameraView.setOnPictureTakenListener(new CameraListeners.OnPictureTakenListener() {
            // The degree passed here becomes the sensorOrientation that decodeByTake2 rotates by.
            @Override
            public void onPictureTaken(Bitmap bitmap, int degree) {
                // Take
                decodeByTakeOnCallback2(bitmap, degree);
            }
        });
        // 扫描
        cameraView.setOnFrameBytesListener(new CameraListeners.OnFrameBytesListener() {
            // The raw frame bytes are passed on; decodeByScan2 treats them as NV21 when it turns
            // them into a bitmap.
            @Override
            public void onFrameBytes(byte[] data, int width, int height, int orientation) {
                // Scan
                decodeByScanOnCallback2(data, width, height, orientation);
            }
        });
    }

    ///////////// resume end ///////////////

    ///////////// pause start //////////////

    @Override
    protected void onPause() {
        // The camera is stopped on every pause and restarted only through
        // checkPermissionAndResume.
        super.onPause();
        cameraView.stop();
        lifecycleHelper.onPause();
        Logger.info("onPause");
    }

    ///////////// pause end ////////////////

    ///////////// event start ///////////////

    /**
     * 按钮事件
     *
     * @param view View
     */
    @Override
    public void onClick(View view) {
        // Ids come from ViewIds, the same constants initBaseView2 uses to find the buttons and
        // attach this listener.
        int id = view.getId();
        if (id == ViewIds.takeButton) {
            // 拍照
            startTakePicture2();
        } else if (id == ViewIds.switchCameraButton) {
            // 切换摄像头
            switchCamera2();
        } else if (id == ViewIds.backButton) {
            // 返回
            finish();
        } else if (id == ViewIds.flashButton) {
            // 闪光灯
            toggleFlash();
        } else if (id == ViewIds.modeButton) {
            // 切换扫描或拍照
            prepareModeChange();
        }
    }

    // Section: 按钮事件
    //////////////////////////////
    // Section: 回调start
    //////////////////////////////

    /**
     * start take picture
     */
    protected void startTakePicture2() {
        // The dialog appears as soon as the picture is requested. The picture callback is ignored
        // unless takeMode is set, and the take button is visible only in take mode. The dialog is
        // dismissed in onDecodeSuccess or onDecodeFail for TAKE.
        Logger.info("startTakePicture()");
        // take a picture
        if (cameraView != null) {
            cameraView.takePicture();
        }
        if (progressDialog != null) {
            progressDialog.show();
            progressDialog.setTip("识别中...");
        }
    }

    /**
     * 切换摄像头
     */
    protected void switchCamera2() {
        Logger.info("switchCamera()");
        if (cameraView != null) {
            cameraView.switchCamera();
        }
    }

    /**
     * 切换闪光灯
     */
    protected void toggleFlash() {
        // flashOn is tracked here and not read back from the camera. setFlash gets 2 to turn the
        // flash on and 0 to turn it off.
        Logger.info("changeFlash()");
        if (!flashOn) {
            cameraView.setFlash(2);
            flashOn = true;
        } else {
            cameraView.setFlash(0);
            flashOn = false;
        }
    }

    /**
     * 在扫描与拍照模式之间切换
     */
    protected void toggleMode() {
        // recognitionMode and takeMode change together, so the frame and picture callbacks agree
        // on which of them decodes. The engine is selected again, and T_SET_RECMODE gets the same
        // value readEngineConfig uses for the new mode: in scan mode bank cards use 0 and others
        // 1, in take mode the reverse. The recognizer must not be null here.
        Logger.info("changeMode()");
        if (recognitionMode == IdCardConfig.ScanMode.SCAN) {
            recognitionMode = IdCardConfig.ScanMode.TAKE;
            takeMode.set(true);
            takeButton.setVisibility(View.VISIBLE);
            recognizer.TR_SetSupportEngine(engineId);
            if (engineId == TengineID.TIDBANK) {
                recognizer.TR_SetParam(TParam.T_SET_RECMODE, 1);
            } else {
                recognizer.TR_SetParam(TParam.T_SET_RECMODE, 0);
            }
            // Take mode clears the finder's alignment line and decode bitmap and hides the scan
            // line. Going back to scan mode shows the scan line again only if initBaseView2
            // enabled it.
            cameraView.getFinderView().setAlignmentLine(0);
            cameraView.getFinderView().setDecodeBitmap(null);
            cameraView.getFinderView().setmIsShowScanLine(false);
        } else if (recognitionMode == IdCardConfig.ScanMode.TAKE) {
            recognitionMode = IdCardConfig.ScanMode.SCAN;
            takeMode.set(false);
            takeButton.setVisibility(View.INVISIBLE);
            recognizer.TR_SetSupportEngine(engineId);
            if (engineId == TengineID.TIDBANK) {
                recognizer.TR_SetParam(TParam.T_SET_RECMODE, 0);
            } else {
                recognizer.TR_SetParam(TParam.T_SET_RECMODE, 1);
            }
            cameraView.getFinderView().setmIsShowScanLine(scanLineEnabled);
        }
    }

    /**
     * 准备切换模式，扫描中则等待本次解码结束后切换
     */
    protected void prepareModeChange() {
        Logger.info("changeModePrepare()");
        // compareAndSet means a second tap while a switch is waiting does not open the dialog
        // again. The first tap creates the dialog if needed and shows the switching tip.
        if (modeChanging.compareAndSet(false, true)) {
            if (progressDialog == null) {
                progressDialog = new RecognitionDialog(this);
            }
            progressDialog.show();
            progressDialog.setTip("切换中...");
        }
        // From take mode with no picture decoding, the switch happens at once. In scan mode, or
        // while a picture is still decoding, modeChanging stays set. The decode callback then does
        // the switch on the UI thread after its current decode; in scan mode that is the next
        // frame, even if no decode was running.
        if (recognitionMode == IdCardConfig.ScanMode.TAKE && !decoding.get()) {
            toggleMode();
            modeChanging.set(false);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * 设置展示文案
     */
    protected FinderView applyEngineTip(FinderView finderView) {
        // Only the engines listed get a tip; any other engine leaves the finder's text as it was.
        // The same view is returned so calls can be chained.
        if (engineId == TengineID.TIDLPR) {
            // 车牌
            finderView.setTipText("将车牌放入框内，并对齐边缘");
        } else if (engineId == TengineID.TIDBANK) {
            // 银行
            finderView.setTipText("将银行卡放入框内，并对齐边缘");
        } else if (engineId == TengineID.TIDCARD2) {
            finderView.setTipText("将身份证放入框内，并对齐边缘");
        } else if (engineId == TengineID.TIDXSZCARD) {
            // 行驶证
            finderView.setTipText("将行驶证放入框内，并对齐边缘");
        } else if (engineId == TengineID.TIDJSZCARD) {
            // 驾驶证
            finderView.setTipText("将驾驶证放入框内，并对齐边缘");
        } else if (engineId == TengineID.TIDTICKET) {
            // 火车票
            finderView.setTipText("将火车票放入框内，并对齐边缘");
        } else if (engineId == TengineID.TIDSSCCARD) {
            // 社保卡
            finderView.setTipText("将社保卡放入框内，并对齐边缘");
        } else if (engineId == TengineID.TIDPASSPORT) {
            // 护照
            finderView.setTipText("将护照放入框内，并对齐边缘");
        } else if (engineId == TengineID.TIDBIZLIC) {
            // 营业执照
            finderView.setTipText("将营业执照放入框内，并对齐边缘");
        } else if (engineId == TengineID.TIDEEPHK) {
            finderView.setTipText("将港澳通行证放入框内，并对齐边缘");
        }
        return finderView;
    }

    protected FinderView applyFinderRect(FinderView finderView) {
        // The landscape width percent starts at 66 and drops to 60 when the long side divided by
        // the short side is over 1.78. For example, 2340x1080 gives 2.17, so 60 is used, while
        // 1920x1080 gives 1.777 and keeps 66. These checks use the requested orientation, not the
        // current one.
        int maxWidth = 66;
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // 横屏，
            Point point = getScreenResolution2(CameraActivity.this);
            // If the reflection in getScreenResolution2 fails, the point is 0x0. The float
            // division then gives NaN, the comparison is false, and 66 is kept.
            float ratio = (float) Math.max(point.x, point.y) / Math.min(point.x, point.y);
            // 横屏且屏幕宽高比大于1.78时缩小宽度
            if (ratio > 1.78F) {
                maxWidth = 60;
            }
        }
        // 特殊引擎
        if (engineId == TengineID.TIDLPR) {
            finderView.setRectCenterXPercent(50);
            finderView.setRectCenterYPercent(60);
            // 车牌
            finderView.setRectPortraitWidthPercent(60);
            finderView.setRectPortraitHeightPercentByWidth(55);
            finderView.setRectLandscapeWidthPercent(35);
            finderView.setRectLandscapeHeightPercentByWidth(55);
        } else if (engineId == TengineID.TIDJSZCARD || engineId == TengineID.TIDXSZCARD) {
            // This branch sets no centre, so the finder keeps its current centre unless the
            // landscape step below resets it. Its landscape width is two points wider than the
            // default, for example 68 when maxWidth stays 66.
            finderView.setRectPortraitWidthPercent(85);
            finderView.setRectPortraitHeightPercentByWidth(67);
            finderView.setRectLandscapeWidthPercent(maxWidth + 2);
            finderView.setRectLandscapeHeightPercentByWidth(67);
        } else {
            // 居中
            finderView.setRectCenterXPercent(50);
            // The business licence has its own portrait height of 130, the only value above 100,
            // and the same wider landscape width as the licence branch. Every other engine shares
            // the 85/63 portrait and maxWidth/63 landscape values.
            if (engineId != TengineID.TIDBIZLIC) {
                // 其它
                finderView.setRectCenterYPercent(45);
                finderView.setRectPortraitWidthPercent(85);
                finderView.setRectPortraitHeightPercentByWidth(63);
                finderView.setRectLandscapeWidthPercent(maxWidth);
                finderView.setRectLandscapeHeightPercentByWidth(63);
            } else {
                // 营业执照
                finderView.setRectCenterYPercent(50);
                finderView.setRectPortraitWidthPercent(85);
                finderView.setRectPortraitHeightPercentByWidth(130);
                finderView.setRectLandscapeWidthPercent(maxWidth + 2);
                finderView.setRectLandscapeHeightPercentByWidth(67);
            }
        }
        // In landscape, every engine except the plate reader is centred at 50/50, which overrides
        // the vertical centre set above.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                && engineId != TengineID.TIDLPR) {
            // 除车牌，其它横屏居中
            finderView.setRectCenterXPercent(50);
            finderView.setRectCenterYPercent(50);
        }
        return finderView;
    }

    //////////////////////////////
    // Section: 回调end
    //////////////////////////////

    //////////////////////////////
    // Section: 运行时start
    //////////////////////////////

    /**
     * 从Intent中读取配置并设置引擎参数
     */
    protected void readEngineConfig() {
        Logger.info("engineGetAndSetparam()");
        // The config is read from the Intent extra whose key is IdCardConfig's simple class name.
        // Without it, nothing else here runs, and recognizer, engineId and licensedVersion keep
        // their defaults.
        engineConfig = ((IdCardConfig) getIntent().getSerializableExtra(IdCardConfig.class.getSimpleName()));
        if (engineConfig == null) {
            return;
        } else {
            Logger.info("engineGetAndSetparam() engineConfig != null");
        }
        Logger.info("OCR LIB ver:2.3.01-20210507");
        // The recognizer instance comes from the config. When it is null, a toast is shown and
        // engineId stays unset.
        recognizer = engineConfig.getRecognizer();
        if (recognizer == null) {
            Toast.makeText(this, "引擎为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // 判断是否授权版本
        String timeStr = recognizer.TR_GetUseTimeString();
        // licensedVersion depends only on whether the usage-time string contains the
        // licensed-version text. initBaseView2 later uses it to choose whether the finder shows
        // its version tip.
        if (timeStr != null && timeStr.contains("授权版本")) {
            licensedVersion = true;
        } else {
            licensedVersion = false;
        }
        engineId = engineConfig.getEngine();
        // On TR_ENGINE_ERROR, a result with status 700 is stored under the key "info" and finish()
        // is called. The method still goes on to set the remaining parameters.
        TStatus status = recognizer.TR_SetSupportEngine(engineId);
        if (status != null && status == TStatus.TR_ENGINE_ERROR) {
            // 引擎错误
            IdCardInfo idCardInfo = new IdCardInfo();
            idCardInfo.setStatus(700);
            idCardInfo.setSubtitle("TR_SetSupportEngine() UnsatisfiedLinkError");
            // 返回结果
            Intent data = getIntent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", idCardInfo);
            data.putExtras(bundle);
            setResult(engineConfig.getTimeout(), data);
            finish();
        }
        // 设置扫描模式
        if (engineConfig.getScanMode() == IdCardConfig.ScanMode.SCAN) {
            // The pairing set here is undone and redone by toggleMode whenever the user switches
            // modes.
            if (engineId == TengineID.TIDBANK) {
                // 银行卡扫描走T_SET_RECMODE=0
                recognizer.TR_SetParam(TParam.T_SET_RECMODE, 0);
            } else {
                // 其它扫描走T_SET_RECMODE=1
                recognizer.TR_SetParam(TParam.T_SET_RECMODE, 1);
            }
        } else if (engineConfig.getScanMode() == IdCardConfig.ScanMode.TAKE) {
            if (engineId != TengineID.TIDBANK) {
                recognizer.TR_SetParam(TParam.T_SET_RECMODE, 0);
            } else {
                recognizer.TR_SetParam(TParam.T_SET_RECMODE, 1);
            }
        }
        // 头像图像及银行卡按流返回
        if (engineConfig.isAutoCapture()) {
            // One config flag turns head-image output and the bank line stream on or off together.
            recognizer.TR_SetParam(TParam.T_SET_HEADIMG, 1);
            recognizer.TR_SetParam(TParam.T_SET_BANK_LINE_STREAM, 1);
        } else {
            recognizer.TR_SetParam(TParam.T_SET_HEADIMG, 0);
            recognizer.TR_SetParam(TParam.T_SET_BANK_LINE_STREAM, 0);
        }
        // T_SET_CHECKCOPY_MODE
        if (engineConfig.isCropEnabled()) {
            recognizer.TR_SetParam(TParam.T_SET_CHECKCOPY_MODE, 1);
        } else {
            recognizer.TR_SetParam(TParam.T_SET_CHECKCOPY_MODE, 0);
        }
        // T_SET_ROTATE_180	图像角度
        if (engineConfig.isFlashOn()) {
            recognizer.TR_SetParam(TParam.T_SET_ROTATE_180, 1);
        } else {
            recognizer.TR_SetParam(TParam.T_SET_ROTATE_180, 0);
        }
        // T_SET_EVALUE_QUALITY	是否进行图像质量评估
        recognizer.TR_SetParam(TParam.T_SET_EVALUE_QUALITY, 1);
        // T_SET_DETECT_MODE	识别模式
        if (engineConfig.isFullScreen()) {
            recognizer.TR_SetParam(TParam.T_SET_DETECT_MODE, 1);
        } else {
            recognizer.TR_SetParam(TParam.T_SET_DETECT_MODE, 0);
        }
        // T_SET_SCAN_MODE
        if (engineConfig.isMultiCard()) {
            recognizer.TR_SetParam(TParam.T_SET_SCAN_MODE, 1);
        } else {
            recognizer.TR_SetParam(TParam.T_SET_SCAN_MODE, 0);
        }
        // 日志配置
        if (engineConfig.isCameraFront()) {
            // When isCameraFront is set and getLanguage is not empty, that value becomes the log
            // tag. When it is empty, the second Logger.configure argument is forced to false.
            if (engineConfig.getLanguage() == null || "".equals(engineConfig.getLanguage())) {
                Logger.configure(engineConfig.isImageReady(), false);
            } else {
                Logger.setTag(engineConfig.getLanguage());
                Logger.configure(engineConfig.isImageReady(), engineConfig.isCameraFront());
            }
        } else {
            Logger.configure(engineConfig.isImageReady(), engineConfig.isCameraFront());
        }
        // 低版本系统强制开启
        if (engineConfig.isShowGuide() || Build.VERSION.SDK_INT < CameraSettings.camera2MinSdk) {
            // useCamera1 is a static field on CameraSettings, so this choice stays in effect for
            // the process until it is set again. Devices below camera2MinSdk always get the first
            // camera API.
            CameraSettings.useCamera1 = true;
        } else {
            CameraSettings.useCamera1 = false;
        }
    }

    /**
     * 初始化视图
     */
    protected void initBaseView2() {
        // Needs a non-null engineConfig, and a layout that contains every id in ViewIds; a missing
        // view makes the setOnClickListener calls throw.
        Logger.info("initBaseView()");
        // 查找View
        cameraView = (CameraView) findViewById(ViewIds.cameraView);
        focusView = findViewById(ViewIds.focusView);
        takeButton = findViewById(ViewIds.takeButton);
        switchCameraButton = findViewById(ViewIds.switchCameraButton);
        backButton = findViewById(ViewIds.backButton);
        flashButton = findViewById(ViewIds.flashButton);
        modeButton = findViewById(ViewIds.modeButton);
        // 设置触摸
        takeButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        modeButton.setOnClickListener(this);
        // 设备不支持闪光灯时隐藏按钮
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            flashButton.setVisibility(View.INVISIBLE);
        }
        // A mode other than SCAN or TAKE, including null, leaves takeMode false and the take
        // button as the layout defines it.
        recognitionMode = engineConfig.getScanMode();
        if (recognitionMode == IdCardConfig.ScanMode.SCAN) {
            takeButton.setVisibility(View.INVISIBLE);
            takeMode.set(false);
        } else if (recognitionMode == IdCardConfig.ScanMode.TAKE) {
            takeButton.setVisibility(View.VISIBLE);
            takeMode.set(true);
        }
        // 判断是否显示切换模式按钮
        if (!engineConfig.isTiltCorrection()) {
            modeButton.setVisibility(View.INVISIBLE);
        }
        // Geometry is applied before the tip text; both change the same FinderView.
        applyFinderRect(cameraView.getFinderView());
        applyEngineTip(cameraView.getFinderView());
        // Created here so startTakePicture2 always has a dialog to show; prepareModeChange creates
        // one only if it is null.
        progressDialog = new RecognitionDialog(this);
        if (engineConfig.isShowScanLine()) {
            // 显示扫描线
            cameraView.getFinderView().setmIsShowScanLine(engineConfig.isShowScanLine());
            scanLineEnabled = engineConfig.isShowScanLine();
            // 设置扫描线的颜色
            if (engineConfig.getMaxTries() != 0) {
                cameraView.getFinderView().setmScanLineColor(engineConfig.getMaxTries());
            }
        }
        //设置是否显示非授权提示
        cameraView.getFinderView().setVersionTip(!licensedVersion);
        if (engineConfig.isAutoFocus()) {
            // 不显示非授权提示
            cameraView.getFinderView().setVersionTip(false);
        }
        // 显示调试信息
        cameraView.getFinderView().setShowAboutInfo(engineConfig.isDebugMode());
        // The same isSaveImage flag also makes decodeByScan2 crop each frame to the scan region
        // size.
        cameraView.setMakeMeasureSpec(engineConfig.isSaveImage());
        // 大于0时限制宽度
        if (engineConfig.getWidth() > 0) {
            cameraView.setMaximumWidth(engineConfig.getWidth());
        }
        if (engineConfig.getHeight() > 0) {
            cameraView.setMaximumPreviewWidth(engineConfig.getHeight());
        }
    }

    /**
     * 焦点框消失
     */
    private void fadeOutFocusView() {
        // The focus view is shown, then faded to alpha 0 over 300 ms. When the fade ends it is
        // hidden and its alpha is set back to 0.8, so the next showing starts visible. Each call
        // sets a new listener on the view's animator, replacing the old one.
        focusView.setVisibility(View.VISIBLE);
        focusView.animate()
                .alpha(0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        focusView.setVisibility(View.GONE);
                        focusView.setAlpha(0.8f);
                    }
                });
    }

    /**
     * 相机异常提示，确定后退出
     */
    public void showCameraErrorDialog(final Exception e, String s) {
        Logger.info("displayFrameworkBugMessageAndExit()");
        // Only the positive button calls finish(). Dismissing the dialog another way leaves the
        // activity open with the camera in its error state.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("警告");
        builder.setMessage("相机出现异常，请重新尝试一下：" + s);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
            }
        });
        builder.show();
    }

    //////////////////////////////
    // Section: 运行时end
    //////////////////////////////

    //////////////////////////////
    // Section: 回调接口
    //////////////////////////////

    /**
     * 解析成功，返回结果并退出
     *
     * @param scanMode 模式
     * @param info     识别结果
     */
    protected boolean onDecodeSuccess(IdCardConfig.ScanMode scanMode, IdCardInfo info) {
        Logger.info("decodeSuccess()");
        // The result goes into the launching Intent under the key "info" and is set as the
        // activity result before it finishes. Returning true tells decodeByScanOnCallback2 to keep
        // decoding locked, so no further frame is processed while the activity closes.
        Intent data = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        data.putExtras(bundle);
        setResult(engineConfig.getTimeout(), data);
        // 保存
        if (engineConfig != null && engineConfig.isConfirmed()) {
            if (currentBitmap != null) {
                CameraActivity.saveBitmap(this, currentBitmap, "takeBitmap", SaveFormat.png, 100);
            }
            if (smallBitmap != null) {
                CameraActivity.saveBitmap(this, smallBitmap, "smallBitmap", SaveFormat.png, 100);
            }
        }
        lifecycleHelper.onDecodeSuccess();
        if (scanMode == IdCardConfig.ScanMode.TAKE && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        finish();
        return true;
    }

    /**
     * 回调 onPictureTaken
     *
     * @param picture    bitmap
     * @param cameraWith 旋转角度
     */
    protected final synchronized void decodeByTakeOnCallback2(Bitmap picture, int cameraWith) {
        // synchronized and the decoding flag together let only one picture decode at a time. Calls
        // outside take mode, or during a decode, return without doing anything.
        Logger.info("decodeByTakeOnCallback() " + cameraWith);
        if (!takeMode.get()) {
            return;
        }
        if (decoding.get()) {
            // 正在处理中
            return;
        }
        // 标注正在处理
        decoding.set(true);
        // 主动回收
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            // The previous result bitmaps are recycled and set to null. They are replaced only
            // when recognition returns a result.
            currentBitmap.recycle();
            currentBitmap = null;
        }
        if (smallBitmap != null && !smallBitmap.isRecycled()) {
            smallBitmap.recycle();
            smallBitmap = null;
        }
        Logger.info("decodeByTake start");
        // In TAKE mode, both onDecodeSuccess and onDecodeFail finish the activity, so a take-mode
        // decode is always the last one.
        IdCardInfo info = decodeByTake2(picture, cameraWith);
        Logger.info("decodeByTake end");
        if (info != null) {
            // 解析成功回调
            onDecodeSuccess(IdCardConfig.ScanMode.TAKE, info);
        } else {
            // 解析失败回调
            onDecodeFail(IdCardConfig.ScanMode.TAKE);
        }
        // 如果之前有点击过切换按钮，清空并关闭对话框
        if (modeChanging.get()) {
            // A waiting mode switch runs through cameraView.post, so toggleMode changes views on
            // the UI thread. decoding is cleared only after the switch, so no frame or picture is
            // decoded in the old mode in between.
            cameraView.post(new Runnable() {
                @Override
                public void run() {
                    toggleMode();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    modeChanging.set(false);
                    decoding.set(false);
                }
            });
        } else {
            decoding.set(false);
        }
    }

    /**
     * 解析失败
     *
     * @return 是否退出
     */
    protected boolean onDecodeFail(IdCardConfig.ScanMode scanMode) {
        // In any mode other than TAKE, this returns false with no side effects, so scanning goes
        // on. In TAKE mode it saves the bitmaps when confirmed, closes the dialog, finishes and
        // returns true.
        Logger.info("decodeFail()");
        if (scanMode != IdCardConfig.ScanMode.TAKE) {
            // 扫描模式继续扫描
            return false;
        }
        // 保存
        if (engineConfig != null && engineConfig.isConfirmed()) {
            if (currentBitmap != null) {
                CameraActivity.saveBitmap(this, currentBitmap, "takeBitmap", SaveFormat.png, 100);
            }
            if (smallBitmap != null) {
                CameraActivity.saveBitmap(this, smallBitmap, "smallBitmap", SaveFormat.png, 100);
            }
        }
        // 仅在拍照模式失败退出
        if (scanMode == IdCardConfig.ScanMode.TAKE && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        finish();
        return true;
    }

    /**
     * 处理异常
     *
     * @param scanMode  mode
     * @param throwable 未知异常
     */
    protected void onDecodeException(IdCardConfig.ScanMode scanMode, Throwable throwable) {
        // Called with the mode and the error whenever conversion, rotation, cropping or
        // recognition fails; by default it only logs.
        Logger.error("decodeException()");
        // 子类可重写处理异常
    }

    /**
     * 扫描帧回调
     */
    protected final synchronized void decodeByScanOnCallback2(byte[] frame, int width, int height, int orientation) {
        // Frames are dropped in take mode or while a decode is running, so at most one frame is
        // being processed at any time.
        if (takeMode.get()) {
            return;
        }
        if (decoding.get()) {
            return;
        }
        Logger.info("decodeByScanOnCallback()");
        decoding.set(true);
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            // 主动回收
            currentBitmap.recycle();
            currentBitmap = null;
        }
        if (smallBitmap != null && !smallBitmap.isRecycled()) {
            smallBitmap.recycle();
            smallBitmap = null;
        }
        // A collection is requested after the old bitmaps are recycled and before the new frame
        // bitmap is made.
        System.gc();
        Logger.info("decodeByScan start");
        IdCardInfo info = decodeByScan2(frame, width, height, orientation);
        Logger.info("decodeByScan end");
        if (info != null) {
            // decodeSucceeded holds what the callback returned. After a success it is true and
            // decoding stays set, so no later frame is decoded; after a scan failure it is false.
            decodeSucceeded.set(onDecodeSuccess(IdCardConfig.ScanMode.SCAN, info));
        } else {
            decodeSucceeded.set(onDecodeFail(IdCardConfig.ScanMode.SCAN));
        }
        // 如果之前有点击过切换按钮，清空并关闭对话框
        if (modeChanging.get()) {
            cameraView.post(new Runnable() {
                @Override
                public void run() {
                    toggleMode();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    modeChanging.set(false);
                    decoding.set(false);
                }
            });
        } else if (!decodeSucceeded.get()) {
            // 解析失败时允许继续扫描
            decoding.set(false);
        }
    }

    /**
     * decode by scan
     */
    protected final IdCardInfo decodeByScan2(byte[] frameBytes, int cameraWidth, int cameraHeight, int sensorOrientation) {
        Logger.info("decodeByScan() w:" + cameraWidth + " h:" + cameraHeight + " r:" + sensorOrientation);
        // nv21ToBitmap2 also writes currentBitmap itself; a null here means the conversion already
        // reported its error.
        currentBitmap = nv21ToBitmap2(frameBytes, cameraWidth, cameraHeight);
        if (currentBitmap == null) {
            Logger.info("takeBitamp is null");
            onDecodeException(IdCardConfig.ScanMode.SCAN, new Exception("bitmap is null"));
            return null;
        }
        int w = currentBitmap.getWidth();
        int h = currentBitmap.getHeight();
        // 根据屏幕方向计算旋转角度
        int degree;
        // In landscape with a frame wider than tall, the display rotation is used. In landscape
        // with a taller frame, it is the camera rotation minus 90. In portrait, it is the camera
        // rotation. For example, landscape with a 720x1280 frame and a camera rotation of 90 gives
        // 0, so no new bitmap is made unless mirroring is on.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (w > h) {
                Logger.info("Landscape and w > h");
                // 横屏
                degree = cameraView.getCameraViewImpl().getDisplayRotation();
            } else {
                Logger.info("Landscape and w <= h");
                degree = cameraView.getCameraViewImpl().getCameraRotation() - 90;
            }
        } else {
            Logger.info("Portrait");
            int degrees = cameraView.getCameraViewImpl().getCameraRotation();
            degree = degrees;
        }
        float degreeFloat = degree;
        degreeFloat = changeDegree2(degreeFloat);
        Matrix matrix = new Matrix();
        // 先旋转到正确方向
        matrix.postRotate(degreeFloat);
        // 镜像
        if (needMirror2()) {
            matrix.postScale(-1, 1);
        }
        // A new bitmap is made only for a rotation or a mirror. On OutOfMemoryError, the unrotated
        // bitmap is kept and decoding goes on; any other exception ends with null.
        if (degreeFloat != 0 || needMirror2()) {
            try {
                // 旋转了，需要重新取宽高
                Logger.info("Bitmap.createBitmap() degree !=0 or needMirror()");
                currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, w, h, matrix, false);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                Logger.info("Bitmap.createBitmap() " + e.getMessage());
                // 转换失败的处理
                onDecodeException(IdCardConfig.ScanMode.SCAN, e);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.info("Bitmap.createBitmap() " + e.getMessage());
                // 转换失败的处理
                onDecodeException(IdCardConfig.ScanMode.SCAN, e);
                return null;
            }
        }
        Logger.debug("frameBitmap size2:" + currentBitmap.getWidth() + "x" + currentBitmap.getHeight());
        try {
            // 计算取景框纵向矫正后的矩形区域
            ScanRegion rect4Decode = cameraView.getScanRegion(false);
            if (rect4Decode != null && cameraView.getFinderView() != null) {
                cameraView.getFinderView().setScanRectInPhoto(rect4Decode.getRect());
            }
            // 先裁剪
            if (engineConfig.isSaveImage()) {
                try {
                    currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0,
                            rect4Decode.getSize().getWidth(), rect4Decode.getSize().getHeight());
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    Logger.error("isMakeMeasureSpec() " + e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error("isMakeMeasureSpec() " + e.getMessage());
                    // 宽高颠倒时旋转90度后裁剪
                    Matrix matrix1 = new Matrix();
                    matrix1.postRotate(90);
                    currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0,
                            rect4Decode.getSize().getHeight(), rect4Decode.getSize().getWidth(), matrix1, false);
                }
            }
            Logger.debug("decodeBitmap size:" + currentBitmap.getWidth() + "x" + currentBitmap.getHeight());
            // 进行设置
            cameraView.getFinderView().setScanPhotoSize(cameraView.getPreviewSize());
            cameraView.getFinderView().setTakePhotoSize(cameraView.getPictureSize());
            // 识别目标，图像，矫正后的矩形，view，context
            LicenseRecognizer licenseRecognizer = new RecognizerFactory().createRecognizer(engineId);
            Logger.info("decodeByBitmap() start");
            Bitmap decodeBitmap = currentBitmap;
            decodeBitmap = changeBitmap2(decodeBitmap);
            // Scan frames use recognizeAligned, while pictures use recognize. A null result means
            // nothing was read, and the method falls through to return null.
            DecodeResult result = licenseRecognizer.recognizeAligned(decodeBitmap,
                    rect4Decode.getRect(),
                    cameraView.getFinderView(), this, recognizer, engineConfig);
            Logger.info("decodeByBitmap() end");
            // Only a non-null result replaces both static bitmaps; these are what onDecodeSuccess
            // and onDecodeFail may save.
            if (result != null) {
                currentBitmap = result.getBitmap();
                smallBitmap = result.getSmallBitmap();
                return result.getInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info("decodeByScan() " + e.getMessage());
            // 转换失败的处理
            onDecodeException(IdCardConfig.ScanMode.SCAN, e);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Logger.info("decodeByScan() " + e.getMessage());
            // 转换失败的处理
            onDecodeException(IdCardConfig.ScanMode.SCAN, new Exception("decodeByScan OutOfMemoryError"));
        }
        return null;
    }

    /**
     * decode by take
     */
    protected final IdCardInfo decodeByTake2(Bitmap bitmap, int sensorOrientation) {
        Logger.info("decodeByTake()");
        if (bitmap == null) {
            Logger.info("bitmap is null");
            return null;
        }
        float degreeFloat = sensorOrientation;
        degreeFloat = changeDegree2(degreeFloat);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // 先旋转到正确方向
        matrix.postRotate(-degreeFloat);
        // 镜像
        if (needMirror2()) {
            matrix.postScale(-1, 1);
        }
        if (degreeFloat != 0 || needMirror2()) {
            // 旋转了，需要重新取宽高
            Logger.info("degree != 0 or needMirror()");
            try {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                Logger.info("decodeByTake() " + e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                Logger.info("decodeByTake() " + e.getMessage());
                // 转换失败的处理
                onDecodeException(IdCardConfig.ScanMode.TAKE, e);
                return null;
            }
        }
        Logger.debug("frameBitmap size2:" + bitmap.getWidth() + "x" + bitmap.getHeight());
        try {
            // 计算取景框纵向矫正后的矩形区域
            ScanRegion rect4Decode = cameraView.getScanRegion(true);
            try {
                // 先手动进行切割
                float angel = (float) bitmap.getWidth() / bitmap.getHeight();
                float sizeRatio = (float) rect4Decode.getSize().getWidth() / rect4Decode.getSize().getHeight();
                if (angel < 1 && sizeRatio >= 1 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // 高宽倒了，需要横屏
                    Matrix rotateMatrix = new Matrix();
                    rotateMatrix.postRotate(-90);
                    bitmap = Bitmap.createBitmap(bitmap, 0,
                            0, rect4Decode.getSize().getHeight(), rect4Decode.getSize().getWidth(), rotateMatrix, false);
                } else {
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                            rect4Decode.getSize().getWidth(), rect4Decode.getSize().getHeight());
                }
            } catch (OutOfMemoryError e) {
                // An OutOfMemoryError sets the bitmap to null; its next use throws, and the outer
                // catch reports it. An IllegalArgumentException, as when the size does not fit,
                // retries with the sides swapped and a +90 rotation.
                e.printStackTrace();
                Logger.info("decodeByTake() " + e.getMessage());
                bitmap = null;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                Logger.info("decodeByTake() " + e.getMessage());
                // 宽高颠倒时旋转90度后裁剪
                Matrix matrix1 = new Matrix();
                matrix1.postRotate(90);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        rect4Decode.getSize().getHeight(), rect4Decode.getSize().getWidth(), matrix1, false);
            }
            String kuan = "decodeBitmap size:" + bitmap.getWidth() + "x" + bitmap.getHeight();
            Logger.debug(kuan);
            // For ID cards, the cut to the finder rect needs isPortrait set and isTorchOn clear;
            // other engines need only isPortrait. The rect's left, top, width and height are
            // applied to the bitmap cropped above, so they must fall inside it, or createBitmap
            // throws and the outer catch reports the error.
            if (TengineID.TIDCARD2 == engineId) {
                // 身份证
                if (engineConfig.isPortrait() && !engineConfig.isTorchOn()) {
                    Rect rect = rect4Decode.getRect();
                    bitmap = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
                    String cut = "decodeBitmap fragment size:" + bitmap.getWidth() + "x" + bitmap.getHeight();
                    Logger.debug(cut);
                }
            } else {
                // 其它证件
                if (engineConfig.isPortrait()) {
                    Rect rect = rect4Decode.getRect();
                    bitmap = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
                    String cut = "decodeBitmap fragment size:" + bitmap.getWidth() + "x" + bitmap.getHeight();
                    Logger.debug(cut);
                }
            }
            // 进行设置
            cameraView.getFinderView().setScanPhotoSize(cameraView.getPreviewSize());
            cameraView.getFinderView().setTakePhotoSize(cameraView.getPictureSize());
            // A null bitmap is only logged here; it is still passed to changeBitmap2 and
            // recognize.
            if (bitmap == null) {
                // 异常
                Logger.info("decodeBitmap is null");
            }
            LicenseRecognizer licenseRecognizer = new RecognizerFactory().createRecognizer(engineId);
            Logger.info("decodeByPicture() start");
            bitmap = changeBitmap2(bitmap);
            // The same native recognizer and config are passed to every LicenseRecognizer; a
            // non-null result refills the static bitmaps.
            DecodeResult result = licenseRecognizer.recognize(bitmap, rect4Decode.getRect(), cameraView.getFinderView(), this, recognizer, engineConfig);
            Logger.info("decodeByPicture() end");
            if (result != null) {
                currentBitmap = result.getBitmap();
                smallBitmap = result.getSmallBitmap();
                return result.getInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info("decodeByTake() " + e.getMessage());
            // 转换失败的处理
            onDecodeException(IdCardConfig.ScanMode.TAKE, e);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Logger.info("decodeByTake() " + e.getMessage());
            // 转换失败的处理
            onDecodeException(IdCardConfig.ScanMode.TAKE, new Exception("decodeByTake OutOfMemoryError"));
        }
        return null;
    }

    //////////////////////////////
    // Section: 回调接口end
    //////////////////////////////

    /**
     * 保存为文件
     *
     * @param context    上下文
     * @param src        位图资源
     * @param name       保存文件名（无后缀）
     * @param format     保存图像格式
     * @param quality100 图像质量1-100
     * @return 是否成功
     */
    public static boolean saveBitmap(Context context, Bitmap src, String name, SaveFormat format, int quality100) {
        Logger.info("saveBitmapToData()");

        // Quality is held between 1 and 100, so 150 becomes 100 and 0 becomes 1. PNG compression
        // is lossless, so the value does not change the PNG output.
        if (quality100 > 100) {
            quality100 = 100;
        } else if (quality100 < 1) {
            quality100 = 1;
        }
        FileOutputStream fileOutputStream = null;
        try {
            // The file name is the given name, a dot, and the enum constant's name, for example
            // takeBitmap.png. openFileOutput with MODE_PRIVATE writes to app-private storage and
            // replaces any existing file of that name.
            fileOutputStream = context.openFileOutput(name + "." + format.toString(), Context.MODE_PRIVATE);
            if (format == SaveFormat.png) {
                src.compress(Bitmap.CompressFormat.PNG, quality100, fileOutputStream);
            }
            if (fileOutputStream != null) {
                fileOutputStream.flush();
                fileOutputStream.close();
            }
            return true;
        } catch (Exception e) {
            // On failure, the message is logged, or the stack trace when there is no message. The
            // stream is closed with any close error ignored, and false is returned.
            if (e.getMessage() != null) {
                Logger.warn(e.getMessage());
            } else {
                e.printStackTrace();
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
            }
            return false;
        }
    }


    /**
     * 旋转角度，子类可重写
     *
     * @param angle 角度
     */
    protected float changeDegree2(float angle) {
        // Returns the angle unchanged by default. The two decode pipelines call it before building
        // their rotation matrix, and a subclass can add an offset here.
        Logger.info("changeDegree() " + angle);
        return angle;
    }

    /**
     * 图像处理，子类可重写
     */
    protected Bitmap changeBitmap2(Bitmap bitmap) {
        // Returns the bitmap unchanged by default; each pipeline calls it just before the
        // recognizer runs.
        Logger.info("changeBitmap()");
        return bitmap;
    }

    /**
     * 是否需要镜像
     */
    protected boolean needMirror2() {
        // Returns false by default, so no mirroring is done. Each pipeline calls it twice, once to
        // add the scale and once to decide whether a new bitmap is needed, so an override should
        // give the same answer both times.
        Logger.info("needMirror()");
        return false;
    }

    /**
     * 转换nv21
     *
     * @param nv21     原始数据
     * @param w        图像宽度
     * @param h        图像高度
     * @return Bitmap 形式图像
     */
    protected Bitmap nv21ToBitmap2(byte[] nv21, int w, int h) {
        // The NV21 bytes are compressed to JPEG at quality 70 over the full w by h area, then
        // decoded as RGB_565 at 2 bytes per pixel; a 1280x720 frame takes about 1.8 MB. The result
        // is also stored in currentBitmap. On any failure it is set to null and reported as a SCAN
        // error.
        try {
            YuvImage yuvImage = new YuvImage(nv21, ImageFormat.NV21, w, h, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            yuvImage.compressToJpeg(new Rect(0, 0, w, h), 70, stream);
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
            newOpts.inMutable = false;
            currentBitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size(), newOpts);
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info("nv21ToBitmap() YuvImage " + e.getMessage());
            onDecodeException(IdCardConfig.ScanMode.SCAN, e);
            currentBitmap = null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Logger.info("nv21ToBitmap() YuvImage " + e.getMessage());
            onDecodeException(IdCardConfig.ScanMode.SCAN, new Exception("nv21ToBitmap OutOfMemoryError"));
            currentBitmap = null;
        }
        return currentBitmap;
    }

    /**
     * A subclass can return another layout, but that layout must still contain every id used in
     * initBaseView2.
     */
    protected int getLayoutResId() {
        return Layouts.cameraActivity;
    }

    /**
     * The display is taken from the given context's WindowManager. If any reflection step fails,
     * the stack trace is printed and the point stays 0x0.
     */
    public Point getScreenResolution2(Context context) {
        Logger.info("getScreenResolution()");
        Point outSize = new Point();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        try {
            // 通过反射获取包含虚拟按键的真实尺寸
            Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, outMetrics);
            outSize.x = outMetrics.widthPixels;
            outSize.y = outMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outSize;
    }

    /**
     * saveBitmap uses the constant's name as the file extension, and it compresses only when the
     * format is png.
     */
    public enum SaveFormat {
        png
    }
}
