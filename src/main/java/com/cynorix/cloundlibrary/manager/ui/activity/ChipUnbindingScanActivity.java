/*
 * Runs a continuous scan screen for tag unbinding, where each non-empty code goes to
 * BookCountPresenter and the presenter answers through the RenewView methods here. Each onResume
 * checks CAMERA, explains and requests it when needed, and opens the ScanWrapper camera; onPause
 * releases it. Every scan result pauses the preview. The OK button of the selected, title or error
 * dialog restarts it, and so does showRenewSuccess, through the handler after 1200 ms. OK on the
 * onRenewRemoved dialog ends the screen and opens LoginActivity instead. Every finish call saves
 * books through the presenter and sets RESULT_OK.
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
import com.cynorix.cloundlibrary.manager.inventory.view.RenewView;
import com.cynorix.cloundlibrary.manager.presenter.BookCountPresenter;
import com.cynorix.cloundlibrary.manager.util.BookScanHelper;
import com.cynorix.cloundlibrary.manager.util.ToastUtils;
import com.cynorix.cloundlibrary.manager.permissions.PermissionsDialogFragment;
import com.cynorix.cloundlibrary.manager.widget.camera.ScanWrapper;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;

import java.util.List;

public class ChipUnbindingScanActivity extends BaseActivity
        implements RenewView {

    @BindView(R.id.scan_wrapper)
    ScanWrapper mChipUnbindScanWrapper;
    /**
     * Label whose text is replaced by showRenewMessage.
     */
    @BindView(R.id.scan_book_number)
    TextView mBookNumberTv;

    /**
     * Attached in initView and detached in onDestroy; initData calls showBookCount on it, each
     * non-empty scan calls scanBarcode, and finish calls saveBooks.
     */
    private BookCountPresenter presenter;
    /**
     * Used only for the beep and vibration on each scan result.
     */
    private BookScanHelper scanPresenter;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                mChipUnbindScanWrapper.startPreviewScan();
            }
        }
    };

    /**
     * Runs on every onResume. When isGranted returns true the camera path starts at once. Otherwise the
     * camera path starts only after OK on the explanation dialog.
     */
    private void checkCameraPermission() {
        if (XXPermissions.isGranted(this, Manifest.permission.CAMERA)) {
            openCameraWithPermission();
        } else {
            final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout,
                    R.style.DialogTheme, "相机权限使用说明：\n用于扫描图书二维码");
            // Not cancelable, so only the OK button leads on to the runtime request.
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
                    openCameraWithPermission();
                }
            });
        }
    }

    /**
     * 显示相关提示dialog
     *
     * @param permissions 权限组
     */
    private void showPermissionDialog(List<String> permissions) {
        PermissionsDialogFragment.newInstance(permissions, 1)
                .show(getSupportFragmentManager(), "PermissionsDialogFragment");
    }

    /**
     * Started for a result; finish sets RESULT_OK with no data on every path that closes the
     * screen.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChipUnbindingScanActivity.class),
                requestCode);
    }

    private void openCameraWithPermission() {
        // Below API 23 no runtime request is needed, so the camera opens at once.
        if (Build.VERSION.SDK_INT < 23) {
            if (mChipUnbindScanWrapper != null) {
                mChipUnbindScanWrapper.openCamera();
            }
            return;
        }
        XXPermissions permissionRequest = XXPermissions.with(this);
        permissionRequest.permission(Manifest.permission.CAMERA);
        permissionRequest.request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Only CAMERA is requested, so all is true exactly when it was granted.
                        if (all) {
                            if (mChipUnbindScanWrapper != null) {
                                mChipUnbindScanWrapper.openCamera();
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A permanent denial opens the permission dialog fragment; otherwise a
                        // toast, and the next onResume asks again.
                        if (never) {
                            showPermissionDialog(permissions);
                        } else {
                            ToastUtils.show("获取相机权限失败");
                        }
                    }
                });
    }

    @Override
    public void showRenewMessage(String message) {
        mBookNumberTv.setText(message);
    }

    @Override
    public void onRenewSelected(int resId) {
        final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout,
                R.style.DialogTheme, getString(resId));
        dialog.hasNoCancel(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
            @Override
            public void onClickCancel() {
                dialog.dismiss();
            }

            @Override
            public void onClickOk() {
                dialog.dismiss();
                mChipUnbindScanWrapper.startPreviewScan();
            }
        });
    }

    @Override
    public void onRenewRemoved(int resId) {
        final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout,
                R.style.DialogTheme, getString(resId));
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
                LoginActivity.start(ChipUnbindingScanActivity.this);
            }
        });
        dialog.show();
    }

    @Override
    public void showRenewTitle(String title) {
        final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout,
                R.style.DialogTheme, title);
        dialog.hasNoCancel(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
            @Override
            public void onClickCancel() {
                dialog.dismiss();
            }

            @Override
            public void onClickOk() {
                dialog.dismiss();
                mChipUnbindScanWrapper.startPreviewScan();
            }
        });
    }

    @Override
    public void finish() {
        presenter.saveBooks();
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void showRenewSuccess() {
        // The preview stays paused for 1200 ms, then handler message 1000 restarts it.
        handler.sendEmptyMessageDelayed(1000, 1200);
    }

    @Override
    public void initData() {

        // Asks the presenter for the starting count before any scan arrives; presenter comes from
        // initView.
        presenter.showBookCount();

        mChipUnbindScanWrapper.setScanCallback(new ResultCallback() {
            @Override
            public void onResult(String result) {
                if (scanPresenter != null) {
                    scanPresenter.playBeep(ChipUnbindingScanActivity.this);
                    scanPresenter.vibrate(ChipUnbindingScanActivity.this);
                }
                // Pausing stops further results while this one is handled; the dialogs' OK buttons
                // and showRenewSuccess restart the preview.
                mChipUnbindScanWrapper.pausePreviewScan();
                // An empty result never reaches the presenter; it opens the bar_code_error dialog
                // instead, and OK there resumes scanning.
                if (!TextUtils.isEmpty(result)) {
                    presenter.scanBarcode(result);
                } else {
                    ChipUnbindingScanActivity.this.onRenewSelected(R.string.bar_code_error);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chip_unbinding_scan;
    }

    @Override
    public void initView() {
        presenter = new BookCountPresenter();
        presenter.attachView(this);
        scanPresenter = new BookScanHelper();
        scanPresenter.init(this);
    }

    @Override
    public void initToolbar() {
        titleBar.setTitle("标签解绑");
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Released on every pause; onResume reopens it through checkCameraPermission.
        mChipUnbindScanWrapper.releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 检测是否已授予了相机权限
        checkCameraPermission();
    }

    @OnClick({R.id.light_btn, R.id.return_list_btn, R.id.titlebar_left_btn})
    public void onViewClicked(View view) {
        // Return and title-bar back share one finish call, so both save books and set RESULT_OK;
        // the light button calls turnLight.
        switch (view.getId()) {
            case R.id.light_btn:
                mChipUnbindScanWrapper.turnLight();
                break;
            case R.id.return_list_btn:
            case R.id.titlebar_left_btn:
                finish();
                break;
        }
    }
}
