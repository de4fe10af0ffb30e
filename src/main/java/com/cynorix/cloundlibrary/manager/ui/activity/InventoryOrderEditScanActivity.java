/*
 * Runs a camera barcode scan loop that sends each scanned code to the inventory document given by
 * the batch and check ids, and shows the running book count and price. Each resume goes through
 * the camera permission steps and opens the camera. Each result pauses scanning and goes to
 * InventoryOrderBookPresenter. The presenter's answer through showName, showEmpty or showCount
 * posts message 1000, which after 1.2 seconds clears the status and resumes the preview. onPause
 * releases the camera and drops any pending resume. finish sets RESULT_OK when the presenter
 * reports a submission.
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
import com.cynorix.cloundlibrary.manager.inventory.view.AmountView;
import com.cynorix.cloundlibrary.manager.presenter.InventoryOrderBookPresenter;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;
import com.cynorix.cloundlibrary.manager.util.BookScanHelper;
import com.cynorix.cloundlibrary.manager.util.ToastUtils;
import com.cynorix.cloundlibrary.manager.permissions.PermissionsDialogFragment;
import com.cynorix.cloundlibrary.manager.widget.camera.ScanWrapper;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;

import java.util.List;

/**
 * 盘点新增单据扫描
 */

public class InventoryOrderEditScanActivity extends BaseActivity implements AmountView {
    @BindView(R.id.scan_book_number)
    TextView mBookNumberTv;
    @BindView(R.id.scan_book_price)
    TextView mBookPriceTv;
    @BindView(R.id.scan_wrapper)
    ScanWrapper mScanWrapper;
    @BindView(R.id.scan_book_status)
    TextView mScanBookStatusTv;

    private InventoryOrderBookPresenter mPresenter;
    /**
     * Beep and vibration helper set up in initView. The scan callback skips feedback while it is
     * null.
     */
    private BookScanHelper mScanHelper;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    mScanBookStatusTv.setText("");
                    mScanWrapper.startPreviewScan();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens the camera directly when access is already granted. Otherwise the usage note comes
     * first, and only OK continues. Because onResume calls this, Cancel leaves the camera closed
     * until the next resume.
     */
    private void checkCameraPermission() {
        if (XXPermissions.isGranted(this, Manifest.permission.CAMERA)) {
            openCamera();
        } else {
            final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout,
                    R.style.DialogTheme, "相机权限使用说明：\n用于扫描二维码");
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
                    openCamera();
                }
            });
        }
    }

    private void showPermissionDeniedDialog(List<String> denied) {
        PermissionsDialogFragment.newInstance(denied, 1)
                .show(getSupportFragmentManager(), "PermissionsDialogFragment");
    }

    /**
     * @param batchId     设置batchId参数
     * @param requestCode 设置requestCode
     */
    public static void start(Activity activity, long batchId, long checkId, int requestCode) {
        // startActivityForResult lets the caller receive the RESULT_OK that finish may set.
        Intent intent = new Intent(activity, InventoryOrderEditScanActivity.class);
        intent.putExtra("batch_id", batchId);
        intent.putExtra("check_id", checkId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initData() {
        mScanWrapper.setScanCallback(new ResultCallback() {
            @Override
            public void onResult(String code) {
                if (mScanHelper != null) {
                    mScanHelper.playBeep(InventoryOrderEditScanActivity.this);
                    mScanHelper.vibrate(InventoryOrderEditScanActivity.this);
                }
                // Scanning is paused for every result and resumes only through message 1000. An
                // empty code skips the presenter and goes straight to showCount.
                mScanWrapper.pausePreviewScan();
                if (!TextUtils.isEmpty(code)) {
                    mPresenter.submitRecord(code);
                } else {
                    showCount(R.string.bar_code_error);
                }
            }
        });
    }

    @OnClick({R.id.light_btn, R.id.return_list_btn, R.id.titlebar_left_btn})
    public void onViewClicked(View view) {
        // The back arrow and the return button both finish, which passes through the overridden
        // finish and may set RESULT_OK. The light button is passed to turnLight.
        switch (view.getId()) {
            case R.id.titlebar_left_btn:
                finish();
                break;
            case R.id.light_btn:
                mScanWrapper.turnLight();
                break;
            case R.id.return_list_btn:
                finish();
                break;
        }
    }

    private void openCamera() {
        //如果目标SDK版本至少为23或更高版本，Android操作系统需要执行运行时权限检查。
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
            public void onGranted(List<String> granted, boolean isAll) {
                // The camera opens only when every requested permission, here just CAMERA, was
                // granted.
                if (isAll) {
                    if (mScanWrapper != null) {
                        mScanWrapper.openCamera();
                    }
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                // When never is true the system prompt will not return, so
                // PermissionsDialogFragment is shown instead of a toast.
                if (never) {
                    showPermissionDeniedDialog(denied);
                } else {
                    ToastUtils.show("获取相机权限失败");

                }
            }
        });
    }

    @Override
    public void showName(String name) {
        mScanBookStatusTv.setText(name);
        // The name stays up for 1200 ms, then message 1000 clears it and resumes scanning.
        mHandler.sendEmptyMessageDelayed(1000, 1200);
    }

    @Override
    public void showEmpty() {
        // No text change; scanning resumes after the same 1200 ms delay.
        mHandler.sendEmptyMessageDelayed(1000, 1200);
    }

    @Override
    public void showCount(int stringRes) {
        // Serves both the presenter's messages and the empty-scan case in initData, then resumes
        // after 1200 ms.
        mScanBookStatusTv.setText(getString(stringRes));
        mHandler.sendEmptyMessageDelayed(1000, 1200);
    }

    @Override
    public void showReLoginDialog(int authorRes) {
        final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout,
                R.style.DialogTheme, getString(authorRes));
        dialog.hasNoCancel(false);
        dialog.setCancelable(false);
        dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
            @Override
            public void onClickCancel() {
                dialog.dismiss();
            }

            @Override
            public void onClickOk() {
                // finish runs before login starts, so the overridden finish can still set
                // RESULT_OK for the caller.
                dialog.dismiss();
                finish();
                LoginActivity.start(InventoryOrderEditScanActivity.this);
            }
        });
        dialog.show();
    }

    @Override
    public void initView() {
        long batchId = getIntent().getLongExtra("batch_id", -1);
        long checkId = getIntent().getLongExtra("check_id", -1);
        // Returning right after finish means no presenter or scan helper is created, which is why
        // finish and onDestroy check mPresenter for null.
        if (batchId == -1 || checkId == -1) {
            finish();
            return;
        }
        mPresenter = new InventoryOrderBookPresenter(batchId, checkId);
        mPresenter.attachView(this);
        // Starts the presenter's first load as soon as it is attached.
        mPresenter.loadAggregation();

        mScanHelper = new BookScanHelper();
        mScanHelper.init(this);
    }

    @Override
    public void showAmount(int count, double price) {
        // count is turned into text and price goes through PriceFormatter, each into its own
        // format string.
        mBookNumberTv.setText(getString(R.string.total_sum, String.valueOf(count)));
        mBookPriceTv.setText(getString(R.string.total_price_two, PriceFormatter.format(price)));
    }

    @Override
    public void initToolbar() {
        titleBar.setTitle("盘点录单");
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the permission or settings screens checks
        // access again and reopens the camera.
        checkCameraPermission();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing the camera and removing pending message 1000 together keep a delayed resume
        // from restarting the preview on a released camera.
        mScanWrapper.releaseCamera();
        mHandler.removeMessages(1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_inventory_order_edit_scan;
    }

    @Override
    public void finish() {
        // The presenter is not yet created when finish() is called for missing extras
        if (mPresenter != null && mPresenter.isSubmitted()) {
            // With no submission, the result stays at the platform default, RESULT_CANCELED, and
            // the caller does not reload.
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
