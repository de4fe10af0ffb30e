/*
 * Lists inflow records matching the ConditionBean passed in the launching Intent, with a summary
 * of total amount and count, and pages through them with InflowManagementPresenter. onCreate finds
 * the views and starts with the error layout shown, then requests the first page and builds the
 * list, then registers listeners; showList later swaps the list in. A row tap opens
 * InFlowDetailActivity with operation type 3, while row actions 28, 27 and 26 open it with that
 * same type. Paging state is held in loadingMore, hasMore and totalCount, and the first page is
 * requested again each time the activity restarts.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;
import com.cynorix.cloundlibrary.manager.util.CommonUtils;
import com.cynorix.cloundlibrary.manager.logic.presenter.InflowManagementPresenter;
import com.cynorix.cloundlibrary.manager.logic.bean.AggregateInflow;
import com.cynorix.cloundlibrary.manager.logic.bean.ConditionBean;
import com.cynorix.cloundlibrary.manager.logic.bean.InflowManage;
import com.cynorix.cloundlibrary.manager.logic.view.InflowManagementView;
import com.cynorix.cloundlibrary.manager.ui.adapter.InflowAdapter;
import com.cynorix.cloundlibrary.manager.ui.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.ui.helper.SpaceItemDecoration;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.PtrClassicFrameLayout;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.PtrDefaultHandler;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.PtrFrameLayout;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.loadmore.OnLoadMoreListener;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.recyclerview.RecyclerAdapterWithHF;

import java.util.List;

/**
 * 流入管理列表
 */
public class InflowManagementActivity extends BaseActivity implements InflowManagementView, InflowAdapter.OnItemActionListener, OnLoadMoreListener {
    private TextView amountText;
    private TextView quantityText;
    private TextView errorTextView;
    private RelativeLayout parentLayout;
    private LinearLayout errorLayout;
    private ViewStub errorViewStub;
    private InflowManagementPresenter presenter;
    private RecyclerAdapterWithHF headerAdapter;
    /**
     * Total from the summary; showList keeps load-more on while fewer rows than this are held.
     */
    private int totalCount;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private InflowAdapter adapter;
    private TextView outflowDateView;
    private TextView libraryNumberView;
    private TextView libraryNameView;
    private TextView personView;
    /**
     * Mirrors whether the last result or request was a further page; onNetworkError uses it to
     * choose a toast over the full error layout.
     */
    private boolean loadingMore = false;
    private boolean hasMore = true;
    private boolean firstLoad = true;

    /**
     * Inflates the error ViewStub on the first call only, assigning errorLayout and errorTextView.
     * A tap on the error layout reloads the first page.
     */
    private void showErrorText(String msg) {
        if (errorTextView == null) {
            errorViewStub = (ViewStub) findViewById(R.id.mViewStub);
            errorViewStub.inflate();
            errorLayout = (LinearLayout) findViewById(R.id.error_layout);
            errorTextView = (TextView) findViewById(R.id.error_txt);

            errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadList(false);
                }
            });
        }
        errorTextView.setText(msg);
    }

    /**
     * showErrorText runs first so errorLayout is non-null; the list and the error layout are never
     * visible together.
     */
    private void showState(boolean isError, String msg) {
        showErrorText(msg);
        recyclerView.setVisibility(isError ? View.GONE : View.VISIBLE);
        errorLayout.setVisibility(isError ? View.VISIBLE : View.GONE);
    }

    @Override
    public ConditionBean getCondition() {
        return (ConditionBean) getIntent().getSerializableExtra("conditionInfo");
    }

    @Override
    public void showSummary(AggregateInflow aggregateInflow) {
        if (aggregateInflow != null) {
            String price = aggregateInflow.totalAllPrice;
            String totalStr = aggregateInflow.totalAllSum;
            totalCount = Integer.parseInt(TextUtils.isEmpty(totalStr) ? "0" : totalStr);
            amountText.setText((CharSequence) (TextUtils.isEmpty(price) ? "码洋：0.00" : new StringBuffer().
                    append("码洋：").append(PriceFormatter.formatPrice(price))));
            quantityText.setText(new StringBuffer().append("数量：").append(TextUtils.isEmpty(totalStr) ? "0" : totalStr));
        }
    }

    @Override
    public void onItemClick(String itemId, int position) {
        InflowManage inflowManage = (InflowManage) adapter.getData().get(position);
        if (inflowManage != null) {
            Intent inFlowDetailIntent = new Intent(InflowManagementActivity.this, InFlowDetailActivity.class);
            inFlowDetailIntent.putExtra("inflow_operation_type", 3);
            inFlowDetailIntent.putExtra("InflowManage", inflowManage);
            startActivity(inFlowDetailIntent);
        }
    }

    @Override
    public void onItemAction(String itemId, int actionType, int position) {
        if (itemId != null && adapter != null) {
            InflowManage inflowManage = (InflowManage) adapter.getData().get(position);
            if (actionType == 28) {
                if (inflowManage != null) {
                    Intent inFlowDetailIntent = new Intent(InflowManagementActivity.this, InFlowDetailActivity.class);
                    inFlowDetailIntent.putExtra("inflow_operation_type", 28);
                    inFlowDetailIntent.putExtra("InflowManage", inflowManage);
                    startActivity(inFlowDetailIntent);
                }
            } else if (actionType == 27) {
                if (inflowManage != null) {
                    Intent inFlowDetailNoticeIntent = new Intent(InflowManagementActivity.this, InFlowDetailActivity.class);
                    inFlowDetailNoticeIntent.putExtra("inflow_operation_type", 27);
                    inFlowDetailNoticeIntent.putExtra("InflowManage", inflowManage);
                    startActivity(inFlowDetailNoticeIntent);
                }
            } else if (actionType == 26) {
                if (inflowManage != null) {
                    Intent inFlowDetailUnauditedIntent = new Intent(InflowManagementActivity.this, InFlowDetailActivity.class);
                    inFlowDetailUnauditedIntent.putExtra("inflow_operation_type", 26);
                    inFlowDetailUnauditedIntent.putExtra("InflowManage", inflowManage);
                    startActivity(inFlowDetailUnauditedIntent);
                }
            }
        }
    }

    @Override
    public void showList(List<InflowManage> list, boolean isLoadMore) {
        loadingMore = isLoadMore;
        if (list.size() > 0) {
            adapter.setData(list, isLoadMore);
            showState(false, "");
            if (adapter.getData().size() < totalCount) {
                refreshLayout.setLoadMoreEnable(true);
                refreshLayout.loadMoreComplete(true);
                hasMore = true;
            } else {
                refreshLayout.setLoadMoreEnable(false);
                refreshLayout.loadMoreComplete(false);
                hasMore = false;
            }
            // Only a first-page result ends pull-to-refresh and redraws through the wrapper
            // adapter.
            if (!isLoadMore) {
                headerAdapter.notifyDataSetChanged();
                refreshLayout.refreshComplete();
                refreshLayout.loadMoreComplete(true);
            }
        }
    }

    @Override
    public void showLoadFailed(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete(false);
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void setLoadMoreFinished(boolean finished) {
        loadingMore = finished;
        if (finished) {
            refreshLayout.loadMoreComplete(true);
            refreshLayout.setNoMoreData();
        } else {
            showState(true, getString(R.string.no_datas));
        }
    }

    /**
     * Finds the views, then shows the error layout with an empty message, so the list stays hidden
     * until showList receives rows.
     */
    public void initActionBar() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.mPtrClassicFrameLayout);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        outflowDateView = (TextView) findViewById(R.id.outflow_date);
        libraryNumberView = (TextView) findViewById(R.id.library_number);
        libraryNameView = (TextView) findViewById(R.id.library_name);
        personView = (TextView) findViewById(R.id.textViewPerson);
        amountText = (TextView) findViewById(R.id.textViewPrice);
        quantityText = (TextView) findViewById(R.id.textViewNumber);
        parentLayout = (RelativeLayout) findViewById(R.id.mParentLayout);
        showState(true, "");
    }

    /**
     * Starts the first page request, then creates the adapter wrapped for header/footer support,
     * tints the four label views gray and relabels the library number label.
     */
    public void initProgressDialog() {
        initHeaderWithBack(getString(R.string.inflowmanagelist));
        loadingMore = false;
        presenter.loadList(loadingMore);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0));
        adapter = new InflowAdapter();
        headerAdapter = new RecyclerAdapterWithHF(adapter);
        recyclerView.setAdapter(headerAdapter);

        outflowDateView.setTextColor(grayColor);
        libraryNumberView.setTextColor(grayColor);
        libraryNameView.setTextColor(grayColor);
        personView.setTextColor(grayColor);

        libraryNumberView.setText("流出馆");
    }

    @Override
    public void loadMore() {
        if (hasMore) {
            loadingMore = true;
            presenter.loadList(loadingMore);
        } else {
            refreshLayout.setLoadMoreEnable(false);
            refreshLayout.loadMoreComplete(false);
        }
    }

    /**
     * Runs after initProgressDialog because the adapter is created there. A pull reloads the first
     * page, and setEnabled(false) is applied after the refresh handler is installed.
     */
    public void initNoCancelDialog() {
        if (adapter != null) {
            adapter.setOnItemActionListener(this);
        }
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadingMore = false;
                presenter.loadList(loadingMore);
            }
        });
        refreshLayout.setEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inflow_management);
        presenter = new InflowManagementPresenter(this);
        initActionBar();
        initProgressDialog();
        initNoCancelDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        presenter.loadList(false);
    }

    @Override
    public void loadOnce() {
        if (firstLoad) {
            firstLoad = false;
            showProgress();
        }
    }

    @Override
    public void onRetry() {
        dismissProgressDelayed();
    }

    @Override
    public void onNetworkError() {
        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete(false);
        if (loadingMore || adapter.getData().size() > 0) {
            showToast(getString(R.string.network_fault));
        } else {
            showState(true, getString(R.string.network_fault));
        }
    }
}
