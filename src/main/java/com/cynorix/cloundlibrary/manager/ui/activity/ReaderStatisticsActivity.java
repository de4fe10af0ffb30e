/*
 * Shows a paged list of reader borrowing statistics for the search condition passed as
 * "conditionInfo", with a total count above it. The presenter is created before views and data
 * because initData already requests the first page. Later requests come from pull-to-refresh,
 * tapping the error view (both ask for a first page with false) and load-more (true). Results
 * return through setReaderStatistics, showNoData, showNetError and showLoadFailed. These switch
 * between the list and a lazily inflated error view and tell the refresh layout whether more pages
 * remain.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.logic.presenter.ReaderStatisticsPresenter;
import com.cynorix.cloundlibrary.manager.logic.bean.AggregateInformation;
import com.cynorix.cloundlibrary.manager.logic.bean.ConditionBean;
import com.cynorix.cloundlibrary.manager.logic.bean.ReadersStatistics;
import com.cynorix.cloundlibrary.manager.logic.view.ReaderStatisticsView;
import com.cynorix.cloundlibrary.manager.ui.adapter.ReaderStatisticsAdapter;
import com.cynorix.cloundlibrary.manager.ui.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.ui.helper.DividerItemDecoration;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.PtrClassicFrameLayout;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.PtrDefaultHandler;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.PtrFrameLayout;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.loadmore.OnLoadMoreListener;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.recyclerview.RecyclerAdapterWithHF;

import java.util.List;

/**
 * 读者借阅统计
 */

public class ReaderStatisticsActivity extends BaseActivity implements ReaderStatisticsView, OnLoadMoreListener {

    private PtrClassicFrameLayout refreshLayout;

    private RecyclerView recyclerView;

    private TextView priceView;

    private TextView buildDateView;

    private TextView nameView;

    private TextView idCardView;

    private TextView readNumberView;

    private TextView totalNumberView;

    private ViewStub errorViewStub;
    private LinearLayout errorLayout;
    private TextView errorTextView;

    private ReaderStatisticsAdapter statisticsAdapter;
    private RecyclerAdapterWithHF adapterWithHeaderFooter;
    private ReaderStatisticsPresenter presenter;

    /**
     * True only while the latest request is a load-more; showNoData and showNetError read it to
     * decide between the error view and a toast.
     */
    private boolean isLoadingMore = false;
    private boolean hasMore = true;//标记数据是否已经加载完,true还有更多数据，false代表全部加载完毕
    /**
     * Ensures only the first request shows the blocking progress indicator.
     */
    private boolean isInitialLoad = true;

    public void initViews() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.mPtrClassicFrameLayout);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        priceView = (TextView) findViewById(R.id.textViewPrice);
        priceView.setVisibility(View.GONE);
        buildDateView = (TextView) findViewById(R.id.reader_build_date);
        nameView = (TextView) findViewById(R.id.reader_name);
        idCardView = (TextView) findViewById(R.id.reader_idcard);
        readNumberView = (TextView) findViewById(R.id.reader_read_number);
        totalNumberView = (TextView) findViewById(R.id.textViewNumber);
        // Inflates the error stub up front, because showErrorState needs errorLayout, and hides
        // the list until a first page arrives.
        showErrorState(true, "");
    }

    public void initData() {
        buildDateView.setTextColor(themeColor);
        nameView.setTextColor(themeColor);
        idCardView.setTextColor(themeColor);
        readNumberView.setTextColor(themeColor);

        initHeaderWithBack(getString(R.string.reader_statistics));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        statisticsAdapter = new ReaderStatisticsAdapter();
        adapterWithHeaderFooter = new RecyclerAdapterWithHF(statisticsAdapter);
        recyclerView.setAdapter(adapterWithHeaderFooter);

        isLoadingMore = false;
        // Reset before the first-page request so a failure is treated as an initial load, not a
        // load-more.
        presenter.loadReaderStatistics(false);
    }

    public void initListeners() {
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isLoadingMore = false;
                presenter.loadReaderStatistics(false);
            }
        });
        refreshLayout.setEnabled(false);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader_statistics);
        presenter = new ReaderStatisticsPresenter(this);
        initViews();
        initData();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter = null;
        }
    }

    //判断是否有错，有错的话显示错误信息
    private void showErrorState(boolean showErrorView, String msg) {
        // Must run before the visibility switch, since showError is what inflates the stub and
        // assigns errorLayout.
        showError(msg);
        recyclerView.setVisibility(showErrorView ? View.GONE : View.VISIBLE);
        errorLayout.setVisibility(showErrorView ? View.VISIBLE : View.GONE);
    }

    private void showError(String msg) {
        // errorTextView doubles as the inflated-yet marker, because a ViewStub can be inflated
        // only once.
        if (errorTextView == null) {
            errorViewStub = (ViewStub) findViewById(R.id.mViewStub);
            errorViewStub.inflate();
            errorLayout = (LinearLayout) findViewById(R.id.error_layout);
            errorTextView = (TextView) findViewById(R.id.error_txt);
            errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retrying from the error view restarts from the first page.
                    isLoadingMore = false;
                    presenter.loadReaderStatistics(false);
                }
            });
        }
        errorTextView.setText(msg);
    }

    @Override
    public ConditionBean getCondition() {
        return (ConditionBean) getIntent().getSerializableExtra("conditionInfo");
    }

    @Override
    public void setAggregateInformation(AggregateInformation info) {
        if (info != null) {
            // A missing total shows as zero, e.g. "数量 0".
            Object totalNumber = info.totalSum;
            totalNumberView.setText(
                    new StringBuffer().append("数量 ").append(totalNumber == null ? 0 : totalNumber));
        }
    }

    @Override
    public void showMessage(String msg) {
        if (!TextUtils.isEmpty(msg))
            showToast(msg);
    }

    @Override
    public void setReaderStatistics(List<ReadersStatistics> results, boolean clear, int limit) {
        // An empty page changes nothing here: list, flags and refresh layout keep their state.
        if (results.size() > 0) {
            statisticsAdapter.setData(results, clear);
            showErrorState(false, "");
            // Compares all rows the adapter now holds with limit. With limit 20 and 12 rows held,
            // load-more stays enabled and hasMore is true; with 20 or more rows, load-more is
            // disabled and hasMore becomes false.
            if (statisticsAdapter.getData().size() < limit) {
                refreshLayout.setLoadMoreEnable(true);
                refreshLayout.loadMoreComplete(true);
                hasMore = true;
            } else {
                refreshLayout.setLoadMoreEnable(false);
                refreshLayout.loadMoreComplete(false);
                hasMore = false;
            }

            // The header/footer wrapper is refreshed and the pull indicator stopped only when
            // clear is false.
            if (!clear) {
                adapterWithHeaderFooter.notifyDataSetChanged();
                refreshLayout.refreshComplete();
            }
        }
    }

    @Override
    public void showNoData(boolean hasDatas) {
        // true means rows are already shown, so the list stays and only the footer reports no more
        // data; false replaces the list with the no-data error view.
        isLoadingMore = hasDatas;
        if (hasDatas) {
            refreshLayout.loadMoreComplete(true);
            refreshLayout.setNoMoreData();
        } else {
            showErrorState(true, getString(R.string.no_datas));
            refreshLayout.refreshComplete();
        }
    }

    @Override
    public void showProgress() {
        if (isInitialLoad) {
            isInitialLoad = false;
            super.showProgress();
        }
    }

    @Override
    public void dismissProgress() {
        dismissProgressDelayed();
    }

    @Override
    public void showNetError() {
        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete(false);

        // The error view replaces the list only when a first-page request fails with nothing
        // loaded. Otherwise a toast keeps existing rows visible.
        if (!isLoadingMore && statisticsAdapter.getData().size() == 0)
            showErrorState(true, getString(R.string.network_fault));
        else
            showToast(getString(R.string.network_fault));
    }

    @Override
    public void loadMore() {
        // With no further pages, the footer is switched off instead of sending a request.
        if (hasMore) {
            isLoadingMore = true;
            presenter.loadReaderStatistics(true);
        } else {
            refreshLayout.setLoadMoreEnable(false);
            refreshLayout.loadMoreComplete(false);
        }
    }

    @Override
    public void showLoadFailed(String msg) {
        // Both indicators are stopped so neither spinner is left running after a failure.
        showToast(msg);
        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete(false);
    }
}
