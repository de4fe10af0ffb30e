/*
 * Lists this library's outflow orders page by page through CirculateStatisticsPresenter, with
 * totals in a footer. Tapping an order stores it in DataManager and opens, for a result, the
 * operation screen when its status is 0 or the detail screen otherwise. A RESULT_OK answer reloads
 * from page 1 so changes made there show up. Paging and totals use the static helpers of
 * IntoManagementListActivity, and the presenter is attached in initView and detached in onDestroy.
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
import com.cynorix.cloundlibrary.manager.inventory.view.CirculateOrdersView2;
import com.cynorix.cloundlibrary.manager.presenter.CirculateStatisticsPresenter;
import com.cynorix.cloundlibrary.manager.ui.adapter.CirculateOrderListAdapter;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.EasyRecyclerView;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 馆际流出: the orders this library sent, for the stored condition; an order not yet sent opens
 * for more books, any other shows its books.
 */
public class FlowManagementListActivity extends BaseListActivity<CirculateOrdersBean> implements CirculateOrdersView2 {
    private static final int REQUEST_ORDER = 1;

    @BindView(R.id.recycler_view)
    EasyRecyclerView mRecyclerView;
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

    private CirculateStatisticsPresenter mPresenter;
    /**
     * Last page shown, as returned by IntoManagementListActivity.showPage; loading more asks for
     * the page after it.
     */
    private int mPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_flow_management_list;
    }

    @Override
    public void initToolbar() {
        titleBar.setTitle("馆际流出");
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
    }

    @Override
    public void initView() {
        mPresenter = new CirculateStatisticsPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void initData() {
        // The adapter is created here, not in initView, and must exist before the first page
        // arrives.
        adapter = new CirculateOrderListAdapter(this, true);
        initRecyclerView(true, true);
        mPresenter.loadPage(1);
    }

    @Override
    public void onItemClick(int position) {
        CirculateOrdersBean order = adapter.getItem(position);
        DataManager.getInstance().setCirculateOrder(order);
        // Both targets get type 1. The operation screen uses it to continue the existing order,
        // while the detail screen fixes its own type at 4.
        startActivityForResult(new Intent(this, order.getStatus() == 0 ? FlowManagementOperationActivity.class
                : FlowManagementDetailActivity.class).putExtra("type", 1), REQUEST_ORDER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer reloads. The operation screen gives it after a successful action
        // or when leaving with changes, so backing out of an unchanged order keeps the current
        // list.
        if (requestCode == REQUEST_ORDER && resultCode == RESULT_OK) {
            mPresenter.loadPage(1);
        }
    }

    @Override
    public void onLoadMore() {
        // Example: with page 2 shown, mPage is 2 and the request is for page 3.
        mPresenter.loadPage(mPage + 1);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1, the same call made on first load and after a changed
        // order.
        mPresenter.loadPage(1);
    }

    @OnClick(R.id.titlebar_left_btn)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void showOrdersList(List<CirculateOrdersBean> orders, int total, boolean firstPage) {
        mPage = IntoManagementListActivity.showPage(adapter, orders, total, firstPage, mPage);
    }

    @Override
    public void showOrdersCountAndFee(int orders, int volumes, double money) {
        IntoManagementListActivity.showTotals(mFlowBottomInfoLayout, mFlowBottomCount, mFlowBottomNumber, mFlowBottomPrice,
                orders, volumes, money);
    }

    /** The session ended. */
    @Override
    public void onOrderRemoved(int resId) {
        showCustomDialog(getString(resId));
        LoginActivity.start(this);
    }

    /** No orders: a first page empties the list. */
    @Override
    public void setOrdersEnabled(boolean firstPage) {
        if (firstPage) {
            adapter.clear();
            mRecyclerView.showEmpty();
        } else {
            // A later page with no orders ends load-more instead of clearing what is already
            // shown.
            adapter.stopMore();
        }
    }

    /** The request failed. */
    @Override
    public void setOrdersLoading(boolean firstPage) {
        // A failed first page shows the error view; a failed later page pauses load-more so the
        // rows already loaded stay.
        if (firstPage) {
            mRecyclerView.showError();
        } else {
            adapter.pauseMore();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy stops late presenter answers from reaching this screen.
        mPresenter.detachView();
    }
}
