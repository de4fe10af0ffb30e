/*
 * Runs a camera scan screen that hands the first code it reads back to the activity that started
 * it. start opens it for a result. Each onResume checks CAMERA, explains the use in a dialog if it
 * is missing, requests it through XXPermissions on API 23 and up, and opens the ScanWrapper camera
 * once it is granted; onPause releases the camera. The scan callback beeps and vibrates through
 * the BookScanHelper from initView if that helper is set, puts the text under the "ISBN" extra
 * with RESULT_OK, and finishes.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynorix.cloudlibrary.camera.ResultCallback;
import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.util.BookScanHelper;
import com.cynorix.cloundlibrary.manager.util.ToastUtils;
import com.cynorix.cloundlibrary.manager.permissions.PermissionsDialogFragment;
import com.cynorix.cloundlibrary.manager.widget.camera.ScanWrapper;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;

import java.util.List;

public class ChipBindingScanActivity extends BaseActivity {

    /**
     * Bound by ChipBindingScanActivity_ViewBinding, whose unbind sets it to null, so the
     * permission callbacks that may arrive later check it before opening the camera.
     */
    @BindView(R.id.scan_wrapper)
    ScanWrapper mScanWrapper;

    /**
     * Created in initView and used only for the beep and vibration on a successful scan.
     */
    private BookScanHelper presenter;

    /**
     * Runs on every onResume. When isGranted returns true the camera path starts at once. Otherwise a
     * non-cancelable explanation dialog appears first, and the camera path starts only after its
     * OK button.
     */
    private void checkCameraPermission() {
        if (XXPermissions.isGranted(this, Manifest.permission.CAMERA)) {
            openCameraWithPermission();
        } else {
            final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout,
                    R.style.DialogTheme, "相机权限使用说明：\n用于扫码二维码");
            // Not cancelable, so the user leaves the dialog only through its buttons, and only OK
            // goes on to the permission request.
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
                    // Dismisses first, then starts the request, so the system prompt follows the
                    // explanation rather than sitting under it.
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
        PermissionsDialogFragment.newInstance(permissions, 1).show(getSupportFragmentManager(), "PermissionsDialogFragment");
    }

    /**
     * The caller receives the scanned text in the "ISBN" extra of the result intent when a scan
     * succeeds.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChipBindingScanActivity.class),
                requestCode);
    }

    private void openCameraWithPermission() {
        // Below API 23 permissions are granted at install time, so the camera opens without a
        // runtime request.
        if (Build.VERSION.SDK_INT < 23) {
            if (mScanWrapper != null) {
                mScanWrapper.openCamera();
            }
            return;
        }
        XXPermissions permissionRequest = XXPermissions.with(this);
        permissionRequest.permission(Manifest.permission.CAMERA);
        // The callback runs after the user answers the system prompt, which is why mScanWrapper is
        // checked again inside it.
        permissionRequest.request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Only CAMERA is requested, so all is true exactly when that one
                        // permission was granted.
                        if (all) {
                            if (mScanWrapper != null) {
                                mScanWrapper.openCamera();
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never marks a permanent denial, which the app can no longer prompt for,
                        // so the dialog fragment takes over; a plain denial only shows a toast,
                        // and the next onResume asks again.
                        if (never) {
                            showPermissionDialog(permissions);
                        } else {
                            ToastUtils.show("获取相机权限失败");
                        }
                    }
                });

    }

    @Override
    public void initData() {
        // Each decoded result ends the screen, with no pause or rescan step, so the first code
        // read is the one returned.
        mScanWrapper.setScanCallback(new ResultCallback() {
            @Override
            public void onResult(String result) {
                if (presenter != null) {
                    presenter.playBeep(ChipBindingScanActivity.this);
                    presenter.vibrate(ChipBindingScanActivity.this);
                }
                Intent intent = new Intent();
                // The text goes back unchanged under the "ISBN" key; no emptiness check is made
                // here.
                intent.putExtra("ISBN", result);
                ChipBindingScanActivity.this.setResult(RESULT_OK, intent);
                ChipBindingScanActivity.this.finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chip_binding_scan;
    }

    @Override
    public void initView() {
        presenter = new BookScanHelper();
        presenter.init(this);
    }

    @Override
    public void initToolbar() {
        titleBar.setTitle("扫一扫");
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Released on every pause; onResume opens it again through checkCameraPermission, so each
        // return to the screen repeats the permission check.
        mScanWrapper.releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 检测是否已授予了相机权限
        checkCameraPermission();
    }

    /**
     * Back and return close the screen without calling setResult, so the caller sees
     * RESULT_CANCELED; the light button calls turnLight on the scan view.
     */
    @OnClick({R.id.titlebar_left_btn, R.id.return_list_btn, R.id.light_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_btn:
                finish();
            case R.id.return_list_btn:
                finish();
                break;
            case R.id.light_btn:
                mScanWrapper.turnLight();
                break;
        }
    }
}
