/*
 * Android screen for one outflow order: it lists the order's books and, depending on a mode number
 * from the launching intent, lets the user delete the whole order, remove books by scanning,
 * revoke the order, view its status, or enter books by scanning and send. onCreate creates the
 * presenter with this activity as its view, binds the views, reads the intent extras and builds
 * the list and mode header, then attaches the listeners, and that order matters because the
 * adapter and confirmation dialog exist only after the second step. Scanner callbacks split a
 * scanned code into library code and bar number, which the presenter reads back through the
 * getters. The scanReady flag lets one scan through at a time, and presenter callbacks or the
 * message dialog reopen it. Every exit goes through finishWithResult, so the caller always gets
 * result code 100.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;
import com.cynorix.cloundlibrary.manager.logic.bean.AggregateInformation;
import com.cynorix.cloundlibrary.manager.logic.bean.LibraryStatistics;
import com.cynorix.cloundlibrary.manager.logic.bean.OutflowManage;
import com.cynorix.cloundlibrary.manager.logic.presenter.OutflowDeletePresenter;
import com.cynorix.cloundlibrary.manager.logic.view.OutflowDeleteView;
import com.cynorix.cloundlibrary.manager.ui.adapter.BookListAdapter;
import com.cynorix.cloundlibrary.manager.ui.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.ui.helper.DividerItemDecoration;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.PtrClassicFrameLayout;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.loadmore.OnLoadMoreListener;
import com.cynorix.cloundlibrary.manager.ui.widget.pulltorefresh.recyclerview.RecyclerAdapterWithHF;
import com.cynorix.cloundlibrary.manager.ui.widget.scanner.ScannerView;
import com.cynorix.cloundlibrary.manager.util.CommonUtils;

import java.util.List;

/**
 * The activity is its own presenter view, click listener, dialog listener, load-more listener and
 * scanner callback target, so every event lands in this one class.
 */
public class OutFlowDeleteActivity extends BaseActivity implements View.OnClickListener,
        OutflowDeleteView, BookListAdapter.OutflowAdapterListener, CustomDialog.OnClickBtnListener, OnLoadMoreListener,
        ScannerView.CallbackScannerBarNumber, ScannerView.CallbackScannerListener {

    private PtrClassicFrameLayout refreshLayout;
    private LinearLayout scanLayout;
    private Button actionButton;
    private RecyclerView recyclerView;
    private ScannerView scannerView;

    private TextView libraryNumberView;
    private TextView codeNumberView;
    private TextView bookNameView;
    private TextView bookPriceView;
    private TextView messageView;
    private TextView priceView;
    private TextView quantityView;
    private TextView userInfoView;
    private TextView numberView;
    private TextView deleteView;

    private RelativeLayout headerLayout;

    /**
     * The list state is shared with showBookList and loadMore: loadingMore tells setData whether
     * to append a page, and hasMore decides whether loadMore asks the presenter for another page.
     */
    private boolean loadingMore = false;
    private boolean hasMore = true;
    /**
     * This flag gates scanning. handleScannedBook clears it, and resumeScan, showAggregate,
     * showBookList, onLoadMoreResult, onLoadFailed, onNetworkError and the message dialog's OK
     * button set it again.
     */
    private boolean scanReady = true;

    /**
     * This value is set from the aggregate count in showAggregate and compared with the adapter
     * size in showBookList to decide whether more pages exist.
     */
    private int totalCount;
    private int deleteType; //0：直接删单，1：清点删单，2：撤回，3：详情（待签收），4：详情（已收货），5：流出录入，6：流出管理新增
    private String libraryCode;
    /**
     * These hold the last scanned code after it is split, and the presenter reads them through
     * getLibraryCode and getBarNumber.
     */
    private String barNumber;

    /**
     * The confirmation dialog is created only in revoke mode, so it stays null in other modes and
     * its helpers check for null.
     */
    private CustomDialog cancelDialog;
    /**
     * One message dialog is created lazily and reused, and each call only replaces its text.
     */
    private CustomDialog messageDialog2;

    private BookListAdapter bookListAdapter;
    private RecyclerAdapterWithHF headerFooterAdapter;

    private OutflowManage outflowManage;
    private OutflowDeletePresenter presenter;

    /**
     * The camera is restarted only when the scanner reports show model 1, and other models are
     * left as they are.
     */
    private void restartScanner() {
        if (scannerView != null && scannerView.getShowModel() == 1) {
            scannerView.reStartCamera();
        }
    }

    private void showDialog(String text) {
        // A null or empty message shows nothing. Because OK is the only way out of this
        // non-cancelable dialog, a shown message blocks further scans until it is acknowledged.
        if (text != null && !TextUtils.isEmpty(text)) {
            if (messageDialog2 == null) {
                messageDialog2 = new CustomDialog(this, R.layout.dialog_layout, R.style.DialogTheme, text);
                messageDialog2.setCancelable(false);
                messageDialog2.hasNoCancel(false);
                messageDialog2.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
                    @Override
                    public void onClickOk() {
                        restartScanner();
                        scanReady = true;
                        if (messageDialog2 != null) {
                            messageDialog2.dismiss();
                        }
                    }

                    @Override
                    public void onClickCancel() {
                    }
                });
            }
            messageDialog2.setText(text);
            messageDialog2.show();
        }
    }

    /**
     * A linear search over the adapter data that needs both fields to match. For example, a scan
     * split into "ABCD" and "123" matches only an entry whose hall code is "ABCD" and whose bar
     * number is "123". Entries with a null field are skipped.
     */
    private boolean containsBook(String libraryCode, String barNumber) {
        int count = bookListAdapter.getData().size();
        if (null != bookListAdapter && bookListAdapter.getData().size() == 0) {
            return false;
        }
        List<LibraryStatistics> bookList = bookListAdapter.getData();
        if (bookList.size() == 0) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            final String code = bookList.get(i).belongLibraryHallCode;
            final String number = bookList.get(i).barNumber;
            if (code == null || number == null) {
                continue;
            }
            if (libraryCode.equals(code) && barNumber.equals(number)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Status 0 builds a pending message from the audit person and the formatted audit date, and
     * status 1 shows a fixed received text. Both hide the action button and change the text only
     * when an order was passed in.
     */
    private void showStatusText(int status) {
        initHeaderWithBack("详情");
        messageView.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.GONE);
        if (status == 0) { //未入库
            if (this.outflowManage != null) {
                String auditPerson = this.outflowManage.auditPerson;
                String auditDate = this.outflowManage.auditDate;
                messageView.setText(new StringBuffer().append(auditPerson).append("于")
                        .append(CommonUtils.formatDate(auditDate)).append("批准本单，等待签收!"));
            } else {
                messageView.setText("");
            }
        } else if (status == 1) { //已入库
            if (this.outflowManage != null) {
                messageView.setText("本单已收货！");
            }
        }
    }

    private void showBookInfo() {
        if (this.outflowManage != null) {
            final String inHallCode = this.outflowManage.inHallCode;
            final String name = this.outflowManage.name;
            final String conperson = this.outflowManage.conperson;
            final String phone = this.outflowManage.phone;
            // Missing fields become empty strings, so an order with no name shows only the hall
            // code followed by a space.
            StringBuffer info = new StringBuffer()
                    .append(TextUtils.isEmpty(inHallCode) ? "" : inHallCode).append(" ")
                    .append(TextUtils.isEmpty(name) ? "" : name);
            numberView.setText(info.toString());
            StringBuffer userInfo = new StringBuffer()
                    .append(TextUtils.isEmpty(conperson) ? "" : conperson).append(" ")
                    .append(TextUtils.isEmpty(phone) ? "" : phone);
            userInfoView.setText(userInfo.toString());
        }
    }

    private void showAddHeader() {
        // Unlike the other modes, this header is built with initHeader rather than
        // initHeaderWithBack.
        initHeader("流出管理新增");
        scanLayout.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText("发送");
    }

    private void showInflowHeader() {
        initHeaderWithBack("流出录入");
        scanLayout.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText("发送");
    }

    private void showRevokeHeader() {
        initHeaderWithBack("撤回");
        scanLayout.setVisibility(View.GONE);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText("确定");
        // The dialog's click listener is attached later in initNoCancelDialog, which works only
        // because this runs first during initProgressDialog.
        cancelDialog = new CustomDialog(this, R.layout.dialog_layout, R.style.DialogTheme, "确定撤回本单？");
        cancelDialog.hasNoCancel(false);
        cancelDialog.setTitleColor(Color.parseColor("#ff0000"));
    }

    private void showDeleteHeader() {
        initHeaderWithBack("直接删单");
        scanLayout.setVisibility(View.GONE);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText("删单");
    }

    /**
     * There is no action button in this mode, and books are removed only by scanning them.
     */
    private void showClearDeleteHeader() {
        initHeaderWithBack("清点删单");
        scanLayout.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.GONE);
    }

    private void showCancelDialog() {
        if (cancelDialog != null) {
            cancelDialog.show();
        }
    }

    private void dismissCancelDialog() {
        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }
    }

    /**
     * Scans that arrive while one is still being handled only restart the camera and are dropped.
     * An invalid bar number reopens the gate at once. Mode 1 requires the book to already be in
     * the list before asking the presenter to remove it, mode 5 rejects a duplicate before asking
     * it to add the book, and other modes ignore scans. In the two dialog cases the gate stays
     * closed until OK is pressed.
     */
    private void handleScannedBook() {
        if (!scanReady) {
            restartScanner();
            return;
        }
        scanReady = false;
        if (!CommonUtils.isValidBarNumber(barNumber)) {
            resumeScan();
            return;
        }
        boolean isContained = containsBook(libraryCode, barNumber);
        if (deleteType == 1) {
            if (!isContained) {
                showDialog("未找到此书！");
                return;
            }
            presenter.removeScannedBook();
        } else if (deleteType == 5) {
            if (isContained) {
                showDialog("重复录入！");
                return;
            }
            presenter.addScannedBook();
        } else {
            resumeScan();
        }
    }

    private void finishWithResult() {
        // An empty intent is returned with code 100 on every exit path, including back, so the
        // caller gets the same result however the screen closes.
        Intent intent = new Intent();
        setResult(100, intent);
        finish();
    }

    @Override
    public void resumeScan() {
        scanReady = true;
        restartScanner();
    }

    @Override
    public void showAggregate(AggregateInformation aggregateInformation) {
        scanReady = true;
        // The amount is read from priceSum and the count from totalSum, and an empty count becomes
        // 0. For example, a count of "25" sets totalCount to 25 and shows it as the quantity.
        if (aggregateInformation != null) {
            final String totalSum = aggregateInformation.priceSum;
            final String totalCnt = aggregateInformation.totalSum;
            totalCount = Integer.parseInt(TextUtils.isEmpty(totalCnt) ? "0" : totalCnt);

            priceView.setText(TextUtils.isEmpty(totalSum) ? "金额：0.00"
                    : new StringBuffer().append("金额：").append(PriceFormatter.formatPrice(totalSum)));
            quantityView.setText(new StringBuffer().append("数量：").append(TextUtils.isEmpty(totalCnt) ? "0" : totalCnt));

        }
    }

    @Override
    public void onBookDeleted(LibraryStatistics entity) {
        if (presenter != null) {
            // After a single deletion the first page is reloaded rather than the item being
            // removed locally, so the list and totals come from the presenter again.
            presenter.loadBookList(false);
        }
    }

    @Override
    public String getOutflowId() {
        // The order id is passed as a string, or null when no order came with the intent.
        return outflowManage != null ? String.valueOf(outflowManage.id) : null;
    }

    @Override
    public void onItemDelete(int position) {
        // The position indexes the adapter data directly, and the cast assumes every item is a
        // LibraryStatistics.
        final LibraryStatistics entity = (LibraryStatistics) bookListAdapter.getData().get(position);
        if (entity != null) {
            final String id = entity.id;
            presenter.deleteBook(id);
        }
    }

    @Override
    public String getBarNumber() {
        return barNumber;
    }

    @Override
    public void onReload() {
        presenter.loadBookList(false);
    }

    @Override
    public void loadMore() {
        // When the last page has been reached, load-more is switched off instead of the presenter
        // being called.
        if (hasMore) {
            loadingMore = true;
            presenter.loadBookList(true);
        } else {
            refreshLayout.setLoadMoreEnable(false);
            refreshLayout.loadMoreComplete(false);
        }
    }

    @Override
    public void showBookList(List<LibraryStatistics> bookList, boolean loadingMore) {
        restartScanner();
        scanReady = true;
        this.loadingMore = loadingMore;
        if (bookList.size() > 0) {
            bookListAdapter.setData(bookList, loadingMore);
            if (bookListAdapter.getData().size() < totalCount) {
                refreshLayout.setLoadMoreEnable(true);
                refreshLayout.loadMoreComplete(true);
                hasMore = true;
            } else {
                refreshLayout.setLoadMoreEnable(false);
                refreshLayout.loadMoreComplete(false);
                hasMore = false;
            }
            // A first-page load also notifies the header and footer wrapper and ends the refresh
            // indicator.
            if (!loadingMore) {
                headerFooterAdapter.notifyDataSetChanged();
                refreshLayout.refreshComplete();
                refreshLayout.loadMoreComplete(true);
            }
        }
    }

    @Override
    public void callbackBarNumberText(String barNumber) {
        // The first four characters are taken as the library code and the rest as the bar number,
        // so "ABCD12345" becomes "ABCD" and "12345". The code needs at least four characters.
        this.libraryCode = barNumber.substring(0, 4);
        this.barNumber = barNumber.substring(4);
        handleScannedBook();
    }

    @Override
    public String getLibraryCode() {
        return libraryCode;
    }

    @Override
    public void callbackShowText(String bookFullNumber) {
        // Text without a dash is ignored. Otherwise only the first two parts are used, so "X-Y-Z"
        // sets X as the library code and Y as the bar number.
        if (bookFullNumber.contains("-")) {
            final String[] strs = bookFullNumber.split("-");
            this.libraryCode = strs[0];
            this.barNumber = strs[1];
            handleScannedBook();
        }
    }

    @Override
    public void onLoadMoreResult(boolean hasLoaded) {
        restartScanner();
        scanReady = true;
        this.loadingMore = hasLoaded;
        if (hasLoaded) {
            refreshLayout.loadMoreComplete(true);
            refreshLayout.setNoMoreData();
        } else {
            bookListAdapter.clear();
        }
    }

    @Override
    public void onSubmitFinished() {
        finishWithResult();
    }

    @Override
    public void onDeleteFinished() {
        finishWithResult();
    }

    @Override
    public void onRevokeFinished() {
        finishWithResult();
    }

    @Override
    public void onRefresh() {
        // This reloads the first page, although pull-to-refresh is disabled in initNoCancelDialog.
        presenter.loadBookList(false);
    }

    @Override
    public void onLoadFailed(String msg) {
        scanReady = true;
        // The refresh and load-more indicators are stopped even when the message is empty and no
        // dialog appears.
        if (!TextUtils.isEmpty(msg)) {
            showDialog(msg);
        }
        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete(false);
    }

    @Override
    public void showNoBook() {
        showDialog("没有书籍！");
    }

    /**
     * Despite its name, this method binds the views and hides the library header.
     */
    public void initActionBar() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.mPtrClassicFrameLayout);
        scanLayout = (LinearLayout) findViewById(R.id.scans_ba_code_layout);
        actionButton = (Button) findViewById(R.id.buttonDelete);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        scannerView = (ScannerView) findViewById(R.id.mScannerView);

        libraryNumberView = (TextView) findViewById(R.id.library_number);
        codeNumberView = (TextView) findViewById(R.id.code_number);
        bookNameView = (TextView) findViewById(R.id.book_name);
        bookPriceView = (TextView) findViewById(R.id.book_price);

        messageView = (TextView) findViewById(R.id.textViewShowMessage);
        priceView = (TextView) findViewById(R.id.textViewPrice);
        quantityView = (TextView) findViewById(R.id.textViewNumber);

        userInfoView = (TextView) findViewById(R.id.flowHeaderLibraryUserInfo);
        numberView = (TextView) findViewById(R.id.flowHeaderLibraryNumber);
        deleteView = (TextView) findViewById(R.id.mTextViewDelete);
        headerLayout = (RelativeLayout) findViewById(R.id.library_management_header);
        headerLayout.setVisibility(View.GONE);
    }

    /**
     * The order comes from the "InflowManage" extra, and the first page is requested only when an
     * order is present. The list is wrapped in a header and footer adapter, and the view must be
     * attached before showBookList can update it.
     */
    public void initProgressDialog() {
        final Intent intent = getIntent();
        outflowManage = (OutflowManage) intent.getSerializableExtra("InflowManage");
        if (outflowManage != null) {
            loadingMore = false;
            presenter.loadBookList(false);
        }
        showBookInfo();
        libraryNumberView.setTextColor(grayColor);
        codeNumberView.setTextColor(grayColor);
        bookNameView.setTextColor(grayColor);
        bookPriceView.setTextColor(grayColor);
        bookNameView.setGravity(Gravity.CENTER);
        bookPriceView.setGravity(Gravity.CENTER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        bookListAdapter = new BookListAdapter();
        headerFooterAdapter = new RecyclerAdapterWithHF(bookListAdapter);
        recyclerView.setAdapter(headerFooterAdapter);

        deleteView.setVisibility(View.GONE);
        bookListAdapter.setShowDelete(false);

        // The mode defaults to 0 (direct delete), and values outside 0 to 6 keep the default
        // layout. Only mode 5 shows delete icons on list rows.
        deleteType = intent.getIntExtra("outflow_delete_type", 0);
        if (deleteType == 0) {
            showDeleteHeader();
        } else if (deleteType == 1) {
            showClearDeleteHeader();
        } else if (deleteType == 2) {
            showRevokeHeader();
        } else if (deleteType == 3) {
            showStatusText(0);
        } else if (deleteType == 4) {
            showStatusText(1);
        } else if (deleteType == 5) {
            deleteView.setVisibility(View.VISIBLE);
            showInflowHeader();
            bookListAdapter.setShowDelete(true);
        } else if (deleteType == 6) {
            showAddHeader();
        }
    }

    public void initNoCancelDialog() {
        actionButton.setOnClickListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is turned off, so the list grows only through load-more.
        refreshLayout.setEnabled(false);
        scannerView.setOperationListener(this);
        scannerView.setScannerBarNumberListener(this);
        if (cancelDialog != null) {
            cancelDialog.setOnClickBtnListener(this);
        }
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        if (bookListAdapter != null) {
            bookListAdapter.setListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped so that an order action cannot be sent twice.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // The action button acts only in modes 0, 2 and 5, and mode 2 asks for confirmation before
        // revoking.
        if (v == actionButton) {
            if (deleteType == 0) {
                presenter.deleteOrder();
            } else if (deleteType == 2) {
                showCancelDialog();
            } else if (deleteType == 5) {
                presenter.sendOrder();
            }
        } else if (v == backButton) {
            finishWithResult();
        }
    }

    @Override
    public void onClickOk() {
        dismissCancelDialog();
        // The confirmation dialog exists only in revoke mode, but the mode is checked again before
        // revoking.
        if (deleteType == 2) {
            presenter.revokeOrder();
        }
    }

    @Override
    public void onClickCancel() {
        dismissCancelDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_flow_delete);
        // The presenter must exist before initProgressDialog, because that step may already
        // request the book list.
        presenter = new OutflowDeletePresenter(this);
        initActionBar();
        initProgressDialog();
        initNoCancelDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scanner's keyboard is closed, and the scanner and presenter references are dropped.
        if (scannerView != null) {
            scannerView.closeKeyBroad();
            scannerView = null;
        }
        if (presenter != null) {
            presenter = null;
        }
        dismissCancelDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Back is handled on key-down by finishing with the result, and the event is still
                // passed to the superclass.
                finishWithResult();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgressDelayed();
    }

    @Override
    public void onNetworkError() {
        // A network failure reopens the scan gate, stops both loading indicators and shows the
        // network error string.
        scanReady = true;
        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete(false);
        showDialog(getString(R.string.network_fault));
    }
}
