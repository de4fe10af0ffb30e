/*
 * Runs the borrow screen: a reader identified by an ID card from the intent scans or types book
 * barcodes, each book is checked and listed, and the list is posted as one borrow order. Start-up
 * checks the reader through returnPresenter, then loads the reader's current loan totals, which
 * set how many more books may be borrowed and how much deposit is free. An order number is
 * requested through borrowPresenter and kept both in a field and in UserSession. Each scan passes
 * through borrowBook before readerPresenter.checkBook, and onBookChecked adds accepted books, then
 * rebuilds the totals and the comma-joined strings that the presenters read back through the
 * getters; the inputReady flag lets only one scan be in flight at a time.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;
import com.cynorix.cloundlibrary.manager.logic.bean.CheckReader;
import com.cynorix.cloundlibrary.manager.logic.bean.CurrentNumber;
import com.cynorix.cloundlibrary.manager.logic.bean.Library;
import com.cynorix.cloundlibrary.manager.logic.bean.LibraryStatistics;
import com.cynorix.cloundlibrary.manager.logic.presenter.BorrowPresenter;
import com.cynorix.cloundlibrary.manager.logic.presenter.ErrorCallback;
import com.cynorix.cloundlibrary.manager.logic.presenter.ReaderPresenter;
import com.cynorix.cloundlibrary.manager.logic.presenter.ReturnPresenter;
import com.cynorix.cloundlibrary.manager.logic.session.UserSession;
import com.cynorix.cloundlibrary.manager.logic.view.BorrowView;
import com.cynorix.cloundlibrary.manager.logic.view.CheckReaderView;
import com.cynorix.cloundlibrary.manager.logic.view.ReturnView;
import com.cynorix.cloundlibrary.manager.ocr.IdCardBean;
import com.cynorix.cloundlibrary.manager.ui.adapter.StatisticsAdapter2;
import com.cynorix.cloundlibrary.manager.ui.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.ui.helper.DividerItemDecoration;
import com.cynorix.cloundlibrary.manager.ui.popup.BorrowDialog;
import com.cynorix.cloundlibrary.manager.ui.popup.CardPopupWindow;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;
import com.cynorix.cloundlibrary.manager.ui.widget.scanner.ScannerView;
import com.cynorix.cloundlibrary.manager.util.CommonUtils;
import com.cynorix.cloundlibrary.manager.util.KeyboardUtils;
import com.cynorix.cloundlibrary.manager.util.singleton.AppSingleton;

import java.util.List;

/**
 * Serves as the view for three presenters and as the listener for the scanner, the list adapter
 * and the borrow dialog, so their results arrive as callbacks on this activity.
 */
public class LibraryManagementScansarCodeActivity extends BaseActivity
        implements View.OnClickListener, ReturnView, CheckReaderView, BorrowView,
        StatisticsAdapter2.OnItemActionListener, BorrowDialog.OnBorrowListener,
        ScannerView.CallbackScannerBarNumber, ScannerView.CallbackScannerListener {

    private ScannerView scannerView;
    private RecyclerView recyclerView;
    private TextView   nameView;
    private TextView bookInfoView;
    private TextView   bookCountView;
    private TextView   numberView;
    private TextView   priceView;
    private Button     postingButton;
    private TextView   penaltyView;

    /**
     * Single shared message dialog, created lazily by showMessage and reused for every later
     * message; the other dialogs here are built fresh each time they are shown.
     */
    private CustomDialog           dialog;
    private LinearLayoutManager    layoutManager;
    private StatisticsAdapter2 adapter;
    private ReaderPresenter readerPresenter;
    private BorrowPresenter borrowPresenter;
    private ReturnPresenter returnPresenter;

    /**
     * Reader's ID card data from the intent extra IDcardBean; its number is what
     * getCurrentBarNumber returns, and the reader is checked and reloaded by it.
     */
    private IdCardBean  idCardBean;
    private RelativeLayout scanCodeLayout;
    private Library    library;         // 馆藏单位信息
    private RelativeLayout statisticsLayout;

    /**
     * Cached order number; getUserCode reloads it from UserSession when it is null or empty, and
     * initActionBar requests a new one only while it is empty.
     */
    private String  userCode;            // 单号
    /**
     * This string and the price, deposit-type, barcode and hall-code strings below are rebuilt
     * together by cacheStatistics, with a comma after every item, and their getters return them
     * with the final comma cut off.
     */
    private String barIds;              // 图书id拼接字符串
    /**
     * Copied from the checked reader in onCurrentNumberLoaded and passed unchanged to checkPenalty
     * and to the borrow dialogs.
     */
    private String penalty;              // 欠罚金额
    private String prices;               // 书的价格拼接
    private String deposits;             // 图书押金类型
    private String barNumbers;           // 条码号
    private String hallCodes;            // 分馆代码拼接字符串

    /**
     * Library limit minus the books already out, floored at 0 by remainingBorrowNum; borrowBook
     * refuses any scan that would push the list past it.
     */
    private int    borrowableCount;     // 可借数量
    /**
     * Deposit still free: the reader's platform or user deposit minus the value of books already
     * on loan, set in onCurrentNumberLoaded; it can go negative.
     */
    private double currentDeposit = 0d; // 可用押金
    /**
     * Deposit tied up by the current list; only showTotals writes it, and getTotalDeposit reads it
     * back.
     */
    private double totalDeposit   = 0d; // 占押金总计
    /**
     * Overwritten from library.deposit once the loan totals load; it chooses the info text, the
     * borrow dialog mode and the postBorrow argument.
     */
    private int depositType = 1;       // 0:欠罚金，1：押金
    /**
     * Gate for scans: borrowBook closes it before checking a barcode and drops any scan that
     * arrives while it is closed; callbacks and dialog OK buttons reopen it.
     */
    private boolean inputReady    = true;
    private CheckReader checkReader;
    /**
     * Set by onDepositRequired and consumed by the next onCurrentNumberLoaded, which resubmits the
     * borrow with postBorrow(1) only when the deposit type is 1.
     */
    private boolean pendingDeposit = false; // 押金操作完成后是否重新提交借书

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library_management_scansar_code);


        // 初始化Presenter
        readerPresenter = new ReaderPresenter(this);
        // All three presenters must exist before initData, which may call
        // returnPresenter.checkReader straight away; after that, views are bound, data is loaded
        // and listeners are attached in that order, because each step uses what the previous one
        // created.
        borrowPresenter = new BorrowPresenter(this);
        returnPresenter = new ReturnPresenter(this);

        // Clears any order number left in the session so getUserCode cannot fall back to it; a
        // fresh one is requested once the ID card passes the length check.
        UserSession.clear();

        // 控件绑定
        bindViews();
        // 数据初始化
        initData();
        // 绑定监听器
        bindListeners();
    }

    /**
     * Closes the dialog and the scanner keyboard, drops the order number from both the field and
     * the session, then destroys and clears each presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        dismissNoCancelDialog();

        // The scanner field is nulled here, and every later camera call in this class checks it
        // for null first.
        if (scannerView != null) {
            scannerView.closeKeyBroad();
            scannerView = null;
        }
        userCode = null;
        UserSession.clear();

        releasePresenters();
    }

    /**
     * Destroys only the presenters that are still set and clears each field, so a second call does
     * nothing.
     */
    private void releasePresenters(){
        if (readerPresenter != null) {
            readerPresenter.destroy();
            readerPresenter = null;
        }
        if (borrowPresenter != null) {
            borrowPresenter.destroy();
            borrowPresenter = null;
        }
        if (returnPresenter != null) {
            returnPresenter.destroy();
            returnPresenter = null;
        }
    }


    /**
     * Looks up every view; the statistics panel starts hidden and appears only once loadStatistics
     * finds at least one book.
     */
    public void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        scannerView  = (ScannerView) findViewById(R.id.mScannerView);
        nameView = (TextView) findViewById(R.id.mTextViewName);
        bookInfoView = (TextView) findViewById(R.id.mTextViewBookInfo);
        bookCountView = (TextView) findViewById(R.id.mTextViewBooksum);
        penaltyView = (TextView)findViewById(R.id.textViewPenalty);
        postingButton = (Button) findViewById(R.id.buttonPosting);
        numberView = (TextView) findViewById(R.id.textViewNumber);
        priceView = (TextView) findViewById(R.id.textViewPrice);
        scanCodeLayout = (RelativeLayout) findViewById(R.id.mScanCodeLayout);
        statisticsLayout = (RelativeLayout) findViewById(R.id.scans_ba_code_list_layout);

        penaltyView.setVisibility(View.VISIBLE);

        hideStatistics();
    }

    public void initData() {
        initHeader(getString(R.string.borrow_book_management));

        /* ================================ 初始化馆藏单位信息 ================================ */

        library = AppSingleton.getInstance().getLibrary();
        // The library's hall code serves only as the example hint in the barcode field, and an
        // empty code leaves the hint blank; the library object itself is kept for the loan limits
        // used later.
        if (library != null) {
            String hallCode = library.hallCode;
            scannerView.setEditTextHintBarNumberExample(TextUtils.isEmpty(hallCode)? "" : hallCode);
        }

        /* ================================ 初始化身份证信息 ================================*/
        idCardBean = (IdCardBean) getIntent().getSerializableExtra("IDcardBean");
        if (idCardBean != null) {
            String idCard = idCardBean.idCardNumber;
            // An ID number shorter than 18 characters is ignored, leaving the screen with no
            // reader check and no order number; otherwise the name and masked number are shown,
            // the reader is checked and an order number is requested.
            if (!TextUtils.isEmpty(idCard) && idCard.length() >= 18) {
                nameView.setText(new StringBuffer()
                        .append(idCardBean.name)
                        .append(" ")
                        .append(CommonUtils.maskIdCardNumber(idCard))
                );

                returnPresenter.checkReader(idCard);

                initActionBar();
            }
        }

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        // Holds the scanned books, newest first, because onBookChecked inserts each new book at
        // index 0.
        adapter = new StatisticsAdapter2();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Routes the posting and back buttons to onClick and the scanner callbacks to this activity;
     * the adapter check depends on initData having created it.
     */
    public void bindListeners() {
        postingButton.setOnClickListener(this);
        scannerView.setOperationListener(this);
        scannerView.setScannerBarNumberListener(this);

        backButton.setOnClickListener(this);

        if (adapter != null) {
            adapter.setOnItemActionListener(this);
        }
    }

    /* ================================ 回调 ================================ */
    @Override
    public void onNoBarNumber() {
        setDialogText("请获取单号!");
        showNoCancelDialog();
    }

    /**
     * Keeps the checked reader and loads the reader's current loan totals only when its ID card
     * has exactly 18 characters; a null reader or any other length ends in the failure dialog,
     * whose OK closes the screen.
     */
    @Override
    public void onReaderChecked(CheckReader reader) {
        if (reader != null) {
            checkReader = reader;

            String idCard = reader.idCard;
            if (idCard != null && idCard.length() == 18) {
                returnPresenter.loadCurrentNumber(idCard);
            } else {
                onGetUserInfoFailed();
            }
        } else {
            onGetUserInfoFailed();
        }
    }

    @Override
    public void onCurrentNumberLoaded(CurrentNumber number) {
        // Nothing happens unless a reader has been checked, so onReaderChecked must have stored
        // one before these totals arrive.
        if (number != null && checkReader != null) {
            penalty = checkReader.penalty; // 更新欠罚金额
            // Without library settings, the count, the free deposit and the texts keep their
            // previous values, but checkPenalty still runs.
            if (library != null) {
                depositType = library.deposit;  // 更新押金类型
                String platformDeposit = checkReader.platformDeposit;
                String userDeposit = checkReader.userDeposit;

                /* =============================== 图书馆相关  =============================== */
                double dm = PriceFormatter.parseAmount(platformDeposit);
                double dv = PriceFormatter.parseAmount(userDeposit);

                // Under agreement 3 with a non-zero deposit setting, the user's own deposit and
                // the user loan totals apply; every other case uses the platform deposit and
                // platform totals. For example, a platform deposit of 100 with 40 worth of
                // platform loans gives a currentDeposit of 60.
                if (library.agreement == 3) {
                    if (library.deposit == 0) {
                        borrowableCount = remainingBorrowNum(number.totalPlatSum);
                        currentDeposit = dm - PriceFormatter.parseAmount(number.totalPlatPrice);
                    } else {
                        borrowableCount = remainingBorrowNum(number.totalUserSum);
                        currentDeposit = dv - PriceFormatter.parseAmount(number.totalUserPrice);
                    }
                } else {
                    borrowableCount = remainingBorrowNum(number.totalPlatSum);
                    currentDeposit = dm - PriceFormatter.parseAmount(number.totalPlatPrice);
                }

                bookCountView.setText(new StringBuffer().append("可借").append(borrowableCount));
                // Deposit type 0 shows the penalty owed and type 1 the free deposit; any other
                // value leaves the info text unchanged.
                if (depositType == 0) { // 欠罚金
                    String penaltyText = PriceFormatter.formatAmount(penalty);
                    bookInfoView.setText(new StringBuffer().append("欠罚金").append(penaltyText));
                } else if (depositType == 1) {  // 可用押金
                    bookInfoView.setText(new StringBuffer().append("可用押金").append(PriceFormatter.formatAmount(currentDeposit)));

                }
            }

            // Rechecks the penalty against the new free deposit each time the totals load; the
            // return value is ignored here, unlike in borrowBook.
            readerPresenter.checkPenalty(penalty, String.valueOf(currentDeposit));

            // 是否正在操作押金
            if (pendingDeposit) {
                // Cleared before posting, so each onDepositRequired leads to at most one
                // resubmission.
                pendingDeposit = false;
                if (depositType == 1) {
                    readerPresenter.postBorrow(1);
                }
            }
        }
    }

    @Override
    public void onBookChecked(LibraryStatistics statistics) {
        // 只要有回调就继续扫码
        restartCamera();

        if (statistics == null) {
            restartCamera();
        } else {
            // A non-null result reopens input before the deposit test, so a rejected book does not
            // block further scans.
            inputReady = true;
            if (depositType == 0) { // 欠罚金
                if (statistics.deposit == 1) {
                    double price = PriceFormatter.parseAmount(String.valueOf(statistics.price));
                    double currentDeposit_TEMP = PriceFormatter.parseAmount(String.valueOf(currentDeposit));
                    // With deposit type 0, a book marked deposit 1 is rejected and the card popup
                    // is shown when its price exceeds a non-negative free deposit. For example, a
                    // price of 80 against 60 free is rejected, while a negative free deposit skips
                    // the test.
                    if (price > currentDeposit_TEMP && currentDeposit_TEMP >= 0) {
                        showPerfectInfoDialog();
                        restartCamera();
                        return;
                    }
                }
            }

            // Accepted books go to the top of the list, then the totals and the request strings
            // are rebuilt from the whole list.
            adapter.addItem(0, statistics, true);
            loadStatistics();
            scrollToTop();
        }
    }

    /**
     * Opens the borrow dialog in mode 3 with the penalty, only when both an order number and an ID
     * number exist; the camera is released first while the scanner is in show model 1.
     */
    @Override
    public void showDepositPaymentDialog() {
        String userCode  = getUserCode();
        String barNumber = getCurrentBarNumber();

        if (barNumber != null && userCode != null && !TextUtils.isEmpty(userCode)) {
            if (scannerView != null && scannerView.getShowModel() == 1) {
                scannerView.releaseCamera();
            }
            new BorrowDialog(this, scanCodeLayout, 3, barNumber, userCode, penalty, this);
        }
    }

    @Override
    public void onWarning(String message) {
        showMessage(message);
    }

    /**
     * Closes input until the user confirms; OK reopens it and restarts the camera, while Cancel
     * only dismisses the dialog.
     */
    @Override
    public void onBarNumberError() {
        inputReady = false;
        final CustomDialog dialog = new CustomDialog(this,
                R.layout.dialog_layout,
                R.style.DialogTheme, "条码号错误！");
        dialog.setCancelable(false);
        dialog.hasNoCancel(false);
        dialog.show();

        dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
            @Override
            public void onClickOk() {
                inputReady = true;
                restartCamera();
                dialog.dismiss();
            }

            @Override
            public void onClickCancel() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Restarts the camera after each finished scan, but only in show model 1, so scanning goes on.
     */
    @Override
    public void onScanFinished() {
        if (scannerView != null && scannerView.getShowModel() == 1) {
            scannerView.reStartCamera();
        }
    }

    @Override
    public void onGetUserInfoFailed() {
        showFinishDialog("获取用户信息失败！");
    }

    /**
     * Typed input is split at a fixed position: the first four characters are the hall code and
     * the rest is the barcode, so A00112345 becomes hall code A001 and barcode 12345.
     */
    @Override
    public void callbackBarNumberText(String text) {
        // 获取条码号回调: 分馆代码 + 条码号
        String hallCode   = text.substring(0, 4);
        String barNumber = text.substring(4);
        borrowBook(hallCode, barNumber);
    }



    /**
     * Scanned text is used only when it contains a hyphen: the part before the first hyphen is the
     * hall code and the next part is the barcode, so A001-12345 gives A001 and 12345. Text without
     * a hyphen is ignored.
     */
    @Override
    public void callbackShowText(String text) {
        if (text.contains("-")) {
            String[]   array    = text.split("-");
            String hallCode = array[0];
            String barNumber = array[1];
            borrowBook(hallCode, barNumber);
        }
    }


    /* ======================= 普通方法框 ======================= */
    public void showPerfectInfoDialog() {
        // Opens the card popup over the scan layout; onBookChecked uses it when a deposit book
        // costs more than the free deposit.
        new CardPopupWindow(this, scanCodeLayout);
    }


    /**
     * Offers a retry after the order number request fails: OK requests a new number only if none
     * is stored yet, and Cancel leaves the screen.
     */
    private void showRetryDialog(String message) {
        final CustomDialog dialog = new CustomDialog(this,
                R.layout.dialog_layout,
                R.style.DialogTheme, message);
        dialog.hasNoCancel(true);
        dialog.setCancelable(false);
        dialog.setButtonTextConfirmOrYes(false);
        dialog.show();

        dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
            @Override
            public void onClickOk() {
                if (userCode == null || TextUtils.isEmpty(userCode)) {
                    borrowPresenter.requestUserCode(0, null);
                }
                dialog.dismiss();
            }

            @Override
            public void onClickCancel() {
                dialog.dismiss();
                finish();
            }
        });
    }

    /* ======================= 基础方法框 ======================= */
    @Override
    public void showFinishDialog(String message) {
        // Blocking dialog whose OK closes the activity; Cancel only dismisses it.
        final CustomDialog dialog = new CustomDialog(this,
                R.layout.dialog_layout,
                R.style.DialogTheme, message);
        dialog.hasNoCancel(false);
        dialog.setCancelable(false);

        dialog.show();

        dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
            @Override
            public void onClickOk() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onClickCancel() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onRefresh() {
        dismissProgressDelayed();
    }

    /* ================================ 实体回调 ================================ */
    @Override
    public void onItemRemoved(int position) {
        // Removing a book reopens input and rebuilds the totals and request strings, so the borrow
        // limit check counts one book fewer.
        inputReady = true;
        adapter.removeItem(position);
        loadStatistics();
    }

    /* ================================= 逻辑方法 ================================= */
    @Override
    public void onUserStateResult(String message, int state) {
        // State 0 opens LibraryManagementPerfectInformationActivity with request code 100 when
        // both the name and the number are known, and the answer returns through onActivityResult.
        // State 1 ends the screen with the activation message, and other states are ignored.
        switch (state) {
            case 0:
                if (idCardBean != null) {
                    String idCardName = idCardBean.name;
                    String idCardNumber = idCardBean.idCardNumber;

                    if (idCardName != null && idCardNumber != null) {
                        Intent intent = new Intent(this, LibraryManagementPerfectInformationActivity.class);
                        intent.putExtra("IDcardName", idCardName);
                        intent.putExtra("IDcardNumber", idCardNumber);
                        intent.putExtra("registerType", state);
                        startActivityForResult(intent, 100);
                    }
                }

                break;
            case 1:
                showFinishDialog(getString(R.string.must_be_activate_user));
                break;
        }
    }

    @Override
    public void onUserCodeReceived(String userCode, ErrorCallback callback) {
        // Stores the new order number both here and in UserSession, which getUserCode reads when
        // the field is empty; the callback argument is not used.
        this.userCode = userCode;
        UserSession.saveUserCode(userCode);
    }

    @Override
    public void onDepositRequired(CheckReader reader) {
        // Reloads the reader, reopens scanning and marks a pending deposit, so the next loan
        // totals trigger a resubmitted borrow when the deposit type is 1.
        if (reader != null) {
            onReaderChecked(reader);
            inputReady = true;
            restartCamera();
            pendingDeposit = true;
        }
    }

    @Override
    public void onGetBarNumberFailed(String message) {
        // The server message is replaced by a fixed retry prompt.
        showRetryDialog("获取单号失败,是否重新请求？");
    }

    @Override
    public void showNetworkError() {
        showMessage(getString(R.string.network_fault));
    }

    @Override
    public void onToastMessage(String message) {
        showToast(message);
    }

    @Override
    public void onOptionalMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            showMessage(message);
        }
    }

    @Override
    public void showDuplicateBooks(List<LibraryStatistics> duplicateBooks) {
        // Lists the hall code, barcode and title of each book reported as already borrowed,
        // showing empty fields as blanks; an empty list falls back to the barcode error text.
        if (duplicateBooks.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("下列书籍已被借阅，请删除：\n");

            for (LibraryStatistics bean : duplicateBooks) {
                String  hallCode = bean.belongLibraryHallCode;
                String barNumber = bean.barNumber;
                String properTitle = bean.properTitle;
                buffer.append(TextUtils.isEmpty(hallCode) ? "" : hallCode).append(" ");
                buffer.append(TextUtils.isEmpty(barNumber) ? "" : barNumber).append("\n");
                buffer.append(TextUtils.isEmpty(properTitle) ? "" : properTitle);
            }
            showMessage(buffer.toString());
        } else {
            showMessage("条码号错误！");
        }
    }

    /**
     * Follows the same flow as onBarNumberError; the barcode argument is not shown to the user.
     */
    @Override
    public void onBarNumberInvalid(String barNumber) {
        inputReady = false;
        final CustomDialog dialog = new CustomDialog(this,
                R.layout.dialog_layout,
                R.style.DialogTheme, "条码号错误！");
        dialog.setCancelable(false);
        dialog.hasNoCancel(false);
        dialog.show();

        dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
            @Override
            public void onClickOk() {
                inputReady = true;
                restartCamera();
                dialog.dismiss();
            }

            @Override
            public void onClickCancel() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDepositDeducted(CheckReader reader) {
        // Checks the reader again after the deposit covers the penalty, so the penalty and the
        // free deposit are reloaded; the same reload follows a paid penalty below.
        if (reader != null) {
            onReaderChecked(reader);
            showMessage("押金扣罚金成功！");
        }
    }

    @Override
    public void onDepositPaid(CheckReader reader) {
        if (reader != null) {
            onReaderChecked(reader);
            showMessage("缴罚金成功！");
        }
    }

    @Override
    public void onNotice(String message) {
        showMessage(message);
    }

    @Override
    public void onDialogShown() {
        // When a progress dialog exists, it is made non-cancelable before it is shown.
        if (progressDialog != null) {
            progressDialog.setCancelable(false);
        }
        showProgress();
    }

    @Override
    public void onBorrowSuccess() {
        // Resets first by reloading the loan totals and emptying the list, then asks whether to
        // keep borrowing; OK stays on the screen and Cancel closes it.
        resetBorrowState();

        final CustomDialog dialog = new CustomDialog(this,
                R.layout.dialog_layout,
                R.style.DialogTheme, "");
        dialog.setCancelable(false);
        dialog.hasNoCancel(true);
        dialog.setButtonTextConfirmOrYes(false);
        dialog.setText(Html.fromHtml("借书成功！<br><span style='font-size:12px;'>是否继续借书？</font>"));
        dialog.show();

        dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
            @Override
            public void onClickOk() {
                dialog.dismiss();
            }

            @Override
            public void onClickCancel() {
                dialog.dismiss();
                finish();
            }
        });
    }

    /* ================================= 其他方法 ================================= */
    @Override
    public String getQueueHallCodes() {
        // Returns the comma-joined hall codes without the trailing comma, or an empty string
        // before any book has been cached; for example, A001,B002, becomes A001,B002.
        String ret = "";
        if (hallCodes != null) {
            ret = hallCodes.substring(0, hallCodes.length() - 1);
        }
        return ret;
    }

    @Override
    public String getBarIds() {
        // Trims the book ids the same way as the hall codes.
        String ret = "";
        if (barIds != null) {
            ret = barIds.substring(0, barIds.length() - 1);
        }

        return ret;
    }

    @Override
    public String getPrices() {
        // Each price entry is the price plus the attached price, as cacheStatistics builds it.
        String ret = "";
        if (prices != null) {
            ret = prices.substring(0, prices.length() - 1);
        }

        return ret;
    }

    @Override
    public String getBarNumbers() {
        String ret = "";
        if (barNumbers != null) {
            ret = barNumbers.substring(0, barNumbers.length() - 1);
        }

        return ret;
    }

    @Override
    public String getUserCode() {
        // Prefers the field, falls back to the session copy and trims the result; it returns null
        // only when the session also returns null.
        if (userCode == null || TextUtils.isEmpty(userCode)) {
            userCode = UserSession.getUserCode();
        }
        return userCode != null ? userCode.trim() : null;
    }

    @Override
    public String getCurrentBarNumber() {
        // Returns the reader's ID card number, or null when there is no ID card; every borrow
        // dialog opener requires it.
        return idCardBean != null ? idCardBean.idCardNumber : null;
    }

    /**
     * Free deposit as plain String.valueOf text, for example 60.0.
     */
    @Override
    public String getDepositText() {
        return String.valueOf(currentDeposit);
    }

    @Override
    public String getTotalDeposit() {
        return String.valueOf(totalDeposit);
    }

    @Override
    public String getDepositTypes() {
        String ret = "";
        if (deposits != null) {
            ret = deposits.substring(0, deposits.length() - 1);
        }
        return ret;
    }

    @Override
    public String getPenalty(){
        return penalty;
    }


    @Override
    public int getBorrowableCount() {
        return borrowableCount;
    }

    @Override
    public int getBorrowCount() {
        // Counts the books currently listed; borrowBook compares this count plus one against
        // getBorrowableCount.
        return adapter != null ? adapter.getData().size() : 0;
    }

    /**
     * Requests an order number only when none is held; initData calls it once the ID card passes
     * the length check.
     */
    @Override
    public void initActionBar() {
        // 没有单号时请求单号
        if (userCode == null || TextUtils.isEmpty(userCode)) {
            borrowPresenter.requestUserCode(0, null);
        }
    }

    @Override
    public void initProgressDialog() {
        // Opens the borrow dialog in mode 1 without a penalty, under the same order number and ID
        // checks as the other openers.
        String userCode  = getUserCode();
        String barNumber = getCurrentBarNumber();

        if (barNumber != null && userCode != null && !TextUtils.isEmpty(userCode)) {
            if (scannerView != null && scannerView.getShowModel() == 1) {
                scannerView.releaseCamera();
            }

            new BorrowDialog(this, scanCodeLayout, 1, barNumber, userCode, null,this);
        }
    }

    @Override
    public void initBorrowDialog() {
        // Opens the borrow dialog with the current deposit type as its mode, together with the
        // penalty.
        String userCode  = getUserCode();
        String barNumber = getCurrentBarNumber();

        if (barNumber != null && userCode != null && !TextUtils.isEmpty(userCode)) {
            if (scannerView != null && scannerView.getShowModel() == 1) {
                scannerView.releaseCamera();
            }
            new BorrowDialog(this, scanCodeLayout, depositType, barNumber, userCode, penalty, this);
        }
    }

    @Override
    public void initNoCancelDialog() {
        // Opens the borrow dialog in mode 0 with the penalty.
        String userCode  = getUserCode();
        String barNumber = getCurrentBarNumber();

        if (barNumber != null && userCode != null && !TextUtils.isEmpty(userCode)) {
            if (scannerView != null && scannerView.getShowModel() == 1) {
                scannerView.releaseCamera();
            }

            new BorrowDialog(this, scanCodeLayout, 0, barNumber, userCode, penalty,this);
        }
    }

    /**
     * 重置借书状态
     */
    private void resetBorrowState() {
        // Reloading the loan totals refreshes the borrowable count and the free deposit after a
        // successful borrow, while the list and the totals are cleared at once.
        returnPresenter.loadCurrentNumber(getCurrentBarNumber());

        adapter.clear();
        showTotals(0, 0, 0);
        hideStatistics();
    }

    /**
     * 剩余可借数量
     */
    private int remainingBorrowNum(String num) {
        // Empty or non-numeric counts are treated as 0. With a library limit of 5, 3 books out
        // leave 2, and 7 out give 0 rather than -2; without library settings the result is 0.
        if (num == null || TextUtils.isEmpty(num)) {
            num = "0";
        }

        if (library != null) {
            if (!CommonUtils.isNumeric(num)) {
                num = "0";
            }
            int temp = library.borrowNum - Integer.parseInt(num);
            return temp >= 0 ? temp : 0;
        }

        return 0;
    }

    /**
     * 提示
     */
    private void showMessage(String message) {
        // Empty messages are dropped. The single dialog keeps the listener from its first
        // creation: its OK reopens input and restarts the camera, and Cancel does nothing.
        if (message == null || TextUtils.isEmpty(message)) {
            return;
        }

        if (dialog == null) {
            dialog = new CustomDialog(this,
                    R.layout.dialog_layout,
                    R.style.DialogTheme, message);
            dialog.setCancelable(false);
            dialog.hasNoCancel(false);
            dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
                @Override
                public void onClickOk() {
                    inputReady = true;
                    restartCamera();
                    dialog.dismiss();
                }

                @Override
                public void onClickCancel() {
                }
            });
        }
        dialog.setText(message);
        dialog.show();
    }

    private void restartCamera() {
        // Restarts the camera only in show model 1 and leaves other models alone.
        if (scannerView!=null && scannerView.getShowModel()==1){
            scannerView.reStartCamera();
        }
    }

    /**
     * 借书操作
     */
    private void borrowBook(String hallCode, String barNumber) {
        // Checks run in this order: duplicate in the list, penalty check, borrow limit, numeric
        // barcode. Only a scan that passes all four reaches checkBook, whose answer comes back
        // through onBookChecked.
        if (!inputReady) {
            restartCamera();
            return;
        }

        inputReady = false;
        // After a duplicate, input stays closed until the OK of the message dialog is pressed.
        if (isDuplicateBarNumber(hallCode, barNumber)) {
            showMessage("重复录入！");
        } else if(readerPresenter.checkPenalty(penalty, String.valueOf(currentDeposit))){
            inputReady = true;
            restartCamera();
            return;
        } else {
            // With 2 books allowed and 2 already listed, 3 > 2, so the limit message is shown;
            // here input reopens at once.
            if ((getBorrowCount() + 1) > getBorrowableCount()) {
                showMessage("超过借书数量！");
                inputReady = true;
            } else {
                // A non-numeric barcode is dropped without a message.
                if (!CommonUtils.isNumeric(barNumber)) {
                    inputReady = true;
                    restartCamera();
                    return;
                } else {
                    readerPresenter.checkBook(hallCode, barNumber);
                }
            }
        }
    }

    /**
     * 加载当前请求数据
     */
    private void loadStatistics() {
        // Rebuilds the request strings, then totals the list. The amount sums price plus attached
        // price over all books, and the tied-up deposit sums both only for books with deposit 1;
        // for books of 20+5 with deposit 1 and 10+0 with deposit 0, the amount is 35 and the
        // deposit 25.
        List<LibraryStatistics> list = adapter.getData();

        // A failure while joining the strings shows a message, but the totals are still computed.
        try {
            cacheStatistics(list);
        } catch (Exception e) {
            showMessage("参数初始化错误！");
        }

        int size = list.size();
        if (size > 0) {
            double z = 0;
            double m = 0;
            double v = 0;

            for (LibraryStatistics bean : list) {
                double p = bean.price;
                m += p;                     // 计算总金额
                z += bean.attachPrice;

                int type = bean.deposit;
                if (type == 1) {
                    v += p;
                    v += bean.attachPrice;
                }
            }

            m += z;
            showTotals(size, m, v);
            showStatistics();
        } else {
            showTotals(0, 0, 0);
            hideStatistics();
        }
    }

    /**
     * 显示数量、金额和占押金
     */
    private void showTotals(int number, double price, double deposit) {
        // Besides setting the three labels, stores the deposit figure in totalDeposit for
        // getTotalDeposit.
        totalDeposit = deposit;
        numberView.setText(new StringBuffer().append("数量 ").append(number));
        priceView.setText(new StringBuffer().append("金额 ").append(PriceFormatter.formatAmount(price)));
        penaltyView.setText(new StringBuffer().append("占押金").append(PriceFormatter.formatAmount(deposit)));
    }

    private void showStatistics() {
        statisticsLayout.setVisibility(View.VISIBLE);
    }

    private void hideStatistics() {
        statisticsLayout.setVisibility(View.GONE);
    }

    private void scrollToTop() {
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    /**
     * 判断是否重复
     */
    private boolean isDuplicateBarNumber(String hallCode, String barNumber) {
        // Matches only when both the hall code and the barcode equal those of a listed entry;
        // entries missing either field never match.
        boolean flag = false;
        int size = adapter.getData().size();
        if (adapter != null && adapter.getData().size() == 0) {
            return flag;
        } else {
            List<LibraryStatistics> datas = adapter.getData();
            if (datas.size() == 0) {
                return flag;
            }

            for (int i = 0; i < size; i++) {
                String bookHallCode = datas.get(i).belongLibraryHallCode;
                String bookBarNumber = datas.get(i).barNumber;
                if (bookHallCode != null && bookBarNumber != null
                        && hallCode.equals(bookHallCode)
                        && barNumber.equals(bookBarNumber)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * 缓存借阅书籍信息
     */
    private void cacheStatistics(List<LibraryStatistics> datas) {
        // Builds five parallel comma-terminated strings in list order, so the n-th entries of ids,
        // prices, barcodes, hall codes and deposit types describe the same book. For example, two
        // books with ids 11 and 12 give 11,12, which getBarIds returns as 11,12.
        if (datas.size() > 0) {
            StringBuffer barIds1   = new StringBuffer();
            StringBuffer prices1 = new StringBuffer();
            StringBuffer barNums = new StringBuffer();
            StringBuffer hallCodes1 = new StringBuffer();
            StringBuffer depos = new StringBuffer();

            for (LibraryStatistics bean : datas) {
                barIds1.append(bean.id).append(",");
                prices1.append(bean.price + bean.attachPrice).append(",");
                barNums.append(bean.barNumber).append(",");
                hallCodes1.append(bean.belongLibraryHallCode).append(",");
                depos.append(bean.deposit).append(",");
            }

            barIds = barIds1.toString();
            prices = prices1.toString();
            barNumbers  = barNums.toString();
            hallCodes = hallCodes1.toString();
            deposits = depos.toString();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts to result code 100 whatever the request code was: a success extra checks the
        // reader again with the completed data, and anything else closes the screen.
        if (resultCode == 100) {
            if (data.getBooleanExtra("success", false)) {
                String idCard = getCurrentBarNumber();
                if (idCard != null) {
                    returnPresenter.checkReader(idCard);
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that come too close together are ignored; otherwise the keyboard is hidden before
        // the button is handled.
        if (!CommonUtils.isFastDoubleClick()) {
            KeyboardUtils.hideKeyboard(this);
            if (v == postingButton) {
                // Deposit type 1 posts with 1, while type 0 and any other value post with 0.
                if (depositType == 1) {
                    readerPresenter.postBorrow(1);
                } else {
                    readerPresenter.postBorrow(0);
                }
            } else if (v == backButton) {
                // Back closes the scanner keyboard before finishing.
                if (scannerView != null){
                    scannerView.closeKeyBroad();
                }
                finish();
            }
        }
    }

}
