/*
 * Shows the orders of the current inventory batch and lets the user finish the inventory, driven
 * by an InventoryProcessPresenter that calls back through the InventoryOrderView2 methods.
 * initView subscribes to the default EventBus, attaches the presenter and requests page 1. Pages
 * arrive in showOrders, which replaces or appends rows and tracks the page for onLoadMore. The
 * bottom button goes to the presenter's finishInventory, showOrderId opens the per-order book
 * screen, and any FlagBase event on the bus closes this activity. onDestroy unregisters from the
 * bus and detaches the presenter.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.bean.InventoryOrderBean;
import com.cynorix.cloundlibrary.manager.b.FlagBase;
import com.cynorix.cloundlibrary.manager.inventory.view.InventoryOrderView2;
import com.cynorix.cloundlibrary.manager.presenter.InventoryProcessPresenter;
import com.cynorix.cloundlibrary.manager.util.DateUtils;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;
import com.cynorix.cloundlibrary.manager.ui.adapter.InventoryOrderListSimpleAdapter;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.EasyRecyclerView;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.OnLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InventoryProcessActivity extends BaseActivity implements InventoryOrderView2,
        OnLoadMoreListener {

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

    private InventoryProcessPresenter mPresenter;

    private InventoryOrderListSimpleAdapter mAdapter;

    /**
     * Last page shown: 1 after a clearing load, and one more for each appended page; onLoadMore
     * asks for the next one.
     */
    private int mPageIndex = 1;

    public static void start(Context context) {
        Intent starter = new Intent(context, InventoryProcessActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_inventory_process;
    }

    @Override
    public void initToolbar() {
        titleBar.setTitle("盘点处理");
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
    }

    @Override
    public void initView() {
        // The subscription lasts until onDestroy, and receiveInventoryDone only fires while it is
        // active.
        EventBus.getDefault().register(this);
        mPresenter = new InventoryProcessPresenter();
        mPresenter.attachView(this);
        mPresenter.loadOrders(mPageIndex);
    }

    @Override
    public void initData() {
        // The adapter is built from the context alone, with no row action callback.
        mAdapter = new InventoryOrderListSimpleAdapter(this);
        mContentRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        int space = getResources().getDimensionPixelSize(R.dimen.space_margin_1dp);
        mContentRecyclerView.setItemDecoration(Color.parseColor("#D0D0D0"), space, 0, 0);
        mContentRecyclerView.setAdapter(mAdapter);
        mAdapter.setNotifyOnChange(true);
        // Hands this activity, as the OnLoadMoreListener, to the adapter so that scrolling to the
        // end reaches onLoadMore.
        mAdapter.setNullMoreView(this);
    }

    @Override
    public void showEmptyOrders() {
        // Informational dialog; either button only dismisses it.
        final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout,
                R.style.DialogTheme, "请先做盘点录单!");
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
    public void onOrderSelected(int msgRes) {
        showCustomDialog(getString(msgRes));
    }

    @Override
    public void onOrderCountChanged(int msgRes) {
        // Non-cancelable prompt built from the given string resource. OK starts LoginActivity and
        // finishes this screen, and cancel only closes the dialog.
        final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout,
                R.style.DialogTheme, getString(msgRes));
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
                LoginActivity.start(InventoryProcessActivity.this);
                finish();
            }
        });
    }

    @OnClick({R.id.inventory_bottom_btn, R.id.titlebar_left_btn})
    public void onViewClicked(View view) {
        // Both bound buttons share this handler, so it branches on the clicked view's id.
        switch (view.getId()) {
            case R.id.inventory_bottom_btn:
                mPresenter.finishInventory();
                break;
            case R.id.titlebar_left_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showOrderRange(long startTime, long endTime, String batchName) {
        mInventoryBatchTv.setText(batchName);
        mStartEndDateTv.setText(DateUtils.formatDay(startTime)
                + " - " + DateUtils.formatDay(endTime));
    }

    @Override
    public void showOrderSummary(int orderSum, int bookSum, double totalPrice) {
        // Counts go into the formatted resources as text, and the price goes through
        // PriceFormatter first.
        mTotalInfoOneTv.setText(getString(R.string.total_sum_two, String.valueOf(orderSum)));
        mTotalInfoTwoTv.setText(getString(R.string.total_sum, String.valueOf(bookSum)));
        mTotalInfoThreeTv.setText(getString(R.string.total_price_two, PriceFormatter.formatPrice(totalPrice)));
    }

    @Override
    public void showOrdersRefreshing() {
        showLoadingDialog(getString(R.string.loading));
    }

    @Override
    public void showOrders(List<InventoryOrderBean> list, int total, boolean clear) {
        // Example: page 1 with clear true empties the rows and sets mPageIndex to 1. Page 2 with
        // clear false appends its rows and makes it 2. Once the row count reaches total, for
        // example 25 of 25, stopMore ends loading.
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
    public void hideOrdersRefreshing() {
        dismissLoadingDialog();
    }

    @Override
    public void showOrderId(long orderId) {
        // Opens the book screen for the order id the presenter supplies.
        InventoryProcessBooksActivity.start(this, orderId);
    }

    /**
     * Runs on the main thread whatever thread posted the event, and it closes the screen without
     * reading the event's contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveInventoryDone(FlagBase flagBase) {
        finish();
    }

    @Override
    public void showOrdersLoadMore() {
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
    public void onLoadMore() {
        // Requests the page after the last one shown; mPageIndex only advances when that page
        // arrives in showOrders.
        mPresenter.loadOrders(mPageIndex + 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in initView; leaving it out would keep this
        // activity subscribed on the default bus after it is destroyed.
        EventBus.getDefault().unregister(this);
        mPresenter.detachView();
    }
}
