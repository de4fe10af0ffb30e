/*
 * Shows a paged list of outflow records with their total price and quantity, and sends row actions
 * to OutFlowDeleteActivity. onCreate builds the presenter first, then binds views, starts the
 * first load and sets up the RecyclerView inside a header/footer wrapper, and finally hooks
 * load-more. The presenter reports back through the view callbacks. showAggregate stores
 * totalCount, and showOutflowList compares the adapter size with it to decide whether load-more
 * stays on. The loading and hasMore flags are shared by those callbacks, loadMore and
 * reloadFromPosition. Screens started for result with request code 1000 trigger a partial reload
 * when they return result code 100.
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
import com.cynorix.cloundlibrary.manager.logic.presenter.OutflowPresenter2;
import com.cynorix.cloundlibrary.manager.logic.bean.AggregateInflow;
import com.cynorix.cloundlibrary.manager.logic.bean.ConditionBean;
import com.cynorix.cloundlibrary.manager.logic.bean.OutflowManage;
import com.cynorix.cloundlibrary.manager.logic.view.OutflowManageView;
import com.cynorix.cloundlibrary.manager.ui.adapter.OutflowAdapter;
import com.cynorix.cloundlibrary.manager.ui.popup.OutflowPopupMenu;
import com.cynorix.cloundlibrary.manager.ui.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.ui.helper.SpaceItemDecoration;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.PtrClassicFrameLayout;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.loadmore.OnLoadMoreListener;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.recyclerview.RecyclerAdapterWithHF;
import com.cynorix.cloundlibrary.manager.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class OutflowManagementActivity extends BaseActivity implements OutflowManageView,
        OutflowAdapter.OutflowAdapterListener,
        OutflowPopupMenu.OnActionListener, OnLoadMoreListener {

    private PtrClassicFrameLayout ptrLayout;
    private RecyclerView recyclerView;
    private RelativeLayout parentLayout;
    private TextView priceText;
    private TextView numberText;
    private TextView textViewPerson;

    private TextView dateText;
    private TextView libraryNumberText;
    private TextView libraryNameText;

    private ViewStub viewStub;
    private LinearLayout errorLayout;
    private TextView errorText;

    private OutflowPresenter2 presenter;

    /**
     * Row index of the last menu action. onActivityResult passes it to reloadFromPosition to
     * choose where reloading restarts.
     */
    private int selectedPosition;

    private LinearLayoutManager layoutManager;
    private RecyclerAdapterWithHF adapterWithHF;
    private OutflowAdapter adapter;

    /**
     * Total record count from the aggregate reply. Load-more stays enabled only while the adapter
     * holds fewer rows than this.
     */
    private int totalCount;

    /**
     * True while a page is being appended or a partial reload runs. onNetworkError then keeps the
     * list and shows a toast instead of the full-screen error.
     */
    private boolean loading = false;
    /**
     * Set by showOutflowList. loadMore asks the presenter for another page only while this is
     * true.
     */
    private boolean hasMore = true;

    /**
     * Lets showLoading show the progress dialog for the first load only, so later page loads run
     * without it.
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outflow_management);

        // Must exist before initProgressDialog runs, because that method calls presenter.loadData.
        presenter = new OutflowPresenter2(this);

        // Order matters: initActionBar binds the views the next two methods use, and
        // initNoCancelDialog needs the adapter that initProgressDialog creates.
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
        ptrLayout = (PtrClassicFrameLayout) findViewById(R.id.mPtrClassicFrameLayout);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        dateText = (TextView) findViewById(R.id.outflow_date);
        libraryNumberText = (TextView) findViewById(R.id.library_number);
        libraryNameText = (TextView) findViewById(R.id.library_name);
        textViewPerson = (TextView) findViewById(R.id.textViewPerson);
        priceText = (TextView) findViewById(R.id.textViewPrice);
        numberText = (TextView) findViewById(R.id.textViewNumber);
        parentLayout = (RelativeLayout) findViewById(R.id.mParentLayout);
    }

    public void initNoCancelDialog() {
        // adapter is null until initProgressDialog has run; in that case the row listener is not
        // attached.
        if (adapter != null) {
            adapter.setAdapterListener(this);
        }

        ptrLayout.setOnLoadMoreListener(this);
        // The pull layout starts disabled. Paging is driven by the load-more listener, which
        // showOutflowList switches on when more rows remain.
        ptrLayout.setEnabled(false);
    }

    public void initProgressDialog() {
        initHeaderWithBack(getString(R.string.outflowmanagelist));

        // A non-append load: the first page replaces whatever the list holds.
        loading = false;
        presenter.loadData(false);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0));

        adapter = new OutflowAdapter();

        // The RecyclerView holds the wrapper, not OutflowAdapter itself, so full refreshes in
        // showOutflowList notify adapterWithHF.
        adapterWithHF = new RecyclerAdapterWithHF(adapter);
        recyclerView.setAdapter(adapterWithHF);

        dateText.setTextColor(grayColor);
        libraryNumberText.setTextColor(grayColor);
        libraryNameText.setTextColor(grayColor);
        textViewPerson.setTextColor(grayColor);
    }

    private void showErrorState(boolean isError, String errorContent) {
        showErrorMessage(errorContent);
        // showErrorMessage has to run first because errorLayout stays null until the ViewStub is
        // inflated.
        recyclerView.setVisibility(isError ? View.GONE : View.VISIBLE);
        errorLayout.setVisibility(isError ? View.VISIBLE : View.GONE);
    }

    private void showErrorMessage(String errorContent) {
        // A null errorText means the stub has not been inflated yet. It is inflated once, and
        // later calls only change the text.
        if (errorText == null) {
            viewStub = (ViewStub) findViewById(R.id.mViewStub);
            viewStub.inflate();
            errorLayout = (LinearLayout) findViewById(R.id.error_layout);
            errorText = (TextView) findViewById(R.id.error_txt);
        }
        errorText.setText(errorContent);
    }

    @Override
    public void showLoading() {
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
        // Both refresh and load-more states are ended first, so the footer and header stop
        // spinning whichever branch follows.
        ptrLayout.refreshComplete();
        ptrLayout.loadMoreComplete(false);

        // With rows already shown, or during a page load, the list stays visible and only a toast
        // appears. The error view replaces the list only when nothing was loaded.
        if (loading || adapter.getData().size() > 0) {
            showToast(getString(R.string.network_fault));
            return;
        }

        showErrorState(true, getString(R.string.network_fault));
    }

    @Override
    public void onEmptyData() {
    }

    @Override
    public ConditionBean getQueryCondition() {
        // Returns the ConditionBean the caller put under "conditionInfo", or null when the Intent
        // has no such extra.
        Intent intent = getIntent();
        ConditionBean conditionInfo = (ConditionBean) intent.getSerializableExtra("conditionInfo");
        return conditionInfo;
    }

    @Override
    public void showAggregate(AggregateInflow AggregateInflow) {
        // A null aggregate leaves the labels and totalCount as they were.
        if (AggregateInflow == null)
            return;
        String totalAllPrice = AggregateInflow.totalAllPrice;
        String totalAllSum = AggregateInflow.totalAllSum;
        // An empty sum counts as 0. For example, totalAllSum "35" gives totalCount 35 and the
        // label "数量：35". A non-empty sum must be an integer string, because it goes straight to
        // Integer.parseInt.
        totalCount = Integer.parseInt(TextUtils.isEmpty(totalAllSum) ? "0" : totalAllSum);
        priceText.setText(TextUtils.isEmpty(totalAllPrice) ? "码洋：0.00" : "码洋：" + PriceFormatter.formatPrice(totalAllPrice));
        numberText.setText("数量：" + (TextUtils.isEmpty(totalAllSum) ? "0" : totalAllSum));
    }

    @Override
    public void onLoadError(String error_msg) {
        // The toast appears only for a non-empty message, but the refresh and load-more states are
        // ended in every case.
        if (!TextUtils.isEmpty(error_msg)) {
            showToast(error_msg);
        }
        ptrLayout.refreshComplete();
        ptrLayout.loadMoreComplete(false);
    }

    @Override
    public void showOutflowList(List<OutflowManage> manages, boolean isAppendData, boolean isEmpty) {
        /**
         * The end-automatically-load-more feature will only be
         * implemented when : adapter.getData().size() < totalCount
         * */
        loading = isAppendData;
        // An empty page changes nothing: the rows, the flags and the load-more state stay as they
        // were.
        if (manages.size() > 0) {
            adapter.setData(manages, isAppendData);
            showErrorState(false, "");

            // Example: with totalCount 25, a first page of 10 rows leaves 10 < 25 and keeps
            // load-more on. After the page that brings the adapter to 25, load-more turns off and
            // hasMore becomes false.
            if (adapter.getData().size() < totalCount) {
                ptrLayout.setLoadMoreEnable(true);
                ptrLayout.loadMoreComplete(true);
                hasMore = true;
            } else {
                ptrLayout.setLoadMoreEnable(false);
                ptrLayout.loadMoreComplete(false);
                hasMore = false;
            }

            // Only a replacing load notifies the wrapper and ends the pull refresh. Appended pages
            // rely on adapter.setData.
            if (!isAppendData) {
                adapterWithHF.notifyDataSetChanged();
                ptrLayout.refreshComplete();
                ptrLayout.loadMoreComplete(true);
            }
        }
    }


    @Override
    public void onLoadFinished(boolean resetScrollPosition) {
        // With false, the list is replaced by the "no data" error view. With true, the footer is
        // marked as having no more data. loading takes the same value.
        loading = resetScrollPosition;
        if (!resetScrollPosition) {
            showErrorState(true, getString(R.string.no_datas));
        } else {
            ptrLayout.loadMoreComplete(true);
            ptrLayout.setNoMoreData();
        }
    }

    @Override
    public void showItemMenu(String menuItem, int itemPosition) {
        // Stores the row so onActivityResult knows where to reload. The popup is anchored on
        // parentLayout and reports its choice to onMenuAction.
        selectedPosition = itemPosition;
        OutflowManage manageItem = adapter.getData().get(itemPosition);
        if (menuItem == null || adapter == null || manageItem == null)
            return;

        new OutflowPopupMenu(this, parentLayout, manageItem, itemPosition, this);
    }

    @Override
    public void onMenuAction(String menuItem, int deleteFinish, int itemPos) {
        selectedPosition = itemPos;
        OutflowManage manageItem = adapter.getData().get(itemPos);

        if (menuItem == null || adapter == null || manageItem == null)
            return;

        // Dispatch is by the menu label text. "详情" opens read-only with type 3 or 4, depending on
        // whether deleteFinish is 22 or 29; any other value opens nothing. "修改" (type 5) and "撤回"
        // (type 2) start for result so that the list can refresh.
        switch (menuItem) {
            case "详情":
                if (deleteFinish == 22) {
                    final Intent intent1 = new Intent(this, OutFlowDeleteActivity.class);
                    intent1.putExtra("InflowManage", manageItem);
                    intent1.putExtra("outflow_delete_type", 3);
                    startActivity(intent1);

                } else if (deleteFinish == 29) {
                    final Intent intent1 = new Intent(this, OutFlowDeleteActivity.class);
                    intent1.putExtra("InflowManage", manageItem);
                    intent1.putExtra("outflow_delete_type", 4);
                    startActivity(intent1);
                }
                break;
            case "修改":
                final Intent intent0 = new Intent(this, OutFlowDeleteActivity.class);
                intent0.putExtra("outflow_delete_type", 5);
                intent0.putExtra("InflowManage", manageItem);
                startActivityForResult(intent0, 1000);
                break;

            case "撤回":
                final Intent intent = new Intent(this, OutFlowDeleteActivity.class);
                intent.putExtra("outflow_delete_type", 2);
                intent.putExtra("InflowManage", manageItem);
                startActivityForResult(intent, 1000);
                break;
        }
    }

    @Override
    public void openViewScreen(OutflowManage outflowmanage) {
        // Viewing starts OutFlowDeleteActivity with type 1 and no result, so the list is never
        // reloaded after it.
        final Intent intent = new Intent(this, OutFlowDeleteActivity.class);
        intent.putExtra("outflow_delete_type", 1);
        intent.putExtra("InflowManage", outflowmanage);
        startActivity(intent);
    }

    @Override
    public void openDeleteScreen(OutflowManage outflowmanage) {
        final Intent intent = new Intent(this, OutFlowDeleteActivity.class);
        intent.putExtra("outflow_delete_type", 0);
        intent.putExtra("InflowManage", outflowmanage);
        // Started for result with request code 1000, so a returned result code 100 reloads from
        // selectedPosition.
        startActivityForResult(intent, 1000);
    }

    @Override
    public void loadMore() {
        // With hasMore false, the footer is simply switched off and no request is made.
        if (hasMore) {
            loading = true;
            presenter.loadData(true);
        } else {
            ptrLayout.setLoadMoreEnable(false);
            ptrLayout.loadMoreComplete(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1000 with result code 100 refreshes the list. Other results leave it
        // unchanged.
        if (requestCode == 1000 && resultCode == 100) {
            reloadFromPosition(selectedPosition);
        }
    }

    /*
    * 操作完成后刷新列表：位置在首页内则全部重新加载，
    * 否则移除startPos及之后的数据，再从对应页重新加载
    * @param selectedPosition 操作的位置
    */
    public void reloadFromPosition(int selectedPosition){
        // Page size of 10 rows, so positions 0 to 9 lie on the first page.
        int DefaultPageSize = Integer.parseInt("10");
        if (selectedPosition > DefaultPageSize-1 ){
            // Example: selectedPosition 23 gives page = 23 / 10 = 2 and startPos 20. Rows 20 and
            // up are dropped and loadPage(3) fetches them again.
            int page = selectedPosition/DefaultPageSize;
            int startPos = page * DefaultPageSize;
            // Rows are gathered first and then removed in one removeAll call, so the index loop
            // never runs over a list that is shrinking.
            List<OutflowManage> adapterData = new ArrayList<>();
            adapterData.clear();
            int adapterDataCount = adapter.getData().size();
            if(adapterDataCount>0){
                for(int i = 0; i<adapterDataCount;i++){
                    //startPos及其之后的数据删除
                    if(i>=startPos){
                        adapterData.add(adapter.getData().get(i));
                    }
                }
                adapter.getData().removeAll(adapterData);
                // The inner adapter is notified directly after the rows are removed.
                adapter.notifyDataSetChanged();
                adapterData.clear();
            }
            // Set to true so the page that comes back is appended after the rows that were kept.
            loading = true;

            /* 后续偏移恢复 */
            presenter.loadPage(page+1);
        }else {
            // A position on the first page reloads everything as a replacing load.
            loading = false;
            presenter.loadData(false);
        }
    }


}
