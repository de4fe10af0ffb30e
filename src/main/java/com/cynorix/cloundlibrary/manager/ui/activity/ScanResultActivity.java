/*
 * Shows the outcome of a scan whose text and mode arrive as intent extras. show_type picks the
 * path: 1 gets location permission and then asks the presenter for a location, 2 confirms an
 * ink-screen configuration through presenter.verifyScanCode, and any other value only shows the
 * scanned text. The presenter answers through the SearchFilterView callbacks, which set the image,
 * texts, done button and MultiStateLayout state. On failure, resetFilter shows an error with a
 * retry listener that reruns the current path. The configured flag and the done button's label
 * decide what the done button does, and for type 2 finish also reports the scan status.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.inventory.view.SearchFilterView;
import com.cynorix.cloundlibrary.manager.presenter.ScanCheckPresenter;
import com.cynorix.cloundlibrary.manager.util.ToastUtils;
import com.cynorix.cloundlibrary.manager.permissions.PermissionsDialogFragment;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;

import java.util.List;

public class ScanResultActivity extends BaseActivity implements SearchFilterView {

    /**
     * ButterKnife fills these fields through ScanResultActivity_ViewBinding, which looks them up
     * by these ids.
     */
    @BindView(R.id.scan_result_iv)
    ImageView mScanResultIv;
    @BindView(R.id.scan_result_txt_tv)
    TextView mScanResultTxtTv;
    @BindView(R.id.total_time_tv)
    TextView mTotalTimeTv;
    @BindView(R.id.done_btn)
    Button mDoneBtn;
    @BindView(R.id.multi_state_layout)
    MultiStateLayout mMultiStateLayout;
    @BindView(R.id.back_btn)
    Button mBackBtn;

    /**
     * Created and attached in initView with the scan text, then detached and set to null in
     * onDestroy.
     */
    private ScanCheckPresenter presenter;
    /**
     * Read from the "show_type" extra, with 0 when it is absent; only the values 1 and 2 start
     * presenter work.
     */
    private int showType;
    /**
     * Only showFilterEmpty sets this to true, and showFilterAlert and onScanConfirmed reset it; it
     * matters only to the done button when showType is 2.
     */
    private boolean configured;

    /**
     * Repeats the matching initView branch for the current showType; for any other type a retry
     * does nothing and the error view stays.
     */
    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (showType == 1) {
                mMultiStateLayout.showProgress();
                checkLocationPermission();
            } else if (showType == 2) {
                mMultiStateLayout.showProgress();

                mScanResultIv.setImageResource(R.mipmap.ic_ink_config);
                mScanResultTxtTv.setText("墨水屏馆号配置确认");

                mBackBtn.setVisibility(View.GONE);
                mDoneBtn.setText("确定");
                presenter.verifyScanCode();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_result;
    }

    @Override
    public void initView() {
        // getStringExtra returns null when the activity was not opened through start, and that
        // null reaches the presenter and showFilterWarning.
        String scanContent = this.getIntent().getStringExtra("scan_content");
        showType = this.getIntent().getIntExtra("show_type", 0);
        presenter = new ScanCheckPresenter(scanContent);
        // Attaching before the branches below means the first presenter calls already have this
        // view to report to.
        presenter.attachView(this);
        if (showType == 1) {
            mMultiStateLayout.showProgress();
            checkLocationPermission();
        } else if (showType == 2) {
            mMultiStateLayout.showProgress();
            mScanResultIv.setImageResource(R.mipmap.ic_ink_config);
            mScanResultTxtTv.setText("墨水屏馆号配置确认");

            mBackBtn.setVisibility(View.GONE);
            mDoneBtn.setText("确定");
            presenter.verifyScanCode();
        } else {
            // This branch makes no presenter call, so the raw scan text appears as a warning and
            // the done button is hidden.
            showFilterWarning(scanContent);
        }
    }

    /**
     * 获取位置信息权限
     */
    private void checkLocationPermission() {
        // When isGranted is true the request goes out directly. Otherwise a non-cancelable explanation
        // comes first. Cancel dismisses it without requesting, so the progress view stays up.
        if (XXPermissions.isGranted(this, "android.permission.ACCESS_FINE_LOCATION")) {
            requestLocationPermission();
        } else {
            final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout, R.style.DialogTheme,
                    "位置权限使用说明：\n用于签到上报定位信息");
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
                    requestLocationPermission();
                }
            });
        }
    }

    /**
     * 请求位置信息权限
     */
    private void requestLocationPermission() {
        // Below API 23 location is granted at install time, so the location request goes out with
        // no runtime prompt.
        if (Build.VERSION.SDK_INT < 23) {
            presenter.requestLocation();
        } else {
            XXPermissions request = XXPermissions.with(this);
            request.permission("android.permission.ACCESS_FINE_LOCATION");
            request.request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> list, boolean allGranted) {
                    // When allGranted is false nothing else happens, and the progress view stays
                    // on screen.
                    if (allGranted) {
                        presenter.requestLocation();
                    }
                }

                @Override
                public void onDenied(List<String> list, boolean doNotAskAgain) {
                    // With doNotAskAgain the system will not show its prompt again, so the
                    // permissions dialog fragment explains the denial; otherwise only a toast
                    // appears.
                    if (doNotAskAgain) {
                        showPermissionsDialog(list);
                    } else {
                        ToastUtils.showToast("获取定位权限失败");
                    }
                }
            });
        }
    }

    /**
     * 显示未授权弹窗
     */
    private void showPermissionsDialog(List<String> permissions) {
        PermissionsDialogFragment.newInstance(permissions, 0).show(getSupportFragmentManager(), "PermissionsDialogFragment");
    }

    /**
     * The extra keys here must match those read in initView; showType 1 or 2 starts presenter
     * work, and any other value only displays result.
     */
    public static void start(Context context, String result, int showType) {
        Intent starter = new Intent(context, ScanResultActivity.class);
        starter.putExtra("scan_content", result);
        starter.putExtra("show_type", showType);
        context.startActivity(starter);
    }

    @Override
    public void showFilterAlert(String content) {
        // This label is compared literally in onViewClicked, where it sends the user back to the
        // scanner, so the two strings must stay the same.
        configured = false;
        mTotalTimeTv.setText(content);
        mDoneBtn.setText("重新扫码确认");
        mMultiStateLayout.showContentView();
    }

    @Override
    public void onFilterModeChanged(int resId) {
        // resId must be a string resource. Ok goes to the login screen and closes this activity,
        // while Cancel only dismisses the dialog.
        String msg = getString(resId);
        final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout, R.style.DialogTheme, msg);
        dialog.setCancelable(false);
        dialog.hasNoCancel(false);
        dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
            @Override
            public void onClickCancel() {
                dialog.dismiss();
            }

            @Override
            public void onClickOk() {
                dialog.dismiss();
                LoginActivity.start(ScanResultActivity.this);
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void showFilterWarning(String warning) {
        // INVISIBLE keeps the image and time views' space in the layout, while the done button is
        // removed with GONE.
        mScanResultIv.setVisibility(View.INVISIBLE);
        mScanResultTxtTv.setText(warning);
        mTotalTimeTv.setVisibility(View.INVISIBLE);
        mMultiStateLayout.showContentView();
        mDoneBtn.setVisibility(View.GONE);
    }

    @Override
    public void showFilterDialog(String dialog, String message) {
        mScanResultIv.setImageResource(R.mipmap.ic_entrance_pass);
        mScanResultTxtTv.setText(dialog);
        mTotalTimeTv.setText(message);
        mMultiStateLayout.showContentView();
        mDoneBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFilterLoading() {
        showLoadingDialog(getString(R.string.loading));
    }

    @Override
    public void showFilterEmpty() {
        // Setting configured makes the next done tap finish the activity instead of calling
        // confirmScanStatus again.
        configured = true;
        mTotalTimeTv.setText("配置成功！");
        mScanResultTxtTv.setVisibility(View.INVISIBLE);
        mDoneBtn.setText("确定");
        mMultiStateLayout.showContentView();
    }

    @Override
    public void hideFilterLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void finish() {
        // The done, back and title-bar paths all end in finish, so in mode 2 each of them reports
        // the scan status before closing.
        if (showType == 2) {
            presenter.checkScanStatus();
        }

        super.finish();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onScanConfirmed() {
        // The label becomes "确定" rather than the rescan label, so a later done tap in mode 2 goes
        // to confirmScanStatus again.
        configured = false;
        mDoneBtn.setText("确定");
        mMultiStateLayout.showContentView();
    }

    @Override
    public void showFilterConfirm(String warning, String clientIp) {
        mScanResultIv.setImageResource(R.mipmap.ic_entrance_error);
        mScanResultTxtTv.setText(warning);
        mTotalTimeTv.setText(clientIp);
        mMultiStateLayout.showContentView();
        mDoneBtn.setVisibility(View.GONE);
    }

    @Override
    public void resetFilter() {
        // The plain error state comes first, and then the retry variant attaches
        // retryClickListener.
        mMultiStateLayout.showError();
        mMultiStateLayout.showRetryError(retryClickListener);
    }

    @Override
    public void initToolbar() {
        titleBar.setTitle("扫一扫");
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the activity is destroyed before initView has
        // created the presenter.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @OnClick({R.id.done_btn, R.id.titlebar_left_btn, R.id.back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.done_btn:
                // In mode 2 before success, the rescan label that showFilterAlert sets restarts
                // ScanActivity, and any other label confirms. After showFilterEmpty, or in other
                // modes, the tap just finishes.
                if (showType == 2 && !configured) {
                    if (mDoneBtn.getText().equals("重新扫码确认")) {
                        ScanActivity.start(this);
                        finish();
                    } else {
                        // the activity stays open until the configuration result arrives
                        presenter.confirmScanStatus();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.back_btn:
                // After reopening the scanner this case falls through, so this activity closes
                // just as it does for the title-bar button.
                ScanActivity.start(this);
                // fall through
            case R.id.titlebar_left_btn:
                this.finish();
                break;
        }
    }
}
