/*
 * Shows the current inventory batch's orders with the batch's date range and totals, driven by an
 * InventoryOrderPresenter that calls back through the InventoryOrderView methods. initView
 * attaches the presenter and asks for page 1. Pages arrive in setInventoryOrderList, which
 * replaces or appends adapter rows and tracks the last page shown so that onLoadMore can ask for
 * the next one. Row callbacks either delete after a confirm dialog or open
 * InventoryOrderEditActivity. That edit path and the new-order path both use request code 1000,
 * and a return with that code reloads page 1.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.bean.InventoryOrderBean;
import com.cynorix.cloundlibrary.manager.inventory.view.InventoryOrderView;
import com.cynorix.cloundlibrary.manager.presenter.InventoryOrderPresenter;
import com.cynorix.cloundlibrary.manager.util.DateUtils;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;
import com.cynorix.cloundlibrary.manager.ui.adapter.InventoryOrderListAdapter;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.EasyRecyclerView;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.OnLoadMoreListener;

import java.util.List;

public class InventoryOrderListActivity extends BaseActivity implements InventoryOrderView, OnLoadMoreListener {

    @BindView(R.id.recycler_content_list)
    EasyRecyclerView mContentRecyclerView;

    @BindView(R.id.inventory_batch_tv)
    TextView mInventoryBatchTv;

    @BindView(R.id.start_end_date_tv)
    TextView mStartEndDateTv;

    @BindView(R.id.inventory_total_info_one_tv)
    TextView mTotalInfoOneTv;

    @BindView(R.id.inventory_total_info_two_tv)
    TextView mTotalInfoTwoTv;

    @BindView(R.id.inventory_total_info_three_tv)
    TextView mTotalInfoThreeTv;

    @BindView(R.id.multi_state_layout)
    MultiStateLayout mMultiStateLayout;

    /**
     * Bottom button that asks the presenter for the current batch; it is re-enabled every time a
     * page of orders arrives.
     */
    @BindView(R.id.inventory_bottom_btn)
    Button mCreateInventoryOrderBtn;

    private InventoryOrderPresenter mPresenter;

    private InventoryOrderListAdapter mAdapter;

    /**
     * Last page shown. A clearing load resets it to 1, each appended load adds one, and onLoadMore
     * requests the page after it.
     */
    private int mPageIndex = 1;

    public static void start(Context context) {
        Intent starter = new Intent(context, InventoryOrderListActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_inventory_order_list;
    }

    @Override
    public void initToolbar() {
        titleBar.setTitle("盘点录单");
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
    }

    @Override
    public void initView() {
        mPresenter = new InventoryOrderPresenter();
        mPresenter.attachView(this);
        mPresenter.refreshOrders(mPageIndex);
    }

    @Override
    public void initData() {
        // Row actions: delete asks for confirmation in a non-cancelable dialog before removeOrder
        // gets the row's id, and modify opens the edit screen for that batch and order under
        // request code 1000.
        mAdapter = new InventoryOrderListAdapter(this, new InventoryOrderListAdapter.InventoryOrderOperateCallBack() {
            @Override
            public void del(InventoryOrderBean bean) {
                final CustomDialog dialog = new CustomDialog(InventoryOrderListActivity.this, R.layout.dialog_layout,
                        R.style.DialogTheme, "确定删除本单吗？");
                dialog.setCancelable(false);
                dialog.hasNoCancel(true);
                dialog.show();
                dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
                    @Override
                    public void onClickCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickOk() {
                        dialog.dismiss();
                        mPresenter.removeOrder(bean.mId);
                    }
                });
            }

            @Override
            public void modify(InventoryOrderBean bean) {
                InventoryOrderEditActivity.start(InventoryOrderListActivity.this, "调整单据", bean.mBatchId, bean.mId, 1000);
            }
        });
        mContentRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        int space = getResources().getDimensionPixelSize(R.dimen.space_margin_1dp);
        // Rows are separated by a light grey line whose thickness comes from the space_margin_1dp
        // dimension.
        mContentRecyclerView.setItemDecoration(Color.parseColor("#D0D0D0"), space, 0, 0);
        mContentRecyclerView.setAdapter(mAdapter);
        mAdapter.setNotifyOnChange(true);
        // Passes this activity, as the OnLoadMoreListener, to the adapter; this is how onLoadMore
        // gets called.
        mAdapter.setNullMoreView(this);
    }

    @OnClick({R.id.inventory_bottom_btn, R.id.titlebar_left_btn})
    public void onViewClicked(View view) {
        // One handler serves both bound buttons, so it branches on the clicked view's id.
        switch (view.getId()) {
            case R.id.inventory_bottom_btn:
                mPresenter.loadCurrentOrder();
                break;
            case R.id.titlebar_left_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void setInventoryInfo(long startTime, long endTime, String batchName) {
        mInventoryBatchTv.setText(batchName);
        // Both ends are formatted to a day by DateUtils and joined with a dash.
        mStartEndDateTv.setText(DateUtils.formatDay(startTime)
                + " - " + DateUtils.formatDay(endTime));
    }

    @Override
    public void setInventoryStatistics(int orderSum, int bookSum, double totalPrice) {
        // Counts go into the formatted string resources as text, and the price goes through
        // PriceFormatter first.
        mTotalInfoOneTv.setText(getString(R.string.total_sum_two, String.valueOf(orderSum)));
        mTotalInfoTwoTv.setText(getString(R.string.total_sum, String.valueOf(bookSum)));
        mTotalInfoThreeTv.setText(getString(R.string.total_price_two, PriceFormatter.formatPrice(totalPrice)));
    }

    @Override
    public void openInventoryOrder(long startTime, long endTime) {
        // Opens the new-order form for the batch's time range under request code 1000, so coming
        // back triggers the page-1 reload in onActivityResult.
        InventoryOrderEditActivity.start(this, "新增录单", startTime, endTime, 1000);
    }

    @Override
    public void showToastMsg(int msgId) {
        showCustomDialog(getString(msgId));
    }

    @Override
    public void showProgressDialog() {
        showLoadingDialog(getString(R.string.loading));
    }

    @Override
    public void setInventoryOrderList(List<InventoryOrderBean> list, int total, boolean clear) {
        mCreateInventoryOrderBtn.setEnabled(true);
        // Example: page 1 arrives with clear true, so the rows are emptied and mPageIndex is 1. A
        // later page with clear false appends its rows and makes it 2. With 40 rows shown and a
        // total of 40, stopMore ends further loading.
        if (clear) {
            mAdapter.clear();
            mPageIndex = 1;
        } else {
            mPageIndex++;
        }
        mAdapter.addAll(list);
        if (mAdapter.getCount() >= total) {
            mAdapter.stopMore();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showReLoginDialog(int msgId) {
        // Non-cancelable prompt. OK goes to LoginActivity and finishes this screen, and cancel
        // only closes the dialog.
        final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout,
                R.style.DialogTheme, getString(msgId));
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
                LoginActivity.start(InventoryOrderListActivity.this);
                finish();
            }
        });
    }

    @Override
    public void dismissProgressDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showNoInventory() {
        // Informational dialog; either button only dismisses it.
        final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout,
                R.style.DialogTheme, "请先做盘点规划!");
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
            }
        });
    }

    @Override
    public void showDialogMsg(String msg) {
        showCustomDialog(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are ignored, so any return under 1000 reloads, whether or not
        // the order was saved.
        switch (requestCode) {
            case 1000:
                // Back from adding or adjusting an order: reload from the first page
                mPresenter.refreshOrders(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one appended; mPageIndex only moves when that page
        // actually arrives in setInventoryOrderList.
        mPresenter.refreshOrders(mPageIndex + 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached after the base class has run its own teardown.
        mPresenter.detachView();
    }
}
