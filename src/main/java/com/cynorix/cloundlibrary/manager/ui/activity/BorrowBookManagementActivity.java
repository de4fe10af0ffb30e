/*
 * Borrowing screen for one reader, whose id arrives as the "readerId" extra. Barcodes are typed,
 * or returned in a batch by BorrowBookScanActivity, and each is checked with the server through
 * getBorrowBook before it joins mBooks. mBooks is the same list the adapter shows, so every change
 * to it is followed by notifyDataSetChanged and showTotals. Submitting sends the ids of all listed
 * books at once. On success the list empties and the reader's summary reloads. On refusal the list
 * stays and the refused books are named in a dialog. Every network call runs on the io scheduler
 * and reports back on the main thread.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.bean.BookInfoBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.BorrowBookVo;
import com.cynorix.cloundlibrary.manager.ui.adapter.ReturnBookListAdapter;
import com.cynorix.cloundlibrary.manager.util.KeyboardUtils;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;
import com.cynorix.cloundlibrary.manager.util.ToastUtils;
import com.cynorix.cloundlibrary.manager.widget.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 借书管理: typed or scanned barcodes build the reader's list, 提交 borrows them all; books the
 * server refuses are named and stay in the list.
 */
public class BorrowBookManagementActivity extends BaseActivity {
    /**
     * Request code used to launch the scan screen; onActivityResult only reads results carrying
     * this code.
     */
    private static final int REQUEST_SCAN = 1;

    @BindView(R.id.borrow_book_title)
    TitleBarView mBorrowBookTitle;
    @BindView(R.id.reader_name_number_tv)
    TextView mReaderNameTv;
    @BindView(R.id.borrowable_sum_tv)
    TextView mBorrowableSumTv;
    @BindView(R.id.usable_deposit_tv)
    TextView mUsableDepositTv;
    @BindView(R.id.edit_code_et)
    EditText mEditCodeEt;
    @BindView(R.id.borrow_book_list_rv)
    RecyclerView mBorrowBookListRv;
    @BindView(R.id.book_sum_tv)
    TextView mBookSumTv;
    @BindView(R.id.book_price_tv)
    TextView mBookPriceTv;
    @BindView(R.id.book_penalty_tv)
    TextView mBookPenaltyTv;
    @BindView(R.id.borrow_book_list_rl)
    RelativeLayout mBorrowBookListRl;
    @BindView(R.id.borrow_book_root_rl)
    RelativeLayout mBorrowBookRootRl;

    /**
     * The adapter receives this very list instance, so it must be mutated in place and never
     * reassigned.
     */
    private final List<BookInfoBean> mBooks = new ArrayList<>();
    private ReturnBookListAdapter mAdapter;
    private String mReaderId;
    /**
     * Holds only the latest request, because each new call overwrites it; onDestroy unsubscribes
     * whatever it holds at that time.
     */
    private Subscription mSubscription;

    /**
     * The reader id travels as the "readerId" extra; initView reads it back and every server call
     * here depends on it.
     */
    public static void start(Context context, String readerId) {
        context.startActivity(new Intent(context, BorrowBookManagementActivity.class).putExtra("readerId", readerId));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_borrow_book_management;
    }

    @Override
    public void initToolbar() {
        // This screen has its own title bar instead of common_toolbar.
    }

    @Override
    public void initView() {
        mBorrowBookTitle.setTitle("借书管理");
        mBorrowBookTitle.setLeftBtnIcon(R.mipmap.ic_arrow_left);
        // Must be read before initData runs loadReader and before any addBook call, since both
        // pass mReaderId to the server.
        mReaderId = getIntent().getStringExtra("readerId");
        mAdapter = new ReturnBookListAdapter(this, mBooks);
        mBorrowBookListRv.setLayoutManager(new LinearLayoutManager(this));
        mBorrowBookListRv.setAdapter(mAdapter);
        // With the list empty, this first call hides the totals panel and shows zero counts.
        showTotals();
    }

    @Override
    public void initData() {
        // Fires for the soft keyboard's action key and for a hardware Enter. The key-down event
        // sends the code, so the key-up is swallowed to avoid a second lookup of the same barcode.
        mEditCodeEt.setOnEditorActionListener((v, actionId, event) -> {
            // A hardware Enter also reports its key-up here; the key-down already sent the code.
            if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
            KeyboardUtils.hideKeyboard(mEditCodeEt);
            addBook(mEditCodeEt.getText().toString().trim());
            return true;
        });
        loadReader();
    }

    private void loadReader() {
        // showReader fills the three reader views and returns its subscription. It is called again
        // after a successful borrow to refresh the counts.
        mSubscription = ChargeLibDepositActivity.showReader(this, mReaderId, mReaderNameTv, mBorrowableSumTv, mUsableDepositTv);
    }

    @OnClick({R.id.scan_code_btn, R.id.post_btn, R.id.titlebar_left_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scan_code_btn:
                // The reader id goes along so the scan screen can run the same per-reader check.
                startActivityForResult(new Intent(this, BorrowBookScanActivity.class).putExtra("readerId", mReaderId), REQUEST_SCAN);
                break;
            case R.id.post_btn:
                borrow();
                break;
            case R.id.titlebar_left_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
            // Each returned code goes through the server check again, one request per code, so an
            // empty batch adds nothing.
            for (String barNumber : data.getStringArrayListExtra("barNumbers")) {
                addBook(barNumber);
            }
        }
    }

    private void addBook(String barNumber) {
        // A null or blank code only shows a toast; no request is sent.
        if (barNumber == null || barNumber.isEmpty()) {
            ToastUtils.showToast("请输入条码号");
            return;
        }
        showLoadingDialog(getString(R.string.loading));
        mSubscription = DataManager.getInstance().getBorrowBook(barNumber, mReaderId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(book -> {
                    dismissLoadingDialog();
                    mEditCodeEt.setText("");
                    // The duplicate test uses BookInfoBean's equals. The input is still cleared,
                    // so the same code can be retried.
                    if (mBooks.contains(book)) {
                        ToastUtils.showToast("该书已在列表中");
                        return;
                    }
                    // New books go to the top, so the latest scan is the first row.
                    mBooks.add(0, book);
                    mAdapter.notifyDataSetChanged();
                    showTotals();
                }, this::onFailed);
    }

    private void borrow() {
        if (mBooks.isEmpty()) {
            ToastUtils.showToast("请先添加图书");
            return;
        }
        // Ids are collected in list order, newest first, and all of them are sent in a single
        // request.
        List<Long> ids = new ArrayList<>();
        for (BookInfoBean book : mBooks) {
            ids.add(book.mId);
        }
        showLoadingDialog(getString(R.string.loading));
        mSubscription = DataManager.getInstance().borrowBooks(mReaderId, ids)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBorrowed, this::onFailed);
    }

    private void onBorrowed(BorrowBookVo vo) {
        dismissLoadingDialog();
        // Only status 200 counts as success; any other status leaves mBooks untouched so the user
        // can remove or retry books.
        if (vo.status == 200) {
            mBooks.clear();
            mAdapter.notifyDataSetChanged();
            showTotals();
            showCustomDialog("借书成功");
            loadReader();
            return;
        }
        StringBuilder refused = new StringBuilder();
        if (vo.data != null && vo.data.errorData != null && vo.data.errorData.libraryBooks != null) {
            for (BorrowBookVo.LibraryBook refusedBook : vo.data.errorData.libraryBooks) {
                for (BookInfoBean book : mBooks) {
                    // Refused entries are matched to listed books by id. For example, if the
                    // server refuses id 17 and the list holds a book with id 17, that book's
                    // barcode and title are appended on a new line.
                    if (book.mId == refusedBook.libraryBookId.longValue()) {
                        refused.append("\n").append(book.mBarNumber).append(" ").append(book.mProperTitle);
                    }
                }
            }
        }
        // Falls back to a generic failure text when the server gives no message.
        String message = vo.data == null || vo.data.message == null ? "借书失败" : vo.data.message;
        // The colon and the list of refused books are added only when at least one refused id
        // matched a listed book.
        showCustomDialog(refused.length() == 0 ? message : message + "：" + refused);
    }

    private void onFailed(Throwable e) {
        dismissLoadingDialog();
        // ChargeLibDepositActivity.message turns the throwable into the text shown; it is reused
        // for both lookup and borrow failures.
        showCustomDialog(ChargeLibDepositActivity.message(this, e));
    }

    /**
     * Sums price and penalty across the whole list each time. For example, books priced 12.5 and
     * 30 with penalties 0 and 1.5 show a count of 2, a price of 42.5 and a penalty of 1.5, each
     * formatted by PriceFormatter.
     */
    private void showTotals() {
        double price = 0;
        double penalty = 0;
        for (BookInfoBean book : mBooks) {
            price += book.mPrice;
            penalty += book.mPenalty;
        }
        // The totals panel is hidden when the list is empty and shown otherwise.
        mBorrowBookListRl.setVisibility(mBooks.isEmpty() ? View.GONE : View.VISIBLE);
        mBookSumTv.setText(getString(R.string.total_sum, String.valueOf(mBooks.size())));
        mBookPriceTv.setText(getString(R.string.total_price_two, PriceFormatter.formatPrice(price)));
        mBookPenaltyTv.setText("滞纳金：" + PriceFormatter.formatPrice(penalty));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps a late response from touching views after the activity is gone.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
