/*
 * Shows a support contact screen whose call button places a phone call to a fixed number. A click
 * runs checkCallPermission, which explains the CALL_PHONE use in a dialog if it is not yet
 * granted. It then calls callCustomerService, which requests the permission on API 23 and up and
 * calls dialPhone once it is granted. dialPhone checks the permission itself and starts an
 * ACTION_CALL intent, which dials without the dialer's confirmation; without the permission it
 * does nothing.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import butterknife.OnClick;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.util.ToastUtils;
import com.cynorix.cloundlibrary.manager.permissions.PermissionsDialogFragment;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;

import java.util.List;

/**
 * 客服信息
 */

public class CustomerServiceActivity extends BaseActivity {

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initToolbar() {
        titleBar.setTitle("客服电话");
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
    }

    /**
     * Below API 23 CALL_PHONE is granted at install, so it dials straight away; otherwise the
     * request callback decides.
     */
    private void callCustomerService() {
        if (Build.VERSION.SDK_INT < 23) {
            dialPhone("4000000000");
            return;
        }
        XXPermissions permissionRequest = XXPermissions.with(this);
        permissionRequest.permission(Manifest.permission.CALL_PHONE);
        permissionRequest.request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Only CALL_PHONE is requested, so all is true exactly when it was
                        // granted.
                        if (all) {
                            dialPhone("4000000000");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A permanent denial shows the permission dialog fragment; a plain denial
                        // only shows a toast, and the next click asks again.
                        if (never) {
                            showPermissionDialog(permissions);
                        } else {
                            ToastUtils.show("获取电话权限失败");
                        }
                    }
                });
    }

    /**
     * When isGranted returns true the call path runs at once. Otherwise the call path runs only after OK
     * on the explanation dialog.
     */
    private void checkCallPermission() {
        if (XXPermissions.isGranted(this, Manifest.permission.CALL_PHONE)) {
            callCustomerService();
        } else {
            final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout,
                    R.style.DialogTheme, "电话权限使用说明：\n用于呼叫客服");
            // Not cancelable, so the user has to pick a button, and only OK goes on to the
            // request.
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
                    callCustomerService();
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
        PermissionsDialogFragment.newInstance(permissions, 2)
                .show(getSupportFragmentManager(), "PermissionsDialogFragment");
    }


    /**
     * Uses plain startActivity with the given context; no result comes back.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CustomerServiceActivity.class);
        context.startActivity(intent);
    }

    /**
     * 拨打电话 需要授权
     *
     * @param number 手机号码
     */
    private void dialPhone(String number) {
        // A null or empty number makes this return without doing anything.
        if ((number != null) && (!TextUtils.isEmpty(number))) {
            // Checked again at the point of use; if it is not granted, the method returns without
            // any message.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                //直接拨打
                Intent onCall = new Intent(Intent.ACTION_CALL);
                // The tel: URI makes ACTION_CALL dial this number directly.
                onCall.setData(Uri.parse("tel:" + number));
                startActivity(onCall);
            }
        }
    }

    /**
     * Back closes the screen; call starts the permission flow instead of dialing at once.
     */
    @OnClick({R.id.call_btn, R.id.titlebar_left_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_btn:
                finish();
                break;
            case R.id.call_btn:
                checkCallPermission();
                break;
        }
    }
}
