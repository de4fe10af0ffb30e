/*
 * Paginated list of collecting statistics with pull-to-refresh, load-more and a summary of total
 * count and amount. StatisticsPresenter loads the data: loadData(false) reloads the first page and
 * loadData(true) appends the next one, reading the filter from getConditionBean. It reports back
 * through showLoading, onDataLoaded, showAggregate, setHasMore, onNetworkError and onLoadError.
 * The flags loadingMore, hasMore and firstLoad are shared by these callbacks to decide between the
 * error page, a toast and the load-more state. onCreate binds views, configures the list and
 * starts the first load, then attaches the refresh handlers.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.logic.bean.AggregateInformation;
import com.cynorix.cloundlibrary.manager.logic.bean.CollectingStatistics;
import com.cynorix.cloundlibrary.manager.logic.bean.ConditionBean;
import com.cynorix.cloundlibrary.manager.logic.presenter.StatisticsPresenter;
import com.cynorix.cloundlibrary.manager.logic.view.StatisticsView;
import com.cynorix.cloundlibrary.manager.ui.adapter.StatisticsAdapter;
import com.cynorix.cloundlibrary.manager.ui.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.ui.helper.DividerItemDecoration;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.PtrClassicFrameLayout;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.PtrDefaultHandler;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.PtrFrameLayout;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.loadmore.OnLoadMoreListener;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.recyclerview.RecyclerAdapterWithHF;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;

import java.util.List;

public class CollectingStatisticsActivity extends BaseActivity implements StatisticsView, OnLoadMoreListener {
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView collectingDateView;
    private TextView orderNumberView;
    private TextView projectView;
    private TextView bookPriceView;
    private TextView bookOperatorView;

    private TextView numberView;
    private TextView priceView;


    private TextView errorText;
    private ViewStub errorStub;
    private LinearLayout errorLayout;

    private StatisticsAdapter listAdapter;
    private RecyclerAdapterWithHF adapterWithHeaders;
    private StatisticsPresenter presenter;
    /**
     * True only while an append load is pending; cleared before every reload, and read by
     * onNetworkError to choose between the error page and a toast.
     */
    private boolean loadingMore = false;
    /**
     * Whether the last page came back full; loadMore asks for another page only while this is
     * true.
     */
    private boolean hasMore = true;
    /**
     * Makes the progress dialog appear only for the very first load, not for refreshes or appends.
     */
    private boolean firstLoad = true;


    /**
     * On the first call, inflates the ViewStub and makes the error layout tap reload the first
     * page; later calls only update the text.
     */
    private void showError(String errorMessage) {
        if (errorText == null) {
            errorStub = (ViewStub) findViewById(R.id.mViewStub);
            errorStub.inflate();
            errorLayout = (LinearLayout) findViewById(R.id.error_layout);
            errorText = (TextView) findViewById(R.id.error_txt);
            errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingMore = false;
                    presenter.loadData(false);
                }
            });
        }
        errorText.setText(errorMessage);
    }

    /**
     * Always calls showError first, so the error layout exists even when it is being hidden.
     */
    private void showContentOrError(boolean isError, String errorMessage) {
        showError(errorMessage);
        recyclerView.setVisibility(isError ? View.GONE : View.VISIBLE);
        errorLayout.setVisibility(isError ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_collecting_statistics);

        presenter = new StatisticsPresenter(this);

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
    public void showLoading() {
        // 只在首次加载时显示进度
        if (firstLoad) {
            firstLoad = false;
            showProgress();
        }
    }

    @Override
    public void hideLoading() {
        dismissProgressDelayed();
    }

    @Override
    public void onNetworkError() {
        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete(false);

        // A failed first-page load with an empty adapter replaces the list with the network error
        // page; a failed append, or one with rows already shown, only shows a toast and keeps the
        // list.
        if (!loadingMore && listAdapter.getData().size() == 0) {
            showContentOrError(true, getString(R.string.network_fault));
        } else {
            showToast(getString(R.string.network_fault));
        }
    }

    public void initActionBar() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.mPtrClassicFrameLayout);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        collectingDateView = (TextView) findViewById(R.id.collecting_date);
        orderNumberView = (TextView) findViewById(R.id.collecting_order_number);
        projectView = (TextView) findViewById(R.id.collecting_project);
        bookPriceView = (TextView) findViewById(R.id.book_price);
        bookOperatorView = (TextView) findViewById(R.id.book_operator);

        numberView = (TextView) findViewById(R.id.textViewNumber);
        priceView = (TextView) findViewById(R.id.textViewPrice);

        // Starts with the error layout visible and empty, with the list hidden, until the first
        // data arrives.
        showContentOrError(true, "");
    }

    public void initProgressDialog() {
        // grayColor comes from BaseActivity.
        collectingDateView.setTextColor(grayColor);
        orderNumberView.setTextColor(grayColor);
        projectView.setTextColor(grayColor);
        bookPriceView.setTextColor(grayColor);
        bookOperatorView.setTextColor(grayColor);

        bookOperatorView.setGravity(Gravity.CENTER);
        bookPriceView.setGravity(Gravity.CENTER);

        initHeaderWithBack(getString(R.string.collecting_statistics));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        listAdapter = new StatisticsAdapter();
        // The list adapter is wrapped by RecyclerAdapterWithHF, and the wrapper is the one
        // refreshed in onDataLoaded.
        adapterWithHeaders = new RecyclerAdapterWithHF(listAdapter);
        recyclerView.setAdapter(adapterWithHeaders);

        loadingMore = false;
        presenter.loadData(false);
    }


    @Override
    public void showAggregate(AggregateInformation aggregateInformation) {
        if (aggregateInformation != null) {
            Object totalSum = aggregateInformation.totalSum;
            String priceSum = aggregateInformation.priceSum;

            // A null totalSum shows as 0. The amount is updated only when priceSum is non-null; if
            // formatting returns an empty string, the double 0 is appended and the text reads "金额
            // 0.0".
            numberView.setText(new StringBuffer().append("数量 ").append(totalSum == null ? 0 : totalSum));
            if (priceSum != null) {
                String price = PriceFormatter.formatPrice(priceSum);
                priceView.setText(new StringBuffer().append("金额 ")
                        .append(TextUtils.isEmpty(price) ? 0d : price));
            }
        }
    }

    @Override
    public void onDataLoaded(List<CollectingStatistics> data, boolean append, int pageSize) {
        // An empty page is ignored here. With a pageSize of 20, a page of 20 rows keeps load-more
        // on, and a page of 12 turns it off.
        if (data.size() > 0) {
            listAdapter.setData(data, append);
            showContentOrError(false, "");
            if (data.size() >= pageSize) {
                refreshLayout.setLoadMoreEnable(true);
                refreshLayout.loadMoreComplete(true);
                hasMore = true;
            } else {
                refreshLayout.setLoadMoreEnable(false);
                refreshLayout.loadMoreComplete(false);
                hasMore = false;
            }

            // Only a reload refreshes the wrapper and ends the pull-to-refresh indicator; appends
            // leave it alone.
            if (!append) {
                adapterWithHeaders.notifyDataSetChanged();
                refreshLayout.refreshComplete();
            }
        }
    }

    @Override
    public void setHasMore(boolean moreData) {
        // Stores the flag in loadingMore. True marks load-more finished with no more data; false
        // shows the no-data page in place of the list.
        loadingMore = moreData;
        if (moreData) {
            refreshLayout.loadMoreComplete(true);
            refreshLayout.setNoMoreData();
        } else {
            showContentOrError(true, getString(R.string.no_datas));
        }
    }

    @Override
    public void onLoadError(String error) {
        // An empty message gives no toast, but both refresh indicators are always stopped.
        if (!TextUtils.isEmpty(error)) {
            showToast(error);
        }

        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete(false);
    }

    @Override
    public void loadMore() {
        // Called by the refresh layout at the end of the list. When the last page was short,
        // load-more is switched off instead of sending a request.
        if (hasMore) {
            loadingMore = true;
            presenter.loadData(true);
        } else {
            refreshLayout.setLoadMoreEnable(false);
            refreshLayout.loadMoreComplete(false);
        }
    }

    public void initNoCancelDialog() {
        // Pulling down reloads the first page and clears the append state.
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadingMore = false;
                presenter.loadData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnabled(false);
    }

    @Override
    public ConditionBean getConditionBean() {
        // Re-reads the "conditionInfo" extra on every call and returns null if it is absent.
        return (ConditionBean) getIntent().getSerializableExtra("conditionInfo");
    }
}
