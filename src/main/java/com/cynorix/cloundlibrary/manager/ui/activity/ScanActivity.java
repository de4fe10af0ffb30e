/*
 * Reads one code with the camera, or takes one typed into a dialog, passes it to
 * ScanResultActivity with a show type chosen from its text, and then closes. Camera permission is
 * requested in every onResume, and the camera opens only when all requested permissions are
 * granted; onPause releases it. A camera result beeps, vibrates and pauses the preview scan before
 * the result screen opens. Typed codes skip the beep and go straight to the same open step.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cynorix.cloudlibrary.camera.ResultCallback;
import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.util.BookScanHelper;
import com.cynorix.cloundlibrary.manager.util.ToastUtils;
import com.cynorix.cloundlibrary.manager.widget.camera.ScanWrapper;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 扫一扫: reads a QR code (or takes it typed) and opens its result. A web address is a sign-in or
 * login code; one of an ink screen's configuration (/ink/) sets that screen's library.
 */
public class ScanActivity extends BaseActivity {

    @BindView(R.id.scan_wrapper)
    ScanWrapper mScanWrapper;
    @BindView(R.id.reader_name_number_tv)
    TextView mReaderNameNumberTv;
    @BindView(R.id.borrowable_sum_tv)
    TextView mBorrowableSumTv;
    @BindView(R.id.usable_deposit_tv)
    TextView mUsableDepositTv;
    @BindView(R.id.flag_iv)
    ImageView mFlagIv;
    @BindView(R.id.scan_book_status)
    TextView mStatusTv;

    private BookScanHelper scanHelper;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ScanActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public void initToolbar() {
        titleBar.setTitle("扫一扫");
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
    }

    @Override
    public void initView() {
        // The shared layout carries a reader panel and scan status that this screen never fills,
        // so all five views are hidden.
        for (View readerPanel : new View[]{mReaderNameNumberTv, mBorrowableSumTv, mUsableDepositTv, mFlagIv, mStatusTv}) {
            readerPanel.setVisibility(View.GONE);
        }
        scanHelper = new BookScanHelper();
        // The helper is initialised here, before the scan callback set in initData can call
        // playBeep or vibrate on it.
        scanHelper.init(this);
    }

    @Override
    public void initData() {
        mScanWrapper.setScanCallback(new ResultCallback() {
            @Override
            public void onResult(String result) {
                scanHelper.playBeep(ScanActivity.this);
                scanHelper.vibrate(ScanActivity.this);
                mScanWrapper.pausePreviewScan();
                open(result);
            }
        });
    }

    private void open(String code) {
        int showType = code.contains("/ink/") ? 2 : code.startsWith("http") ? 1 : 0;
        ScanResultActivity.start(this, code, showType);
        // Finishing here means that going back from the result screen does not reopen the scanner.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        XXPermissions request = XXPermissions.with(this);
        request.permission(Manifest.permission.CAMERA);
        request.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // The flag all is true only when every requested permission was granted; otherwise
                // the camera stays closed.
                if (all && mScanWrapper != null) {
                    mScanWrapper.openCamera();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // A denial only shows a toast and the camera stays closed; because the request
                // runs in each onResume, coming back to the screen asks again.
                ToastUtils.show("获取相机权限失败");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        mScanWrapper.releaseCamera();
    }

    @OnClick({R.id.light_btn, R.id.titlebar_left_btn, R.id.input_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.light_btn:
                mScanWrapper.turnLight();
                break;
            case R.id.titlebar_left_btn:
                finish();
                break;
            case R.id.input_btn:
                final EditText codeEt = new EditText(this);
                new AlertDialog.Builder(this).setTitle("输入码").setView(codeEt).setNegativeButton("取消", null)
                        .setPositiveButton("确定", (dialog, which) -> {
                            // Blank or whitespace-only input is ignored and the dialog just
                            // closes. Other text is trimmed before it is opened, so " 123 " opens
                            // "123".
                            if (!TextUtils.isEmpty(codeEt.getText().toString().trim())) {
                                open(codeEt.getText().toString().trim());
                            }
                        }).show();
                break;
        }
    }
}
