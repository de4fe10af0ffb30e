/*
 * Loads a paged list of statistics rows for the analysis type and condition in the launching
 * Intent, and shows a count and amount summary. onCreate creates the presenter, looks up the
 * views, styles the list, starts the first loadData(false) and then installs the refresh and
 * load-more hooks. The presenter answers through the LibraryStatisticsView callbacks. The
 * refreshing flag is true while a next page is being appended and false for first-page loads, and
 * canLoadMore decides whether loadMore requests anything. A lazily inflated error layout replaces
 * the list when nothing can be shown, and tapping it reloads the first page.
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
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;
import com.cynorix.cloundlibrary.manager.logic.presenter.LibraryStatisticsPresenter;
import com.cynorix.cloundlibrary.manager.logic.bean.AggregateInformation;
import com.cynorix.cloundlibrary.manager.logic.bean.ConditionBean;
import com.cynorix.cloundlibrary.manager.logic.bean.LibraryStatistics;
import com.cynorix.cloundlibrary.manager.logic.view.LibraryStatisticsView;
import com.cynorix.cloundlibrary.manager.ui.adapter.LibraryStatisticsAdapter;
import com.cynorix.cloundlibrary.manager.ui.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.ui.helper.DividerItemDecoration;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.PtrClassicFrameLayout;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.PtrDefaultHandler;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.PtrFrameLayout;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.loadmore.OnLoadMoreListener;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.recyclerview.RecyclerAdapterWithHF;

import java.util.List;

public class LibraryStatisticsActivity extends BaseActivity implements LibraryStatisticsView, OnLoadMoreListener {
	private TextView libraryNumberText, codeNumberText, bookNameText, bookPriceText;
	private TextView textViewNumber, textViewPrice;
	private ViewStub viewStub;
	private LinearLayout errorLayout;
	private TextView errorText;
	private PtrClassicFrameLayout pullToRefreshLayout;
	private RecyclerView recyclerView;
	private LibraryStatisticsAdapter statisticsAdapter;

	/**
	 * True while a loadMore request is pending and false for first-page loads; showStatistics and
	 * onLoadResult overwrite it with their own arguments, and onNetworkError reads it.
	 */
	private boolean refreshing = false;
	/**
	 * Set by showStatistics from whether the last page was full; when it is false, loadMore sends
	 * no request.
	 */
	private boolean canLoadMore = true;
	/**
	 * Lets loadFirstPage show the progress dialog only once per activity instance.
	 */
	private boolean firstLoad = true;
	private LibraryStatisticsPresenter presenter;
	private RecyclerAdapterWithHF adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_library_statistics);

		// Must exist before initProgressDialog runs, because that method calls presenter.loadData.
		presenter = new LibraryStatisticsPresenter(this);

		// Order matters: the views are looked up here before the next two methods use them.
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

	public void initActionBar() {
		pullToRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.mPtrClassicFrameLayout);
		recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
		libraryNumberText = (TextView) findViewById(R.id.library_number);
		codeNumberText = (TextView) findViewById(R.id.code_number);
		bookNameText = (TextView) findViewById(R.id.book_name);
		bookPriceText = (TextView) findViewById(R.id.book_price);
		textViewNumber = (TextView) findViewById(R.id.textViewNumber);
		textViewPrice = (TextView) findViewById(R.id.textViewPrice);

		viewStub = (ViewStub) findViewById(R.id.mViewStub);
		errorLayout = (LinearLayout) findViewById(R.id.error_layout);
		// Starts with the list hidden behind an empty error layout until rows arrive; this first
		// call also inflates the ViewStub.
		setErrorState(true, "");
	}

	public void initProgressDialog() {
		// Only types 0 and 1 get a titled header; the default -1 or any other value leaves
		// initHeaderWithBack uncalled.
		int analysisType = getIntent().getIntExtra("statistic_analysis_type", -1);
		if (analysisType == 0) {
			initHeaderWithBack("借书统计");
		} else if (analysisType == 1) {
			initHeaderWithBack("还书统计");
		}
		libraryNumberText.setTextColor(grayColor);
		codeNumberText.setTextColor(grayColor);
		bookNameText.setTextColor(grayColor);
		bookPriceText.setTextColor(grayColor);

		bookPriceText.setGravity(Gravity.CENTER);
		bookNameText.setGravity(Gravity.CENTER);

		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		DividerItemDecoration mItemDecoration = new DividerItemDecoration(this, 1);
		recyclerView.addItemDecoration(mItemDecoration);

		statisticsAdapter = new LibraryStatisticsAdapter();
		adapter = new RecyclerAdapterWithHF(statisticsAdapter);
		recyclerView.setAdapter(adapter);
		// A false flag marks the coming response as a first-page load rather than an append.
		refreshing = false;
		presenter.loadData(false);
	}

	@Override
	public ConditionBean getCondition() {
		// Returns null when the launching Intent carries no conditionInfo extra.
		return (ConditionBean) getIntent().getSerializableExtra("conditionInfo");
	}

	public void initNoCancelDialog() {
		pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				refreshing = false;
				presenter.loadData(false);
			}
		});

		pullToRefreshLayout.setOnLoadMoreListener(this);
		pullToRefreshLayout.setEnabled(false);
	}

	@Override
	public void loadMore() {
		// With canLoadMore false no request is made; the load-more footer is disabled and closed
		// instead.
		if (canLoadMore) {
			refreshing = true;
			presenter.loadData(true);
		} else {
			pullToRefreshLayout.setLoadMoreEnable(false);
			pullToRefreshLayout.loadMoreComplete(false);
		}
	}

	@Override
	public void showSummary(AggregateInformation collectStatus) {
		// A null summary leaves both texts unchanged; missing fields show as 0 and 0.0, and a
		// present priceSum goes through PriceFormatter.
		if (collectStatus != null) {
			Object totalSum = collectStatus.totalSum;
			String priceSum = collectStatus.priceSum;
			textViewNumber.setText(new StringBuffer().append("数量 ").append(totalSum == null ? 0 : totalSum));
			textViewPrice.setText(new StringBuffer().append("金额 ").append(priceSum == null ? (Object) 0.0 : PriceFormatter.formatPrice(priceSum)));
		}
	}

	@Override
	public void showStatistics(List<LibraryStatistics> statistics, boolean isRefresh, int pageSize) {
		// An empty list changes neither the adapter data nor the load-more state nor the error
		// layout.
		this.refreshing = isRefresh;
		if (statistics.size() > 0) {
			statisticsAdapter.setData(statistics, isRefresh);
			setErrorState(false, "");
			// A full page means more may follow: with pageSize 20, 20 rows keep load-more on,
			// while 7 rows turn it off.
			if (statistics.size() >= pageSize) {
				pullToRefreshLayout.setLoadMoreEnable(true);
				pullToRefreshLayout.loadMoreComplete(true);
				canLoadMore = true;
			} else {
				pullToRefreshLayout.setLoadMoreEnable(false);
				pullToRefreshLayout.loadMoreComplete(false);
				canLoadMore = false;
			}
			// For first-page results the wrapper adapter is notified and both the refresh and
			// load-more indicators are closed.
			if (!refreshing) {
				adapter.notifyDataSetChanged();
				pullToRefreshLayout.refreshComplete();
				pullToRefreshLayout.loadMoreComplete(true);
			}
		}

	}

	@Override
	public int getAnalysisType() {
		return getIntent().getIntExtra("statistic_analysis_type", -1);
	}

	@Override
	public void loadFirstPage() {
		// Only the first call shows the progress dialog; later calls do nothing.
		if (firstLoad) {
			firstLoad = false;
			showProgress();
		}
	}

	@Override
	public void showLoading() {
		// Hides the progress dialog through dismissProgressDelayed; it shows nothing itself.
		dismissProgressDelayed();
	}

	@Override
	public void onLoadError(String message) {
		if (!TextUtils.isEmpty(message)) {
			showToast(message);
		}
		pullToRefreshLayout.refreshComplete();
		pullToRefreshLayout.loadMoreComplete(false);
	}

	@Override
	public void onLoadResult(boolean hasMoreData) {
		// hasMoreData is also stored in refreshing. When it is true the footer is closed and
		// marked as having no more data; when it is false the list is replaced by the no_datas
		// message.
		this.refreshing = hasMoreData;
		if (hasMoreData) {
			pullToRefreshLayout.loadMoreComplete(true);
			pullToRefreshLayout.setNoMoreData();
		} else {
			setErrorState(true, getString(R.string.no_datas));
		}
	}

	@Override
	public void onNetworkError() {
		pullToRefreshLayout.refreshComplete();
		pullToRefreshLayout.loadMoreComplete(false);
		// A failure during an append, or while rows are already shown, keeps the list and only
		// shows a toast; with nothing loaded, the error layout shows the message instead.
		if (refreshing || statisticsAdapter.getData().size() != 0) {
			showToast(getString(R.string.network_fault));
		} else {
			setErrorState(true, getString(R.string.network_fault));
		}
	}

	private void setErrorState(boolean isError, String errorMessage) {
		// showErrorMessage runs first because it inflates the stub and looks errorLayout up again,
		// so errorLayout is fetched before its visibility is set.
		showErrorMessage(errorMessage);
		recyclerView.setVisibility(isError ? View.GONE : View.VISIBLE);
		errorLayout.setVisibility(isError ? View.VISIBLE : View.GONE);
	}

	private void showErrorMessage(String errorMessage) {
		// errorText stays null until the ViewStub has been inflated, so this block runs once; the
		// inflated layout's click handler reloads the first page.
		if (errorText == null) {
			viewStub = (ViewStub) findViewById(R.id.mViewStub);
			viewStub.inflate();
			errorLayout = (LinearLayout) findViewById(R.id.error_layout);
			errorText = (TextView) findViewById(R.id.error_txt);
			errorLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					refreshing = false;
					presenter.loadData(false);
				}
			});
		}
		errorText.setText(errorMessage);
	}

}
