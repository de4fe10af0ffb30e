/*
 * Pages through the orders sent to this library through CirculateOrdersPresenter, which calls back
 * into the CirculateOrdersView methods. Refresh, opening the screen and a successful sign-in all
 * request page 1; load-more requests the page after mPage. Pages are merged into the adapter by
 * showPage. The presenter's other callbacks draw the totals footer, the empty and error states, or
 * send the operator to log in again. Tapping a row stores that order in DataManager before opening
 * IntoManagementDetailActivity, which reads it from there.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseListActivity;
import com.cynorix.cloundlibrary.manager.bean.CirculateOrdersBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.inventory.view.CirculateOrdersView;
import com.cynorix.cloundlibrary.manager.presenter.CirculateOrdersPresenter;
import com.cynorix.cloundlibrary.manager.ui.adapter.CirculateOrderListAdapter;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 馆际流入: the orders other libraries sent to this one, for the stored condition; a row opens
 * the order to sign it in.
 */
public class IntoManagementListActivity extends BaseListActivity<CirculateOrdersBean> implements CirculateOrdersView {
    /**
     * Request code for the detail screen; only its RESULT_OK triggers a reload.
     */
    private static final int REQUEST_DETAIL = 1;

    @BindView(R.id.library_number)
    TextView mLibraryNumber;
    @BindView(R.id.view_outflow_menu_title)
    LinearLayout mViewOutflowMenuTitle;
    @BindView(R.id.flow_bottom_info_layout)
    RelativeLayout mFlowBottomInfoLayout;
    @BindView(R.id.statistics_total_info_one_tv)
    TextView mFlowBottomCount;
    @BindView(R.id.statistics_total_info_two_tv)
    TextView mFlowBottomNumber;
    @BindView(R.id.statistics_total_info_three_tv)
    TextView mFlowBottomPrice;
    @BindView(R.id.flow_parent_layout)
    LinearLayout mFlowParentLayout;

    private CirculateOrdersPresenter mPresenter;
    /**
     * The last page shown; it is updated only from showPage's return, so a failed load-more leaves
     * it unchanged and the same page is requested again.
     */
    private int mPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_into_management_list;
    }

    @Override
    public void initToolbar() {
        titleBar.setTitle("馆际流入");
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
    }

    @Override
    public void initView() {
        mLibraryNumber.setText(DataManager.getInstance().getLibraryInfo().mHallCode);
        mPresenter = new CirculateOrdersPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void initData() {
        // The adapter must exist before initRecyclerView wires the list to it, and the first
        // request follows both.
        adapter = new CirculateOrderListAdapter(this, false);
        initRecyclerView(true, true);
        mPresenter.showStatus(1);
    }

    @Override
    public void onItemClick(int position) {
        // The detail screen gets the order through DataManager, not the Intent.
        DataManager.getInstance().setCirculateOrder(adapter.getItem(position));
        startActivityForResult(new Intent(this, IntoManagementDetailActivity.class), REQUEST_DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A signed order changes state, so the list restarts at page 1.
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK) {
            mPresenter.showStatus(1);
        }
    }

    @Override
    public void onLoadMore() {
        mPresenter.showStatus(mPage + 1);
    }

    @Override
    public void onRefresh() {
        mPresenter.showStatus(1);
    }

    @OnClick(R.id.titlebar_left_btn)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void showOrders(List<CirculateOrdersBean> orders, int total, boolean firstPage) {
        mPage = showPage(adapter, orders, total, firstPage, mPage);
    }

    /** Adds a page of orders, the first page in place of the rows shown; the number of the page now shown. */
    static <T> int showPage(com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.RecyclerArrayAdapter<T> adapter,
                            List<T> rows, int total, boolean firstPage, int page) {
        // A first page replaces everything shown, so a refresh never keeps rows from an earlier
        // load.
        if (firstPage) {
            adapter.clear();
        }
        adapter.addAll(rows);
        // With a total of 25 and pages of 10, the calls return 1, then 2, then 3, and the third
        // brings the count to 25 and stops load-more. A first page with total 0 stops it
        // immediately.
        if (adapter.getCount() >= total) {
            adapter.stopMore();
        }
        return firstPage ? 1 : page + 1;
    }

    @Override
    public void showOrderSummary(int orders, int volumes, double money) {
        showTotals(mFlowBottomInfoLayout, mFlowBottomCount, mFlowBottomNumber, mFlowBottomPrice, orders, volumes, money);
    }

    /** The order count, volumes and price under an order list. */
    static void showTotals(RelativeLayout layout, TextView count, TextView volumes, TextView price,
                           int orders, int books, double money) {
        layout.setVisibility(View.VISIBLE);
        // The format strings receive the counts as strings and the money already formatted by
        // PriceFormatter.
        count.setText(layout.getContext().getString(R.string.total_sum_two, String.valueOf(orders)));
        volumes.setText(layout.getContext().getString(R.string.total_sum, String.valueOf(books)));
        price.setText(layout.getContext().getString(R.string.total_price_two, PriceFormatter.formatPrice(money)));
    }

    /** The session ended. */
    @Override
    public void showOrderCount(int resId) {
        showCustomDialog(getString(resId));
        // The dialog shows the message from the resource id, and the login screen is started at
        // once; this screen is not finished here.
        LoginActivity.start(this);
    }

    /** No orders: a first page empties the list. */
    @Override
    public void showRefreshing(boolean firstPage) {
        // Empty on the first page clears the rows and footer and shows the empty view; empty on a
        // later page just ends load-more.
        if (firstPage) {
            adapter.clear();
            mFlowBottomInfoLayout.setVisibility(View.GONE);
            recyclerView.showEmpty();
        } else {
            adapter.stopMore();
        }
    }

    /** The request failed. */
    @Override
    public void showLoadMore(boolean firstPage) {
        // A failed first page shows the error view; a failed later page pauses load-more so the
        // user can retry.
        if (firstPage) {
            recyclerView.showError();
        } else {
            adapter.pauseMore();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching releases the view the presenter was given in initView.
        mPresenter.detachView();
    }
}
