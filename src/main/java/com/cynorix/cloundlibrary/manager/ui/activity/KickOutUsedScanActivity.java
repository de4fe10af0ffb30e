/*
 * Runs a camera scanner for the weeding or deletion flow picked by the MenuBean in the intent, and
 * passes each decoded code to a StocktakePresenter, which reports back through the FineView
 * callbacks. Each scan pauses the preview. showFineEmpty and onFineStatusChanged resume it by
 * posting message 1000 to mHandler 1200 ms later, and onPause drops that message while releasing
 * the camera. The camera is opened again on each onResume after the permission check. finish()
 * releases the presenter and returns RESULT_OK, which makes KickOutUsedActivity reload its list.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynorix.cloudlibrary.camera.ResultCallback;
import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.bean.MenuBean;
import com.cynorix.cloundlibrary.manager.inventory.view.FineView;
import com.cynorix.cloundlibrary.manager.presenter.StocktakePresenter;
import com.cynorix.cloundlibrary.manager.util.BookScanHelper;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;
import com.cynorix.cloundlibrary.manager.util.ToastUtils;
import com.cynorix.cloundlibrary.manager.permissions.PermissionsDialogFragment;
import com.cynorix.cloundlibrary.manager.widget.camera.ScanWrapper;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;

import java.util.List;

/**
 * 剔旧
 */
public class KickOutUsedScanActivity extends BaseActivity implements FineView {
    @BindView(R.id.scan_book_number)
    TextView mBookNumberTv;
    @BindView(R.id.scan_book_price)
    TextView mBookPriceTv;
    @BindView(R.id.scan_wrapper)
    ScanWrapper mScanWrapper;
    @BindView(R.id.scan_book_status)
    TextView mScanBookStatusTv;

    /**
     * Used for the beep and vibration on each scan result; created and initialised in initView.
     */
    private BookScanHelper mScanPresenter;
    /**
     * Handles scanned codes and the running totals; released in finish() and detached in
     * onDestroy.
     */
    private StocktakePresenter mPresenter;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1000 resumes scanning: clear the status line and restart preview decoding.
            if (msg.what == 1000) {
                mScanBookStatusTv.setText("");
                mScanWrapper.startPreviewScan();
            }
        }
    };

    /**
     * Same flow as on the list screen: skip the explanation if CAMERA is already granted, or
     * explain first and request only after OK. Because onResume calls this each time, a cancel
     * leaves the camera closed until the next resume.
     */
    private void checkCameraPermission() {
        if (XXPermissions.isGranted(this, Manifest.permission.CAMERA)) {
            requestCameraPermission();
        } else {
            final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout, R.style.DialogTheme, "相机权限使用说明：\n" + "用于扫描二维码");
            dialog.setCancelable(false);
            dialog.setOkBtnTxt("好的");
            dialog.hasNoCancel(false);
            dialog.show();
            dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
                @Override
                public void onClickCancel() {
                    dialog.dismiss();
                }

                @Override
                public void onClickOk() {
                    dialog.dismiss();
                    requestCameraPermission();
                }
            });
        }
    }

    private void showPermissionsDialog(List<String> permissions) {
        PermissionsDialogFragment dialogFragment = PermissionsDialogFragment.newInstance(permissions, 1);
        dialogFragment.show(getSupportFragmentManager(), "PermissionsDialogFragment");
    }

    /**
     * Both the return button and the title-bar back button go through the overridden finish(), so
     * either one releases the presenter and returns RESULT_OK.
     */
    @OnClick({R.id.light_btn, R.id.return_list_btn, R.id.titlebar_left_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.light_btn:
                mScanWrapper.turnLight();
                break;
            case R.id.return_list_btn:
                finish();
                break;
            case R.id.titlebar_left_btn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The int argument is used as the request code for startActivityForResult; KickOutUsedActivity
     * passes 1000 and checks for the same value.
     */
    public static void start(Activity activity, MenuBean menuBean, int resultCode) {
        Intent intent = new Intent(activity, KickOutUsedScanActivity.class);
        intent.putExtra("menu_classify", menuBean);
        activity.startActivityForResult(intent, resultCode);
    }

    /**
     * Below API 23 the camera opens at once; otherwise only when the granted callback's flag is
     * true. Both paths skip opening when the scanner view is null.
     */
    private void requestCameraPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (mScanWrapper != null) {
                mScanWrapper.openCamera();
            }
            return;
        }
        XXPermissions permissionRequest = XXPermissions.with(this);
        permissionRequest.permission(Manifest.permission.CAMERA);
        permissionRequest.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> list, boolean b) {
                if (b && mScanWrapper != null) {
                    mScanWrapper.openCamera();
                }
            }

            @Override
            public void onDenied(List<String> list, boolean b) {
                if (b) {
                    showPermissionsDialog(list);
                } else {
                    ToastUtils.showToast("获取相机权限失败");
                }
            }
        });
    }

    @Override
    public void showFineEmpty() {
        // Restarts the paused preview after 1200 ms.
        mHandler.sendEmptyMessageDelayed(1000, 1200);
    }

    @Override
    public void onFineSelected(int resId) {
        // Non-cancelable dialog. OK closes this screen first, so the presenter is released and
        // RESULT_OK is set, then opens LoginActivity; cancel only closes the dialog.
        final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout, R.style.DialogTheme, getString(resId));
        dialog.hasNoCancel(false);
        dialog.setCancelable(false);
        dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
            @Override
            public void onClickCancel() {
                dialog.dismiss();
            }

            @Override
            public void onClickOk() {
                dialog.dismiss();
                finish();
                LoginActivity.start(KickOutUsedScanActivity.this);
            }
        });
        dialog.show();
    }

    @Override
    public void finish() {
        // Release and result come before super.finish(). Every finish() call, from the buttons or
        // from onFineSelected, reports RESULT_OK to the caller.
        mPresenter.release();
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    @Override
    public void initData() {
        // Each result beeps and vibrates, then pauses the preview so no more codes are decoded
        // while this one is handled. An empty result shows the bar-code error instead, which also
        // schedules the restart.
        mScanWrapper.setScanCallback(new ResultCallback() {
            @Override
            public void onResult(String result) {
                if (mScanPresenter != null) {
                    mScanPresenter.playBeep(KickOutUsedScanActivity.this);
                    mScanPresenter.vibrate(KickOutUsedScanActivity.this);
                }
                mScanWrapper.pausePreviewScan();

                if (!TextUtils.isEmpty(result)) {
                    // Scanning stays paused until showFineEmpty or onFineStatusChanged posts the
                    // resume message.
                    mPresenter.handleScanCode(result);
                } else {
                    onFineStatusChanged(R.string.bar_code_error);
                }
            }
        });
    }

    @Override
    public void showFineAmount(int booksSum, double finePrice) {
        // The count and the fine sum go into string resources; the sum is formatted by
        // PriceFormatter.
        mBookNumberTv.setText(getString(R.string.total_sum_two, String.valueOf(booksSum)));
        mBookPriceTv.setText(getString(R.string.total_price_two, PriceFormatter.format(finePrice)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kick_out_used_scan;
    }

    @Override
    public void initView() {
        MenuBean menuBean = (MenuBean) getIntent().getSerializableExtra("menu_classify");
        // The presenter is built from the menu type and attached before prepare() is called.
        mPresenter = new StocktakePresenter(menuBean.getType());
        mPresenter.attachView(this);
        mPresenter.prepare();

        if (menuBean.getType() == MenuBean.MenuType.KICK_OUT_USED) {
            titleBar.setTitle("剔旧管理");
        } else {
            titleBar.setTitle("数据删除");
        }
        mScanPresenter = new BookScanHelper();
        mScanPresenter.init(this);
    }

    @Override
    public void initToolbar() {
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips the detach when no presenter was ever created.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera on leaving the foreground and drops any pending resume message, so
        // handleMessage never restarts the preview on a released camera.
        mScanWrapper.releaseCamera();
        mHandler.removeMessages(1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the permission flow again on each resume, which reopens the camera released in
        // onPause.
        checkCameraPermission();
    }

    @Override
    public void onFineStatusChanged(int resId) {
        mScanBookStatusTv.setText(getString(resId));
        // Shows the status text, then 1200 ms later message 1000 clears it and restarts the
        // preview.
        mHandler.sendEmptyMessageDelayed(1000, 1200);
    }
}
