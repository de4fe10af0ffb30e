/*
 * Shows the lines of one inventory document, chosen by the batch and check ids given to start. The
 * user can add books by typing a barcode or through the scan screen, and can delete lines that are
 * checked. InventoryListPresenter does the loading and the checking. It calls back through the
 * StatisticsView methods here to build the header row, fill or clear the paged list, set the
 * delete button and the select-all box, and show dialogs. Paging state lives in mCurrentPage,
 * which onLoadMore reads and showGroupedItems updates. The scan button passes through the camera
 * permission steps before loadInitial. showRange opens the scan screen under request code 1000,
 * and a RESULT_OK return reloads page 1.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.bean.StatisticsItem;
import com.cynorix.cloundlibrary.manager.inventory.view.StatisticsView;
import com.cynorix.cloundlibrary.manager.presenter.InventoryListPresenter;
import com.cynorix.cloundlibrary.manager.util.DensityUtils;
import com.cynorix.cloundlibrary.manager.util.KeyboardUtils;
import com.cynorix.cloundlibrary.manager.util.ToastUtils;
import com.cynorix.cloundlibrary.manager.permissions.PermissionsDialogFragment;
import com.cynorix.cloundlibrary.manager.ui.adapter.ReaderMaintainLineAdapter;
import com.cynorix.cloundlibrary.manager.ui.adapter.ReaderMaintainLineItemAdapter;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.EasyRecyclerView;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.OnLoadMoreListener;

import java.util.List;

/**
 * 盘点新增单据
 */

public class InventoryOrderEditActivity extends BaseActivity
        implements StatisticsView, OnLoadMoreListener {
    @BindView(R.id.edit_code_et)
    EditText mEditCodeEt;
    @BindView(R.id.title_ll)
    LinearLayout mTitleLl;
    @BindView(R.id.recycler_content_list)
    EasyRecyclerView mContentRecyclerView;

    /**
     * Summary strip that showPeriod makes visible and fills through the two text views below.
     */
    @BindView(R.id.inventory_order_edit_total_info_rl)
    RelativeLayout mTotalInfoRl;
    @BindView(R.id.inventory_order_edit_total_info_one_tv)
    TextView mTotalInfoOneTv;
    @BindView(R.id.inventory_order_edit_total_info_two_tv)
    TextView mTotalInfoTwoTv;

    @BindView(R.id.multi_state_layout)
    MultiStateLayout mMultiStateLayout;
    /**
     * Bottom button routed to confirmChecked through onViewClicked. showCountPair enables it only
     * when totalCount is above zero, while shutRefreshing and the failure branch of showRefreshing
     * disable it.
     */
    @BindView(R.id.inventory_order_edit_bottom_btn)
    Button mDelBookBtn;

    private InventoryListPresenter mPresenter;
    /**
     * Header select-all box. It stays null until showItems meets an item with empty content, so
     * every use checks for null first.
     */
    private CheckBox mSelectAllCb;
    private ReaderMaintainLineAdapter mAdapter;
    /**
     * Last page delivered to the list. It starts at 1, goes back to 1 on a refreshing
     * showGroupedItems, and rises by one for each appended page, so onLoadMore always asks for the
     * page after it.
     */
    private int mCurrentPage = 1;

    /**
     * @param title       　设置title
     * @param batchId     设置batchId参数
     * @param requestCode 设置requestCode
     */
    public static void start(Activity activity, String title, long batchId, long checkId, int requestCode) {
        // Both ids travel as long extras, and initView reads them back with -1 standing for an
        // absent extra.
        Intent intent = new Intent(activity, InventoryOrderEditActivity.class);
        intent.putExtra("batch_id", batchId);
        intent.putExtra("check_id", checkId);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Gets camera access before asking the presenter to loadInitial. Below API 23 permissions are
     * granted at install, so it calls loadInitial at once. Otherwise XXPermissions puts up the
     * system request.
     */
    private void requestCameraPermission() {
        //如果目标SDK版本至少为23或更高版本，Android操作系统需要执行运行时权限检查。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mPresenter.loadInitial();
            return;
        }

        XXPermissions permissionRequest = XXPermissions.with(this);
        permissionRequest.permission(Manifest.permission.CAMERA);
        permissionRequest.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean isAll) {
                // isAll is true only when every requested permission was granted. CAMERA is the
                // only one requested, so this means camera access was given.
                if (isAll) {
                    mPresenter.loadInitial();
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                // never is true when the user refused to be asked again, so the system prompt
                // would not appear. PermissionsDialogFragment is shown in that case, and a toast
                // otherwise.
                if (never) {
                    showPermissionDeniedDialog(denied);
                } else {
                    ToastUtils.show("获取相机权限失败");

                }
            }
        });
    }

    /**
     * The explanation dialog comes first only when isGranted returns false. Ok goes on to the request.
     * Cancel just closes the dialog, so nothing more happens until the scan button is tapped
     * again.
     */
    private void showCameraPermissionRationale() {
        if (XXPermissions.isGranted(this, Manifest.permission.CAMERA)) {
            requestCameraPermission();
        } else {
            final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout,
                    R.style.DialogTheme, "相机权限使用说明：\n用于扫描二维码");
            // Not cancelable, so back and outside taps do not close it and only its buttons end
            // it.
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

    private void showPermissionDeniedDialog(List<String> denied) {
        // Hands the denied permissions to the dialog fragment, added under a fixed tag.
        PermissionsDialogFragment.newInstance(denied, 1)
                .show(getSupportFragmentManager(), "PermissionsDialogFragment");
    }

    @Override
    public void initData() {
        // Each row's checkbox toggle forwards its position and new state to setItemChecked.
        mAdapter = new ReaderMaintainLineAdapter(this, new ReaderMaintainLineItemAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position, boolean isChecked) {
                mPresenter.setItemChecked(position, isChecked);
            }
        });
        mContentRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        int dimension = getResources().getDimensionPixelSize(R.dimen.space_margin_1dp);
        // A 1dp light-grey divider between rows.
        mContentRecyclerView.setItemDecoration(Color.parseColor("#D0D0D0"), dimension, 0, 0);
        mContentRecyclerView.setAdapter(mAdapter);
        mAdapter.setNotifyOnChange(true);
        // 加载更多数据View
        mAdapter.setNullMoreView(this);

        // 输入获取图书信息
        mEditCodeEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                KeyboardUtils.hideKeyboardFromView(mEditCodeEt);

                // Runs on any editor action. The trimmed text, empty included, goes to
                // bindBarcode, and returning false leaves the key's default handling in place.
                String barcode = mEditCodeEt.getText().toString().trim();

                mPresenter.bindBarcode(barcode);
                return false;
            }
        });
        // mCurrentPage is still 1 here, so the first request is page 1; it clears the list, so it
        // comes after the adapter is set.
        mPresenter.refresh(mCurrentPage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000, used by showRange for the scan screen, is handled. That screen
        // sets RESULT_OK only when something was submitted, so a visit with no submission leaves
        // the list as it is.
        switch (requestCode) {
            case 1000:
                if (resultCode == RESULT_OK) {
                    // 扫码完成则刷新该页面
                    mPresenter.refresh(1);
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_inventory_order_edit;
    }

    @Override
    public void initView() {
        // Both ids are needed to build the presenter. If either extra is missing, finish is
        // called.
        long batchId = getIntent().getLongExtra("batch_id", -1);
        long checkId = getIntent().getLongExtra("check_id", -1);
        if (batchId == -1 || checkId == -1) {
            finish();
        }
        // Created and attached here. Every StatisticsView callback and click handler in this class
        // goes through mPresenter.
        mPresenter = new InventoryListPresenter(batchId, checkId);
        mPresenter.attachView(this);

    }

    @Override
    public void initToolbar() {
        // A non-empty title extra is used. Otherwise the fixed new-document title is shown.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        } else {
            titleBar.setTitle("新增单据");
        }
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
    }

    @Override
    public void showEmptyState() {
        // Blanks the barcode input.
        mEditCodeEt.setText("");
    }

    @Override
    public void showLoadMoreDone() {
        // Shows the loading dialog with the standard loading text; showRetry dismisses it.
        showLoadingDialog(getString(R.string.loading));
    }

    @Override
    public void showDate(String date) {
        showCustomDialog(date);
    }

    @Override
    public void showTabIndex(int checkType) {
        // checkType is used here as a string resource id for the dialog text.
        showCustomDialog(getString(checkType));
    }

    @Override
    public void showPeriod(String startTime, String endTime) {
        mTotalInfoRl.setVisibility(View.VISIBLE);
        mTotalInfoOneTv.setText(startTime);
        mTotalInfoTwoTv.setText(endTime);
    }

    @Override
    public void showRange(long batchId, long checkId) {
        // Opens the scan screen with request code 1000, the code onActivityResult listens for.
        InventoryOrderEditScanActivity.
                start(this, batchId, checkId, 1000);
    }

    @Override
    public void showCountPair(int totalCount, int canDeleteCount) {
        // The delete button is enabled exactly when totalCount is above zero. The select-all box
        // is ticked when canDeleteCount is 0 and cleared otherwise, but only while it exists and
        // is enabled. For example, totalCount 4 with canDeleteCount 0 enables the button and ticks
        // the box.
        if (totalCount > 0) {
            mDelBookBtn.setEnabled(true);
        } else {
            mDelBookBtn.setEnabled(false);
        }
        if (canDeleteCount == 0) {
            if (mSelectAllCb != null && mSelectAllCb.isEnabled()) {
                mSelectAllCb.setChecked(true);
            }
        } else {
            if (mSelectAllCb != null && mSelectAllCb.isEnabled()) {
                mSelectAllCb.setChecked(false);
            }
        }
    }

    @Override
    public void hideLoading() {
        // Switches the multi-state layout to its progress view.
        mMultiStateLayout.showProgress();
    }

    @Override
    public void showRefreshing(boolean end) {
        // When end is true, the delete button is disabled and the error view offers a retry that
        // reloads page 1. When end is false, only the adapter's load-more footer is paused.
        if (end) {
            mDelBookBtn.setEnabled(false);
            // 请求失败时，清除内容列表
            mAdapter.clear();
            mMultiStateLayout.showError();
            mMultiStateLayout.showRetryError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.refresh(1);
                }
            });
        } else {
            mAdapter.pauseMore();
        }
    }

    @Override
    public void showNoData() {
        // Rows are dropped before the empty view is shown, so no stale lines remain behind it.
        mAdapter.clear();
        mMultiStateLayout.showEmpty();
    }

    @Override
    public void shutRefreshing() {
        // The first refresh comes before showItems has built the header checkbox.
        if (mSelectAllCb != null) {
            mSelectAllCb.setEnabled(false);
        }
        mDelBookBtn.setEnabled(false);
        // 清除内容列表
        mAdapter.clear();
        mMultiStateLayout.showContentView();
    }

    @Override
    public void showItems(List<StatisticsItem> items) {
        // The header is rebuilt from scratch on each call, so repeated calls do not stack columns.
        mTitleLl.removeAllViews();
        for (StatisticsItem item : items) {
            // An item whose content is the empty string becomes the select-all checkbox. With
            // several such items, mSelectAllCb ends up on the last one. Every other item becomes a
            // fixed-width grey label.
            if (item.mContent.equals("")) {
                mSelectAllCb = (CheckBox) LayoutInflater.from(this).
                        inflate(R.layout.view_statistics_list_row_item_check, null).
                        findViewById(R.id.choose_cb);
                mSelectAllCb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The box's state after the click, which is its new state, is what goes to
                        // checkAll.
                        mPresenter.checkAll(mSelectAllCb.isChecked());
                    }
                });
                mTitleLl.addView(mSelectAllCb);
            } else {
                View view = LayoutInflater.from(this).inflate(R.layout.view_statistics_list_row_item, null);
                TextView textView = (TextView) view.findViewById(R.id.info_tv);
                textView.setText(item.mContent);
                // Min, max and width all get the same pixel value, so the column is exactly mWidth
                // dp whatever the text length. For example, mWidth 80 gives 80dp converted to
                // pixels.
                textView.setMaxWidth(DensityUtils.dipToPx(item.mWidth));
                textView.setMinWidth(DensityUtils.dipToPx(item.mWidth));
                textView.setWidth(DensityUtils.dipToPx(item.mWidth));
                textView.setGravity(item.mGravity);
                textView.setTextColor(Color.parseColor("#888888"));
                mTitleLl.addView(view);
            }
        }
    }

    @Override
    public void showGroupedItems(List<List<StatisticsItem>> groupedItems, int total, boolean isRefresh) {
        // A refresh replaces all rows and resets paging to page 1. Any other delivery is the next
        // page, so mCurrentPage rises by one before its rows are appended.
        if (isRefresh) {
            mAdapter.clear();
            mCurrentPage = 1;
        } else {
            ++mCurrentPage;
        }
        mAdapter.addAll(groupedItems);

        // Load-more stops once the adapter holds at least total rows. For example, with total 25,
        // 20 loaded rows keep it on, and the next 5 stop it.
        if (mAdapter.getCount() >= total) {
            mAdapter.stopMore();
        }
        mAdapter.notifyDataSetChanged();
        mMultiStateLayout.showContentView();
    }

    @Override
    public void showTotal(int failMessageId) {
        // Message taken from the given string resource. OK sends the user to LoginActivity and
        // closes this screen, while Cancel only closes the dialog.
        final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout,
                R.style.DialogTheme, getString(failMessageId));
        dialog.setCancelable(false);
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
                LoginActivity.start(InventoryOrderEditActivity.this);
                finish();
            }
        });
    }

    @Override
    public void showRetry() {
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call in initView.
        mPresenter.detachView();
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one delivered. mCurrentPage moves only when
        // showGroupedItems receives a page, so a load that never arrives is asked for again next
        // time.
        mPresenter.refresh(mCurrentPage + 1);
    }

    @OnClick({R.id.inventory_order_edit_bottom_btn, R.id.titlebar_left_btn,
            R.id.scan_code_btn, R.id.inventory_order_edit_right_btn})
    public void onViewClicked(View view) {
        // The back arrow and the right button both just finish. The bottom button hands the
        // checked rows to confirmChecked.
        switch (view.getId()) {
            case R.id.titlebar_left_btn:
                finish();
                break;
            case R.id.scan_code_btn:
                // 扫码
                showCameraPermissionRationale();
                break;
            case R.id.inventory_order_edit_bottom_btn:
                // 是否确认删除选中的图书
                mPresenter.confirmChecked();
                break;
            case R.id.inventory_order_edit_right_btn:
                finish();
                break;
        }
    }

}
