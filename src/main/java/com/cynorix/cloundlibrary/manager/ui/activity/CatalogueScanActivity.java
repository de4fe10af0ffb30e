/*
 * Scans a code with the camera and then returns it or looks it up, depending on the "from_type"
 * extra set by the two static starters. With type 1 the scanned code goes straight back to the
 * caller as the "ISBN" result. With type 2 it goes to BarcodeQueryPresenter, and the
 * BookOperationView methods here either return a "bar_number" result or show dialogs. initView
 * creates the presenter and scan helper. onResume requests camera access and reloads the catalogue
 * summary each time the screen returns, and onPause releases the camera.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynorix.cloudlibrary.camera.ResultCallback;
import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.inventory.view.BookOperationView;
import com.cynorix.cloundlibrary.manager.presenter.BarcodeQueryPresenter;
import com.cynorix.cloundlibrary.manager.util.BookScanHelper;
import com.cynorix.cloundlibrary.manager.util.ToastUtils;
import com.cynorix.cloundlibrary.manager.permissions.PermissionsDialogFragment;
import com.cynorix.cloundlibrary.manager.widget.camera.ScanWrapper;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;

import java.util.List;

public class CatalogueScanActivity extends BaseActivity implements BookOperationView {

  @BindView(R.id.catalogue_scan_wrapper)
  ScanWrapper mScanWrapper;
  @BindView(R.id.scan_book_status)
  TextView mScanBookStatus;
  @BindView(R.id.inventory_total_info_ll)
  LinearLayout mInventoryTotalInfoLl;
  @BindView(R.id.inventory_total_info_one_tv)
  TextView mTotalInfoOneTv;
  @BindView(R.id.inventory_total_info_two_tv)
  TextView mTotalInfoTwoTv;
  @BindView(R.id.return_list_btn)
  Button mReturnListBtn;
  @BindView(R.id.scan_tip_tv)
  TextView mScanTipTv;

  private String catalogueCode;
  private BarcodeQueryPresenter presenter;
  private BookScanHelper scanHelper;

  /**
   * When a message with what 1000 arrives, the preview scan restarts. onDestroy removes any
   * pending message of that kind so it cannot reach the camera view after the activity is gone.
   */
  @SuppressLint("HandlerLeak")
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 1000:
          mScanWrapper.startPreviewScan();
          break;
        default:
          break;
      }
    }
  };

  /**
   * If the permission is already granted, the camera opens at once. Otherwise a non-cancelable
   * explanation dialog is shown, and the permission is requested only after OK is tapped. Tapping
   * cancel leaves the camera closed until the next onResume calls this again.
   */
  private void checkCameraPermission() {
    if (XXPermissions.isGranted(this, Manifest.permission.CAMERA)) {
      openCameraWithPermission();
    } else {
      final CustomDialog checkDialog = new CustomDialog(this, R.layout.dialog_layout,
          R.style.DialogTheme, "相机权限使用说明：\n用于扫描图书二维码");
      checkDialog.setCancelable(false);
      checkDialog.setOkBtnTxt("好的");
      checkDialog.hasNoCancel(false);
      checkDialog.show();
      checkDialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
        @Override
        public void onClickCancel() {
          checkDialog.dismiss();
        }

        @Override
        public void onClickOk() {
          checkDialog.dismiss();
          openCameraWithPermission();
        }
      });
    }
  }

  /**
   * Shows the permission dialog fragment with the list of denied permissions. It is reached from
   * onDenied only when that callback's boolean flag is true.
   */
  private void showPermissionDialog(List<String> permissions) {
    PermissionsDialogFragment.newInstance(permissions, 1).show(getSupportFragmentManager(), "PermissionsDialogFragment");
  }

  /**
   * Starts the scanner without a catalogue code. In that case onResume loads no summary, and the
   * return list button only shows a tip.
   */
  public static void startForResult(Activity context, int fromType, int requestCode) {
    Intent intent = new Intent(context, CatalogueScanActivity.class);
    intent.putExtra("from_type", fromType);
    context.startActivityForResult(intent, requestCode);
  }

  /**
   * The catalogue code passed here turns on the summary load in onResume. It also lets the return
   * list button open CatalogueInventoryActivity.
   */
  public static void startForResultWithCode(Activity context, int fromType, String catalogueCode,
      int requestCode) {
    Intent intent = new Intent(context, CatalogueScanActivity.class);
    intent.putExtra("from_type", fromType);
    intent.putExtra("catalogue_code", catalogueCode);
    context.startActivityForResult(intent, requestCode);
  }

  /**
   * Below Android 6.0 the camera is opened without a runtime permission request. From 6.0 on, it
   * opens only when the library reports that every requested permission was granted.
   */
  private void openCameraWithPermission() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      if (mScanWrapper != null) {
        mScanWrapper.openCamera();
      }
      return;
    }

    XXPermissions request = XXPermissions.with(this);
    request.permission(Manifest.permission.CAMERA);
    request.request(new OnPermissionCallback() {
      @Override
      public void onGranted(List<String> permissions, boolean isAll) {
        if (isAll) {
          if (mScanWrapper != null) {
            mScanWrapper.openCamera();
          }
        }
      }

      // The camera stays closed in both branches. Only the feedback differs: the settings-style
      // dialog fragment when the flag is true, a short toast otherwise.
      @Override
      public void onDenied(List<String> permissions, boolean isAll) {
        if (isAll) {
          showPermissionDialog(permissions);
        } else {
          ToastUtils.showMessage("获取相机权限失败");
        }
      }
    });
  }

  /**
   * Shows the message from the given string resource. OK restarts the preview that onResult
   * paused, while cancel only dismisses, so scanning stays paused.
   */
  @Override
  public void onBookSelected(int stringId) {
    final CustomDialog checkDialog = new CustomDialog(this, R.layout.dialog_layout,
        R.style.DialogTheme, getString(stringId));
    checkDialog.hasNoCancel(false);
    checkDialog.setCancelable(false);
    checkDialog.show();
    checkDialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
      @Override
      public void onClickCancel() {
        checkDialog.dismiss();
      }

      @Override
      public void onClickOk() {
        checkDialog.dismiss();
        mScanWrapper.startPreviewScan();
      }
    });
  }

  /**
   * OK here leads to the login screen and finishes this activity, so the scan flow ends. Cancel
   * only dismisses, and the preview stays paused.
   */
  @Override
  public void onBookRemoved(int stringId) {
    final CustomDialog checkDialog = new CustomDialog(this, R.layout.dialog_layout,
        R.style.DialogTheme, getString(stringId));
    checkDialog.hasNoCancel(false);
    checkDialog.setCancelable(false);
    checkDialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
      @Override
      public void onClickCancel() {
        checkDialog.dismiss();
      }

      @Override
      public void onClickOk() {
        checkDialog.dismiss();

        LoginActivity.start(CatalogueScanActivity.this);
        finish();
      }
    });
    checkDialog.show();
  }

  @Override
  public void initData() {
    // A missing extra reads as -1, which finishes the activity. For any value other than 1 or 2,
    // the title and labels keep their layout defaults.
    final int fromType = getIntent().getIntExtra("from_type", -1);
    if (fromType == -1) {
      finish();
    }

    catalogueCode = getIntent().getStringExtra("catalogue_code");
    if (fromType == 1) {
      titleBar.setTitle("智能编目");
      mScanBookStatus.setText("请扫描ISBN/ISSN！");
      mReturnListBtn.setVisibility(View.VISIBLE);
      mInventoryTotalInfoLl.setVisibility(View.VISIBLE);
      mScanTipTv.setVisibility(View.VISIBLE);
    } else if (fromType == 2) {
      titleBar.setTitle("典藏维护");
      mScanBookStatus.setText("请扫描条码号！");
      mReturnListBtn.setVisibility(View.GONE);
      mInventoryTotalInfoLl.setVisibility(View.GONE);
      mScanTipTv.setVisibility(View.INVISIBLE);
    }

    mScanWrapper.setScanCallback(new ResultCallback() {
      @Override
      public void onResult(String code) {
        if (scanHelper != null) {
          scanHelper.playBeep(CatalogueScanActivity.this);
          scanHelper.vibrate(CatalogueScanActivity.this);
        }

        // The preview is paused before the code is handled, so a second result cannot arrive while
        // this one is returned or queried. In type 2 it stays paused until a dialog's OK restarts
        // it or the activity ends.
        mScanWrapper.pausePreviewScan();
        if (fromType == 1) {
          Intent intent = new Intent();
          intent.putExtra("ISBN", code);
          setResult(RESULT_OK, intent);
          finish();
        } else if (fromType == 2) {
          // The lookup is handed to the presenter attached in initView. This branch neither sets a
          // result nor finishes the activity.
          presenter.queryBarcode(code);
        }
      }
    });
  }

  /**
   * Fills the two summary text views. Their container is visible only in type 1, so in type 2 the
   * values are set but not shown.
   */
  @Override
  public void showOperationResult(String total, String count) {
    mTotalInfoOneTv.setText(total);
    mTotalInfoTwoTv.setText(count);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_catalogue_ai_scan;
  }

  @Override
  public void initView() {
    // The scan callback set in initData and the code in onResume both use presenter, so it has to
    // be set before either of them runs.
    presenter = new BarcodeQueryPresenter();
    presenter.attachView(this);
    scanHelper = new BookScanHelper();
    scanHelper.init(this);
  }

  /**
   * Sends the looked-up barcode back to the caller under "bar_number" with RESULT_OK, then closes
   * the scanner.
   */
  @Override
  public void showOperationTip(String barcode) {
    Intent intent = new Intent();
    intent.putExtra("bar_number", barcode);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  public void initToolbar() {
    titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
  }

  @Override
  protected void onDestroy() {
    // Pending restart messages are removed and the presenter is detached before the activity is
    // torn down.
    handler.removeMessages(1000);
    presenter.detachView();
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // The camera is released on every pause. onResume reopens it through checkCameraPermission, so
    // leaving and returning to the screen restarts the camera.
    mScanWrapper.releaseCamera();
  }

  @Override
  protected void onResume() {
    super.onResume();
    checkCameraPermission();
    // The summary is fetched again each time the screen comes back into view, for example after
    // returning from CatalogueInventoryActivity, but only when a catalogue code was given.
    if (!TextUtils.isEmpty(catalogueCode)) {
      presenter.loadCatalogueSummary(catalogueCode);
    }
  }

  @OnClick({R.id.light_btn, R.id.titlebar_left_btn, R.id.return_detail_btn, R.id.return_list_btn})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.light_btn:
        mScanWrapper.turnLight();
        break;

      // Both buttons finish without calling setResult, so the caller receives RESULT_CANCELED and
      // no code.
      case R.id.titlebar_left_btn:
      case R.id.return_detail_btn:
        finish();
        break;

      case R.id.return_list_btn:
        if (TextUtils.isEmpty(catalogueCode)) {
          ToastUtils.showTip("单号为空");
        } else {
          CatalogueInventoryActivity.start(this, catalogueCode);
        }
        break;

      default:
        break;
    }
  }
}
