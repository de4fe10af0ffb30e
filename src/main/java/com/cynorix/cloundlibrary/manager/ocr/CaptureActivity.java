/*
 * Camera screen for scanning a second-generation ID card. onCreate starts the recognition engine
 * and a BookScanHelper, builds a preview surface with an overlay and a hint text, and prepares
 * CameraManager and ScanController. The camera opens in onResume, either at once or through
 * surfaceCreated once the surface exists, and closes in onPause. When a scan completes, or the
 * test button is pressed, the card fields are copied into an IdCardBean and shown in an
 * IdCardPopup, and the camera is released. Confirming the popup opens the screen that matches the
 * CaptureType passed in as "IdCardType" and then finishes this one.
 */
package com.cynorix.cloundlibrary.manager.ocr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.idcard.CardInfo;
import com.idcard.TFieldID;
import com.idcard.TParam;
import com.idcard.TRECAPIImpl;
import com.idcard.TStatus;
import com.idcard.TengineID;
import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.ui.activity.LibraryManagementScansarCodeActivity;
import com.cynorix.cloundlibrary.manager.ui.activity.LostBookActivity;
import com.cynorix.cloundlibrary.manager.ui.activity.PasswordUserManagerActivitiy;
import com.cynorix.cloundlibrary.manager.ui.activity.RefundDepositActivity;
import com.cynorix.cloundlibrary.manager.ui.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.ui.popup.IdCardPopup;
import com.cynorix.cloundlibrary.manager.util.BookScanHelper;
import com.cynorix.cloundlibrary.manager.util.CommonUtils;

import java.io.IOException;

public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, IdCardPopup.IdCardCallback {
    /**
     * Static, so the choice is shared by every instance; initRecognizer sets the supported engine
     * and the recognition mode only when this is TIDCARD2.
     */
    public static TengineID engineId = TengineID.TIDCARD2;// 默认使用二代证引擎
    public static boolean useFrontCamera = false;
    /**
     * Picks the hint text size in initViews: 12 when true, 16 otherwise.
     */
    public static boolean compactLayout = true; //是否是紧凑的界面布局

    public Bitmap frontBitmap = null;
    public Bitmap backBitmap = null;
    /**
     * Started by TR_StartUP in initRecognizer and shut down by TR_ClearUP in onDestroy.
     */
    public TRECAPIImpl recognizer = new TRECAPIImpl();

    private ScanController scanController;
    private SurfaceView surfaceView;
    /**
     * Set by surfaceCreated, cleared by surfaceDestroyed and reset in initActionBar; startPreview
     * uses it to decide between opening the camera now and waiting for the surface callback.
     */
    private boolean surfaceReady;
    private FrameLayout rootLayout;
    private FrameLayout previewContainer;
    private OverlayView overlayView;
    private IdCardPopup resultPopup;
    private TextView hintText;
    private BookScanHelper cardRecognizer;
    private CaptureType cardType;
    private CameraPreviewHandler cameraHandler;
    /**
     * When true, startCamera enables continuous focus on the configurator it creates instead of
     * auto focus.
     */
    private static boolean cameraInitFlag = false;
    /**
     * Passed to each new CameraPreviewHandler; startPreview sets it back to null after every
     * start, so later handlers get null.
     */
    private String cachedImagePath;

    /**
     * Opens the shared camera on the holder. An IOException returns without creating a handler. A
     * RuntimeException is treated as a refused camera permission: the hint shows the message and
     * the overlay is hidden. After a successful open, the preview handler is created only if none
     * exists.
     */
    private void startCamera(SurfaceHolder holder) {
        try {
            CameraManager.getInstance().open(holder);
        } catch (IOException e) {
            return;
        } catch (RuntimeException e) {
            hintText.setText("您已禁止应用程序调用摄像头！请在安全助手中授权！");
            overlayView.setVisibility(View.GONE);
            return;
        }
        // releaseCamera nulls the handler, so each pause and resume cycle builds a fresh one here.
        if (cameraHandler == null) {
            CameraConfigurator configurator = new CameraConfigurator();
            if (cameraInitFlag) {
                configurator.enableContinuousFocus();
            } else {
                configurator.enableAutoFocus();
            }
            cameraHandler = new CameraPreviewHandler(this, cachedImagePath);
        }
    }

    private void setTestButtonVisible(boolean visible) {
        // confirmButton comes from BaseActivity; its label is set to the test text whether it is
        // shown or hidden.
        confirmButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        confirmButton.setText("测试");
    }

    /**
     * 初始化引擎上下文.
     */
    private void initRecognizer() {
        // The engine is started with its time key. An expired or failed start only shows a toast,
        // and setup goes on.
        TStatus sdkStatus = recognizer.TR_StartUP(this, recognizer.TR_GetEngineTimeKey());
        if (sdkStatus == TStatus.TR_TIME_OUT) {
            showToast("引擎过期!");
        } else if (sdkStatus == TStatus.TR_FAIL) {
            showToast("引擎初始化失败!");
        }
        // 设置支持的引擎
        if (engineId == TengineID.TIDCARD2) {
            TStatus result = recognizer.TR_SetSupportEngine(TengineID.TIDCARD2);
            // An unsupported engine finishes the activity through initNoCancelDialog.
            if (result == TStatus.TR_FAIL) {
                showToast("引擎不支持!");
                initNoCancelDialog();
            }
            recognizer.TR_SetParam(TParam.T_SET_RECMODE, 1);// 设置识别模式
        }
        // The helper is released and nulled by stopRecognizer, both on scan completion and in
        // onDestroy.
        cardRecognizer = new BookScanHelper();
        cardRecognizer.init(this);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_capture);

        // Order matters: initViews reads the CaptureType to set the header, and initActionBar must
        // run before onResume because it calls CameraManager.init, which has to happen before
        // startCamera opens the camera. initProgressDialog wires the confirm button.
        initRecognizer();
        initViews();
        initActionBar();
        initProgressDialog();
    }


    @Override
    protected void onDestroy() {
        // Teardown stops the scan controller, releases the helper, clears the engine and recycles
        // the bitmaps, then detaches the preview views and releases CameraManager before calling
        // super.
        scanController.release();
        stopRecognizer();
        recognizer.TR_ClearUP();
        recycleBitmaps();
        if (surfaceView != null) {
            surfaceView = null;
        }
        if (previewContainer != null) {
            previewContainer.removeAllViews();
            previewContainer = null;
        }
        CameraManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with a repeat count of 0, finishes the screen; repeats from a
        // held key go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            initNoCancelDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void initViews() {
        // Sets the header title for each of the four capture types; any other type leaves the
        // header untouched.
        CaptureType idCardType = getCardType();
        if (idCardType.equals(CaptureType.BORROW_BOOK)) {
            initHeaderWithBack("借书管理");
        } else if (idCardType.equals(CaptureType.LOST_BOOK)) {
            initHeaderWithBack("赔书管理");
        } else if (idCardType.equals(CaptureType.MONEY_BACK)) {
            initHeaderWithBack("退押金");
        } else if(idCardType.equals(CaptureType.CHANGE_USER_PASSWORD)){
            initHeaderWithBack("读者密码管理");
        }

        rootLayout = (FrameLayout) findViewById(R.id.mParentLayout);
        previewContainer = (FrameLayout) findViewById(R.id.libraryManagementLayout);

        // Added to the FrameLayout first, so the overlay and the hint layout added after it are
        // drawn on top of the preview.
        surfaceView = new SurfaceView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        surfaceView.setLayoutParams(layoutParams);
        previewContainer.addView(surfaceView);

        overlayView = new OverlayView(this);
        FrameLayout.LayoutParams layoutOverlayParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin depends on screen width: a 480-px-wide screen gets 60, and a 720-px-wide
        // one gets 120.
        if (CommonUtils.getScreenWidth(this) <= 480) {
            layoutOverlayParams.setMargins(0, 60, 0, 0);
        } else {
            layoutOverlayParams.setMargins(0, 120, 0, 0);
        }
        overlayView.setLayoutParams(layoutOverlayParams);
        previewContainer.addView(overlayView);

        // relativeLayout for hintText
        RelativeLayout relativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.setLayoutParams(relativeLayoutParams);

        // The hint fills its centred RelativeLayout and centres its own text, so messages appear
        // in the middle of the preview.
        hintText = new TextView(getBaseContext());
        RelativeLayout.LayoutParams hintLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

        hintLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        hintText.setGravity(Gravity.CENTER);
        if (compactLayout) {
            hintText.setTextSize(12f);
        } else {
            hintText.setTextSize(16f);
        }

        hintText.setTextColor(Color.WHITE);
        hintText.setLayoutParams(hintLayoutParams);
        relativeLayout.addView(hintText);
        previewContainer.addView(relativeLayout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera and the preview handler are given up while paused and reacquired by
        // startPreview in onResume.
        releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startPreview();
    }

    /**
     * If the surface already exists, the camera opens at once. Otherwise this activity registers
     * as the holder callback, and surfaceCreated opens it later.
     */
    private void startPreview() {
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (surfaceReady) {
            startCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // 设置类型：推送模式
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Cleared after this start; if the surface was not ready, the handler built later in
        // surfaceCreated receives null.
        cachedImagePath = null;
    }

    /**
     * Quits the preview handler and nulls it, so the next startCamera builds a new one, then
     * closes the camera. Called from onPause and after a result popup is shown.
     */
    private void releaseCamera() {
        if (cameraHandler != null) {
            cameraHandler.quit();
            cameraHandler = null;
        }
        CameraManager.getInstance().close();
    }

    /**
     * Recycles only bitmaps that exist and are not already recycled, then drops the references.
     */
    private void recycleBitmaps() {
        if (frontBitmap != null && !frontBitmap.isRecycled()) {
            frontBitmap.recycle();
            frontBitmap = null;
        }

        if (backBitmap != null && !backBitmap.isRecycled()) {
            backBitmap.recycle();
            backBitmap = null;
        }
    }


    private void stopRecognizer() {
        if (cardRecognizer != null) {
            cardRecognizer.release();
            cardRecognizer = null;
        }
    }

    public OverlayView getOverlayView() {
        return overlayView;
    }

    public void drawOverlay() {
        overlayView.drawOverlay();
    }

    /**
     * Popup callback that reopens the camera released when the popup was shown.
     */
    @Override
    public void onPreviewRestart() {
        startPreview();
    }

    /**
     * Returns null while the camera is released, from onPause or after a result until the next
     * startCamera.
     */
    public Handler getCameraHandler() {
        return cameraHandler;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard means the camera opens only once per surface lifetime, even if the callback
        // repeats.
        if (!surfaceReady) {
            surfaceReady = true;
            startCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Stops scanning and releases the helper first. An empty code shows only a toast and does not
     * restart scanning. Otherwise the card fields are copied from CardInfo into a bean. The popup
     * is created once and reused; if it is already showing, this result is dropped, and if not, it
     * is shown and the camera released.
     */
    public void onScanComplete(final String qrCode, Bitmap backImg, CardInfo info) {
        scanController.stop();
        stopRecognizer();
        if (qrCode.equals("")) {
            showToast("Scan failed!");
        } else {
            IdCardBean mIdCardInfo = new IdCardBean();
            mIdCardInfo.name = info.getFieldString(TFieldID.NAME);
            mIdCardInfo.sex = info.getFieldString(TFieldID.SEX);
            mIdCardInfo.nation = info.getFieldString(TFieldID.FOLK);
            mIdCardInfo.birthday = info.getFieldString(TFieldID.BIRTHDAY);
            mIdCardInfo.idCardNumber = info.getFieldString(TFieldID.NUM);
            mIdCardInfo.address = info.getFieldString(TFieldID.ADDRESS);
            mIdCardInfo.issuingAuthority = info.getFieldString(TFieldID.ISSUE);
            mIdCardInfo.validPeriod = info.getFieldString(TFieldID.PERIOD);
            if(null==resultPopup) {
                resultPopup = new IdCardPopup(CaptureActivity.this, rootLayout, CaptureActivity.this);
            }

            if (!resultPopup.isShowing()) {
                resultPopup.setIdCard(mIdCardInfo);
                resultPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                releaseCamera();
            }
        }
    }

    /**
     * 获取身份证获取方式
     */
    private CaptureType getCardType() {
        // Reads the "IdCardType" extra on the first call and caches it for later calls.
        if (null == cardType) {
            cardType = (CaptureType) getIntent().getSerializableExtra("IdCardType");
        }

        return cardType;
    }

    @Override
    public void onCardInfoConfirmed(IdCardBean idCard) {
        if (idCard != null) {
            Intent intent = new Intent();
            CaptureType copyWriting = getCardType();
            if (copyWriting.equals(CaptureType.BORROW_BOOK)) {
                intent.setClass(this, LibraryManagementScansarCodeActivity.class);
            } else if (copyWriting.equals(CaptureType.LOST_BOOK)) {
                intent.setClass(this, LostBookActivity.class);
            } else if (copyWriting.equals(CaptureType.MONEY_BACK)) {
                intent.setClass(this, RefundDepositActivity.class);
            } else if(copyWriting.equals(CaptureType.CHANGE_USER_PASSWORD)){
                intent.setClass(this, PasswordUserManagerActivitiy.class);
            }

            intent.putExtra("IDcardBean", idCard);
            startActivity(intent);
            initNoCancelDialog();
        }
    }

    /**
     * Initialises CameraManager before any open, keeps the screen on while scanning, resets
     * surfaceReady and hides the test button.
     */
    public void initActionBar() {
        CameraManager.init(getApplication());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        surfaceReady = false;
        scanController = new ScanController(this);
        setTestButtonVisible(false);
    }

    public void initProgressDialog() {
        // The test button goes through the same path as onScanComplete: stop scanning, release the
        // helper, fill a bean with fixed values and show it in the shared popup. isFastDoubleClick
        // drops rapid repeat taps.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!CommonUtils.isFastDoubleClick()) {
                    scanController.stop();
                    stopRecognizer();

                    IdCardBean mIdCardInfo = new IdCardBean();
                    mIdCardInfo.name = "张三";//姓名
                    mIdCardInfo.sex = "女";//性别
                    mIdCardInfo.nation = "汉";//民族
                    mIdCardInfo.birthday = "1990-01-01";//出生
                    mIdCardInfo.idCardNumber = "000000199001010000";//身份证号
                    mIdCardInfo.address = "某省某市某区某路1号";//住址
                    mIdCardInfo.issuingAuthority = "某市公安局";//发证机关
                    mIdCardInfo.validPeriod = "2016-01-01";//有效期

                    if (null == resultPopup) {
                        resultPopup = new IdCardPopup(CaptureActivity.this, rootLayout, CaptureActivity.this);
                    }

                    if (!resultPopup.isShowing()) {
                        resultPopup.setIdCard(mIdCardInfo);
                        resultPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                        releaseCamera();
                    }
                }
            }
        });
    }

    /**
     * Simply finishes; used by the back key, by an unsupported engine and after a card is
     * confirmed.
     */
    protected void initNoCancelDialog() {
        finish();
    }

}
