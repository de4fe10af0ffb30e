/*
 * Shows a searchable, paged list of OutflowManage entries under the header "选择转入馆". Tapping one
 * opens OutFlowAddNewActivity with type 6 and the chosen record. onCreate creates the presenter,
 * binds views, starts the first load and builds the adapter, then attaches the listeners. The
 * current search text chooses between loadData and searchData for load-more and for a retry from
 * the error view alike. totalCount from showAggregate and the adapter size decide whether
 * load-more stays on, through the shared hasMore flag.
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
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.logic.presenter.OutflowAddPresenter;
import com.cynorix.cloundlibrary.manager.logic.bean.AggregateInformation;
import com.cynorix.cloundlibrary.manager.logic.bean.OutflowManage;
import com.cynorix.cloundlibrary.manager.logic.view.OutflowAddView;
import com.cynorix.cloundlibrary.manager.ui.adapter.OutflowSelectAdapter;
import com.cynorix.cloundlibrary.manager.ui.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.ui.base.BaseRecyclerAdapter.OnItemClickListener;
import com.cynorix.cloundlibrary.manager.ui.helper.DividerItemDecoration;
import com.cynorix.cloundlibrary.manager.widget.searchview.CustomAnimationSearchView;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.PtrClassicFrameLayout;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.loadmore.OnLoadMoreListener;
import com.cynorix.cloundlibrary.manager.util.CommonUtils;
import com.cynorix.cloundlibrary.manager.util.KeyboardUtils;

import java.util.List;

public class OutflowManagementAddNewActivity extends BaseActivity implements View.OnClickListener,
        OutflowAddView, OnItemClickListener<OutflowManage>,
        CustomAnimationSearchView.CallbackOnTouchDismissSearchBar,
        OnLoadMoreListener {

    private RecyclerView recyclerView;

    private CustomAnimationSearchView searchView;

    private PtrClassicFrameLayout ptrLayout;

    private ViewStub viewStub;
    private LinearLayout errorLayout;
    private TextView errorText;

    private OutflowAddPresenter presenter;
    private OutflowSelectAdapter adapter;
    /**
     * Starts at 0. It changes only when showAggregate receives a numeric total.
     */
    private int totalCount = 0;
    /**
     * True after a load-more request or a finished load with data. onNetworkError then keeps the
     * list and shows a toast.
     */
    private boolean loading = false;
    private boolean hasMore = true;
    /**
     * Lets showLoading show the progress dialog for the first load only.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outflow_management_add_new);

        presenter = new OutflowAddPresenter(this);

        initActionBar();
        // initNoCancelDialog must follow initProgressDialog, because it attaches the click
        // listener to the adapter created there.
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
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        searchView = (CustomAnimationSearchView) findViewById(R.id.mCustomAnimationSearchView);
        ptrLayout = (PtrClassicFrameLayout) findViewById(R.id.mPtrClassicFrameLayout);
    }

    public void initProgressDialog() {
        initHeader("选择转入馆");

        presenter.loadData(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        adapter = new OutflowSelectAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void initNoCancelDialog() {
        if (adapter != null) {
            adapter.setOnItemClickListener(this);
        }
        searchView.setSearchBarListener(this);
        ptrLayout.setOnLoadMoreListener(this);
        // The pull layout starts disabled. Paging goes through the load-more listener, which
        // showOutflowList enables when more rows remain.
        ptrLayout.setEnabled(false);
        // backButton is not bound in this class; the click listener only finishes the screen when
        // that view is tapped.
        backButton.setOnClickListener(this);
    }

    private void showErrorState(boolean isError, String errorContent) {
        showErrorMessage(errorContent);
        // Here the whole pull layout is hidden, not just the RecyclerView, when the error view
        // shows.
        ptrLayout.setVisibility(isError ? View.GONE : View.VISIBLE);
        errorLayout.setVisibility(isError ? View.VISIBLE : View.GONE);
    }

    private void showErrorMessage(String errorContent) {
        // The stub is inflated once, the first time it is needed. A tappable background and a
        // retry listener are attached at that point only.
        if (errorText == null) {
            viewStub = (ViewStub) findViewById(R.id.mViewStub);
            viewStub.inflate();
            errorLayout = (LinearLayout) findViewById(R.id.error_layout);
            errorText = (TextView) findViewById(R.id.error_txt);

            errorLayout.setBackgroundResource(R.drawable.home_item_bg);
            errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry repeats the current search if the box has text; otherwise it reloads
                    // the plain list. Both are replacing loads.
                    String keyword = getSearchText();
                    if (TextUtils.isEmpty(keyword)) {
                        presenter.loadData(false);
                    } else {
                        presenter.searchData(keyword, false);
                    }
                }
            });
        }
        errorText.setText(errorContent);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            // The keyboard is hidden before finishing, so it does not stay open over the previous
            // screen.
            KeyboardUtils.hideKeyboard(this);
            this.finish();
        }
    }

    @Override
    public void callbackActionSearch(String content) {
        if (searchView != null) {
            // The keyboard is closed first. The keyword is then read from the edit box rather than
            // from the content argument, and a new non-append search starts.
            KeyboardUtils.toggleKeyboard(searchView.getEditText(), "close");

            String keyword = getSearchText();
            presenter.searchData(keyword, false);
        }
    }

    public String getSearchText() {
        return searchView.getEditContent();
    }

    @Override
    public void callbackShowSearchBar() {

    }

    @Override
    public void callbackDismissSearchBar() {

    }

    @Override
    public void hasText(boolean hasText, String content) {

    }

    @Override
    public void onItemClick(int position, OutflowManage data) {
        // A null item opens nothing.
        if (data != null) {
            final Intent intent = new Intent(this, OutFlowAddNewActivity.class);
            intent.putExtra("outflow_delete_type", 6);
            intent.putExtra("InflowManage", data);
            startActivity(intent);
        }
    }

    @Override
    public void onEditTextClick() {
    }

    @Override
    public void showAggregate(AggregateInformation AggregateInflow) {
        // A non-numeric totalSum leaves totalCount at its last value, which is 0 before any
        // numeric total has arrived.
        String totalSum = AggregateInflow.totalSum;
        if (CommonUtils.isNumeric(totalSum))
            totalCount = Integer.parseInt(totalSum);
    }

    @Override
    public void onLoadError(String error_msg) {
        // The toast appears only for a non-empty message. Both pull states end in every case.
        if (!TextUtils.isEmpty(error_msg)) {
            showToast(error_msg);
        }

        ptrLayout.refreshComplete();
        ptrLayout.loadMoreComplete(false);
    }

    @Override
    public void showOutflowList(List<OutflowManage> manages, boolean isAppendData) {
        /**
         * The end-automatically-load-more feature will only be
         * implemented when : adapter.getData().size() < totalCount
         * */
        if (manages.size() > 0) {
            adapter.setData(manages, false);
            showErrorState(false, "");

            // Example: totalCount 40 with 20 rows held keeps load-more on. Once the adapter holds
            // 40 rows, load-more turns off and hasMore becomes false.
            if (adapter.getData().size() < totalCount) {
                ptrLayout.setLoadMoreEnable(true);
                ptrLayout.loadMoreComplete(true);
                hasMore = true;
            } else {
                ptrLayout.setLoadMoreEnable(false);
                ptrLayout.loadMoreComplete(false);
                hasMore = false;
            }

            if (!isAppendData) {
                adapter.notifyDataSetChanged();
                ptrLayout.refreshComplete();
                ptrLayout.loadMoreComplete(true);
            }
        }
    }

    @Override
    public void onLoadFinished(boolean resetScrollPosition) {
        // With false, the "no data" error view replaces the list. With true, the footer is marked
        // as having no more data.
        loading = resetScrollPosition;
        if (!resetScrollPosition) {
            showErrorState(true, getString(R.string.no_datas));
        } else {
            ptrLayout.loadMoreComplete(true);
            ptrLayout.setNoMoreData();
        }
    }

    @Override
    public void loadMore() {
        if (hasMore) {
            loading = true;
            // The next page follows the current search text, so paging continues within the same
            // search or within the plain list.
            String searchContent = getSearchText();
            if (TextUtils.isEmpty(searchContent)) {
                presenter.loadData(true);
            } else {
                presenter.searchData(searchContent, true);
            }
        } else {
            ptrLayout.setLoadMoreEnable(false);
            ptrLayout.loadMoreComplete(false);
        }
    }

    @Override
    public void showLoading() {
        // Only the first request shows the progress dialog. Later ones run without it.
        if (isFirstLoad) {
            isFirstLoad = false;
            showProgress();
        }
    }

    @Override
    public void hideLoading() {
        dismissProgressDelayed();
    }

    @Override
    public void onNetworkError() {
        ptrLayout.refreshComplete();
        ptrLayout.loadMoreComplete(false);

        // The full error view appears only when nothing is shown and no page load was in progress;
        // otherwise only a toast appears.
        if (loading || adapter.getData().size() > 0) {
            showToast(getString(R.string.network_fault));
            return;
        }

        showErrorState(true, getString(R.string.network_fault));
    }
}
