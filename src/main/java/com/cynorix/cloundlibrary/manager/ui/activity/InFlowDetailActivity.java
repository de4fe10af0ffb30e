/*
 * Shows one inflow record passed in the launching Intent: a header with the outflow library and
 * contact, a summary of count and amount, and a paged list of statistics rows loaded through
 * InflowDetailPresenter. onCreate finds the views first. It then reads the record and the
 * operation type, starts the first page load and picks one of four screens, and finally wires the
 * listeners. The type decides whether the bottom button is hidden behind a status message or
 * becomes a confirm button. For types 27 and 3, a tap opens a confirm dialog, OK asks
 * BorrowPresenter for a user code, and onUserCodeReceived sends that code with a sign or reject
 * request. Paging state lives in loadingMore, hasMore and totalCount, which the presenter
 * callbacks update.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;
import com.cynorix.cloundlibrary.manager.util.CommonUtils;
import com.cynorix.cloundlibrary.manager.logic.presenter.ErrorCallback;
import com.cynorix.cloundlibrary.manager.logic.presenter.InflowDetailPresenter;
import com.cynorix.cloundlibrary.manager.logic.presenter.BorrowPresenter;
import com.cynorix.cloundlibrary.manager.logic.bean.AggregateInformation;
import com.cynorix.cloundlibrary.manager.logic.bean.InflowManage;
import com.cynorix.cloundlibrary.manager.logic.bean.LibraryStatistics;
import com.cynorix.cloundlibrary.manager.logic.view.InflowDetailView;
import com.cynorix.cloundlibrary.manager.logic.view.BorrowView;
import com.cynorix.cloundlibrary.manager.ui.adapter.LibraryStatisticsAdapter;
import com.cynorix.cloundlibrary.manager.ui.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.ui.helper.DividerItemDecoration;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.PtrClassicFrameLayout;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.PtrDefaultHandler;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.PtrFrameLayout;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.loadmore.OnLoadMoreListener;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.recyclerview.RecyclerAdapterWithHF;

import java.util.List;

/**
 * 流入单详情
 */
public class InFlowDetailActivity extends BaseActivity implements View.OnClickListener, InflowDetailView, BorrowView,
        LibraryStatisticsAdapter.OnStatisticsActionListener, CustomDialog.OnClickBtnListener, OnLoadMoreListener {
    private TextView priceText;
    private TextView userInfoText;
    private TextView libraryNumberText;
    private TextView errorText;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private LibraryStatisticsAdapter detailAdapter;
    private RecyclerAdapterWithHF headerAdapter;
    private CustomDialog confirmDialog;
    private InflowDetailPresenter detailPresenter;
    private BorrowPresenter operationPresenter;
    private LinearLayout errorLayout;
    private ViewStub errorViewStub;
    private InflowManage inflowManage;
    /**
     * Read once from the intent extra "inflow_operation_type" (default 0). 28, 27, 26 and 3 each
     * select a screen in initProgressDialog, but only 27 and 3 make the button and
     * onUserCodeReceived do anything.
     */
    private int operationType;
    /**
     * Total row count from the last summary. showStatistics compares the adapter size against it,
     * so if rows arrive while it is still 0, load-more is switched off.
     */
    private int totalCount;
    private Button deleteButton;
    private TextView libraryNumberView;
    private TextView codeNumberView;
    private TextView bookNameView;
    private TextView bookPriceView;
    private TextView messageView;
    private TextView numberText;
    /**
     * True while the current request fetches a further page; onNetworkError then keeps the list
     * and only shows a toast.
     */
    private boolean loadingMore = false;
    /**
     * Set by showStatistics; loadMore issues no request while it is false.
     */
    private boolean hasMore = true;
    /**
     * Lets loadOnce show the progress indicator on its first call only.
     */
    private boolean firstLoad = true;

    /**
     * Calls showErrorText first because that inflates the stub and assigns errorLayout, which is
     * null until then. It then shows either the list or the error layout, never both.
     */
    private void showState(boolean isError, String msg) {
        showErrorText(msg);
        recyclerView.setVisibility(isError ? View.GONE : View.VISIBLE);
        errorLayout.setVisibility(isError ? View.VISIBLE : View.GONE);
    }

    /**
     * Inflates the ViewStub only on first use, detected by errorText still being null; later calls
     * just replace the text. Tapping the error layout reloads the first page with loadingMore
     * false.
     */
    private void showErrorText(String msg) {
        if (errorText == null) {
            errorViewStub = (ViewStub) findViewById(R.id.mViewStub);
            errorViewStub.inflate();
            errorLayout = (LinearLayout) findViewById(R.id.error_layout);
            errorText = (TextView) findViewById(R.id.error_txt);

            errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingMore = false;
                    detailPresenter.loadDetail(String.valueOf(inflowManage.id), loadingMore);
                }
            });
        }
        errorText.setText(msg);
    }

    /**
     * Type 28: hides the action button and shows the completion message in its place.
     */
    private void showDoneState() {
        initHeaderWithBack("详情");
        deleteButton.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText("本单已完成！");
    }

    /**
     * Type 27: relabels the button as confirm and builds the sign confirm dialog. A dialog exists
     * only for types 27 and 3, which is why showDialog and dismissDialog check it for null.
     */
    private void showSignConfirm() {
        initHeaderWithBack("签收");
        messageView.setVisibility(View.GONE);
        deleteButton.setText("确认");
        confirmDialog = new CustomDialog(InFlowDetailActivity.this, R.layout.dialog_layout, R.style.DialogTheme, "确定签收本单吗？");
        confirmDialog.hasNoCancel(false);
        confirmDialog.setTitleColor(Color.parseColor("#ff0000"));
    }

    /**
     * Type 26: same layout as type 28 but with the not-audited message.
     */
    private void showUnauditedState() {
        initHeaderWithBack("详情");
        deleteButton.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText("本单未审核！");
    }

    /**
     * Type 3: same as the sign case, but builds the reject confirm dialog.
     */
    private void showRejectConfirm() {
        initHeaderWithBack("拒收");
        messageView.setVisibility(View.GONE);
        deleteButton.setText("确认");
        confirmDialog = new CustomDialog(InFlowDetailActivity.this, R.layout.dialog_layout, R.style.DialogTheme, "确定拒收本单吗？");
        confirmDialog.hasNoCancel(false);
        confirmDialog.setTitleColor(Color.parseColor("#ff0000"));
    }

    private void showDialog() {
        if (confirmDialog != null) {
            confirmDialog.show();
        }
    }

    private void dismissDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    @Override
    public void clearList() {

    }

    /**
     * Stores the total for paging and shows the count and the formatted amount. A null or empty
     * total becomes 0; for example, totalSum "12" gives totalCount 12 and the text "数量 12".
     * Non-numeric text makes parseInt throw NumberFormatException, which is not caught here.
     */
    @Override
    public void showSummary(AggregateInformation aggregateInformation) {
        if (aggregateInformation != null) {
            String price = aggregateInformation.priceSum;
            String totalCountStr = aggregateInformation.totalSum;
            if (totalCountStr == null || TextUtils.isEmpty(totalCountStr)) {
                totalCount = 0;
            } else {
                totalCount = Integer.parseInt(totalCountStr);
            }
            StringBuffer sb = new StringBuffer();
            sb.append("数量 ").append(TextUtils.isEmpty(totalCountStr) ? "0" : totalCountStr);
            numberText.setText(sb);
            priceText.setText(new StringBuffer().append("金额 ").append(PriceFormatter.formatPrice(price)));
        }
    }

    /**
     * Joins the outflow library code with its name, and the contact name with the phone, each pair
     * separated by one space. Missing parts become empty strings, so code "A01" with no name gives
     * "A01 ". A null record leaves both texts unchanged.
     */
    public void showHeader(InflowManage inflowManage) {
        if (inflowManage != null) {
            String libraryOutHallNumber = inflowManage.outHallCode; // 流出馆编码
            String libraryOutHallName = inflowManage.name; // 流出馆馆名
            String userName = inflowManage.conperson;
            String phoneNumber = inflowManage.phone;
            String libraryNumberStr = new StringBuffer().append(TextUtils.isEmpty(libraryOutHallNumber) ? "" : libraryOutHallNumber)
                    .append(" ").append(TextUtils.isEmpty(libraryOutHallName) ? "" : libraryOutHallName).toString();
            libraryNumberText.setText(libraryNumberStr);
            String userNamePhoneNumber = new StringBuffer().append(TextUtils.isEmpty(userName) ? "" : userName)
                    .append(" ").append(TextUtils.isEmpty(phoneNumber) ? "" : phoneNumber).toString();
            userInfoText.setText(userNamePhoneNumber);
        }
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void onUserCodeReceived(String reason, ErrorCallback callback) {
        if (operationType == 27) {
            // 签收
            if (inflowManage != null) {
                detailPresenter.signInflow(String.valueOf(inflowManage.id), reason);
            }
        } else if (operationType == 3) {
            // 拒收
            if (inflowManage != null) {
                detailPresenter.rejectInflow(String.valueOf(inflowManage.id), reason);
            }
        }
    }

    @Override
    public void onGetBarNumberFailed(String message) {
        // Falls back to the network fault string when no message is given.
        showToast(TextUtils.isEmpty(message) ? getString(R.string.network_fault) : message);
    }

    @Override
    public void showStatistics(List<LibraryStatistics> list, boolean isLoadMore) {
        if (list.size() > 0) {
            detailAdapter.setData(list, isLoadMore);
            showState(false, "");
            if (detailAdapter.getData().size() < totalCount) {
                refreshLayout.setLoadMoreEnable(true);
                refreshLayout.loadMoreComplete(true);
                hasMore = true;
            } else {
                refreshLayout.setLoadMoreEnable(false);
                refreshLayout.loadMoreComplete(false);
                hasMore = false;
            }
            // Only a first-page result ends pull-to-refresh and forces a full redraw through the
            // header/footer wrapper adapter.
            if (!isLoadMore) {
                headerAdapter.notifyDataSetChanged();
                refreshLayout.refreshComplete();
                refreshLayout.loadMoreComplete(true);
            }
        }
    }

    @Override
    public void showConfirmDialog(int requestCode) {
        showDialog();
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
    public void closeView() {
        finish();
    }

    @Override
    public void setLoadMoreFinished(boolean finished) {
        loadingMore = finished;
        if (finished) {
            refreshLayout.loadMoreComplete(true);
            refreshLayout.setNoMoreData();
        } else {
            refreshLayout.refreshComplete();
            refreshLayout.loadMoreComplete(false);
        }
    }

    @Override
    public void showNotice(String msg) {
        showToast(msg);
    }

    /**
     * Only looks up views. It must run before initProgressDialog, which uses all of them.
     */
    public void initActionBar() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.mPtrClassicFrameLayout);
        deleteButton = (Button) findViewById(R.id.buttonDelete);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);

        libraryNumberView = (TextView) findViewById(R.id.library_number);
        codeNumberView = (TextView) findViewById(R.id.code_number);
        bookNameView = (TextView) findViewById(R.id.book_name);
        bookPriceView = (TextView) findViewById(R.id.book_price);
        numberText = (TextView) findViewById(R.id.textViewNumber);
        priceText = (TextView) findViewById(R.id.textViewPrice);
        messageView = (TextView) findViewById(R.id.textViewShowMessage);
        userInfoText = (TextView) findViewById(R.id.flowHeaderLibraryUserInfo);
        libraryNumberText = (TextView) findViewById(R.id.flowHeaderLibraryNumber);
    }

    /**
     * Reads the record and type from the intent, requests the first page, shows the header,
     * selects the screen for the type and sets up the list. Without a record no load is made, and
     * showHeader ignores the null, so the header texts stay as laid out.
     */
    public void initProgressDialog() {
        Intent intent = getIntent();
        inflowManage = (InflowManage) intent.getSerializableExtra("InflowManage");
        if (inflowManage != null) {
            loadingMore = false;
            detailPresenter.loadDetail(String.valueOf(inflowManage.id), loadingMore);
        }
        showHeader(inflowManage);
        operationType = intent.getIntExtra("inflow_operation_type", 0);
        if (operationType == 28) {
            showDoneState();
        } else if (operationType == 27) {
            showSignConfirm();
        } else if (operationType == 26) {
            showUnauditedState();
        } else if (operationType == 3) {
            showRejectConfirm();
        }

        // grayColor comes from BaseActivity. These four fixed label views are tinted gray, and two
        // of them are also centered.
        libraryNumberView.setTextColor(grayColor);
        codeNumberView.setTextColor(grayColor);
        bookNameView.setTextColor(grayColor);
        bookPriceView.setTextColor(grayColor);
        bookNameView.setGravity(Gravity.CENTER);
        bookPriceView.setGravity(Gravity.CENTER);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        detailAdapter = new LibraryStatisticsAdapter();
        // The adapter is wrapped in RecyclerAdapterWithHF, so full refreshes notify the wrapper
        // rather than detailAdapter.
        headerAdapter = new RecyclerAdapterWithHF(detailAdapter);
        recyclerView.setAdapter(headerAdapter);
    }

    @Override
    public void loadMore() {
        if (hasMore) {
            loadingMore = true;
            detailPresenter.loadDetail(String.valueOf(inflowManage.id), loadingMore);
        }
    }

    /**
     * Registers the listeners. It runs after initProgressDialog because confirmDialog and
     * detailAdapter are created there; the null checks cover types that build no dialog.
     */
    public void initNoCancelDialog() {
        deleteButton.setOnClickListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        if (confirmDialog != null) {
            confirmDialog.setOnClickBtnListener(this);
        }

        if (detailAdapter != null) {
            detailAdapter.setOnStatisticsActionListener(this);
        }
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads the first page, so the adapter replaces its rows instead of
                // appending.
                loadingMore = false;
                detailPresenter.loadDetail(String.valueOf(inflowManage.id), loadingMore);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == deleteButton) {
            if (operationType == 27) {
                showDialog();
            } else if (operationType == 3) {
                showDialog();
            }
        }
    }

    @Override
    public void onClickOk() {
        operationPresenter.requestUserCode(2, null);
    }

    @Override
    public void onClickCancel() {
        dismissDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_flow_detail);
        detailPresenter = new InflowDetailPresenter(this);
        operationPresenter = new BorrowPresenter(this);
        initActionBar();
        initProgressDialog();
        initNoCancelDialog();
    }

    @Override
    protected void onDestroy() {
        // Closes any open dialog and drops the presenter references.
        super.onDestroy();
        dismissDialog();
        if (detailPresenter != null) {
            detailPresenter = null;
        }
        if (operationPresenter != null) {
            operationPresenter = null;
        }
    }

    @Override
    public void loadOnce() {
        // Progress is shown once per activity instance, on the first load.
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
        if (loadingMore || detailAdapter.getData().size() > 0) {
            showToast(getString(R.string.network_fault));
        } else {
            showState(true, getString(R.string.network_fault));
        }
    }
}
