/*
 * Camera scanning step of borrowing for the reader given as "readerId". Each decoded code pauses
 * the preview and triggers a beep. The code is then checked through getBorrowBook, and the outcome
 * is shown before the preview restarts. Only codes that pass the check are collected. The return
 * button sends those codes back as the "barNumbers" string list with RESULT_OK. The back button
 * finishes without setting a result, so the caller gets nothing.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.util.BookScanHelper;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;
import com.cynorix.cloundlibrary.manager.widget.TitleBarView;
import com.cynorix.cloundlibrary.manager.widget.camera.ScanWrapper;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Scans the books a reader borrows: each code is looked up and shown; 返回清单 hands the codes of
 * the books found back to the borrowing list under "barNumbers".
 */
public class BorrowBookScanActivity extends BaseActivity {

    @BindView(R.id.borrow_book_scan_title)
    TitleBarView mBorrowBookScanTitle;
    @BindView(R.id.reader_name_number_tv)
    TextView mReaderNameNumberTv;
    @BindView(R.id.borrowable_sum_tv)
    TextView mBorrowableSumTv;
    @BindView(R.id.usable_deposit_tv)
    TextView mUsableDepositTv;
    @BindView(R.id.borrow_book_scan_wrapper)
    ScanWrapper mScanWrapper;
    @BindView(R.id.scan_book_status)
    TextView mBorrowBookStatus;
    @BindView(R.id.scan_book_number)
    TextView mBorrowBookNumber;
    @BindView(R.id.scan_book_price)
    TextView mBorrowBookPrice;
    @BindView(R.id.scan_book_deposit)
    TextView mBorrowBookDeposit;

    /**
     * An ArrayList because putStringArrayListExtra requires one. It holds each accepted code once,
     * in scan order.
     */
    private final ArrayList<String> mBarNumbers = new ArrayList<>();
    private BookScanHelper mScanHelper;
    private String mReaderId;
    private Subscription mSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_borrow_book_scan;
    }

    @Override
    public void initToolbar() {
        // This screen has its own title bar instead of common_toolbar.
    }

    @Override
    public void initView() {
        mBorrowBookScanTitle.setTitle("扫码借书");
        mBorrowBookScanTitle.setLeftBtnIcon(R.mipmap.ic_arrow_left);
        mReaderId = getIntent().getStringExtra("readerId");
        mScanHelper = new BookScanHelper();
        // Decoded codes arrive at onScanned.
        mScanWrapper.setScanCallback(this::onScanned);
    }

    @Override
    public void initData() {
        // Fills the reader header the same way the borrowing list does.
        mSubscription = ChargeLibDepositActivity.showReader(this, mReaderId, mReaderNameNumberTv, mBorrowableSumTv, mUsableDepositTv);
    }

    void onScanned(String code) {
        // Pausing ensures that only one code is being looked up at a time. Both result branches
        // below restart the preview, so scanning resumes whether the check passes or fails.
        mScanWrapper.pausePreviewScan();
        mScanHelper.playBeep(this);
        mBorrowBookNumber.setText(code);
        mSubscription = DataManager.getInstance().getBorrowBook(code, mReaderId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(book -> {
                    // Rescanning an accepted code shows the book again without raising the count.
                    // For example, scanning A, B, then A again shows 2 scanned.
                    if (!mBarNumbers.contains(code)) {
                        mBarNumbers.add(code);
                    }
                    // The count shown is the size of the collected list, not the number of scans.
                    mBorrowBookStatus.setText(book.mProperTitle + "：可借（已扫" + mBarNumbers.size() + "册）");
                    mBorrowBookPrice.setText(PriceFormatter.formatPrice(book.mPrice));
                    // A mDeposit value of 1 marks a deposit book; any other value clears the
                    // label.
                    mBorrowBookDeposit.setText(book.mDeposit == 1 ? "押金书" : "");
                    mScanWrapper.startPreviewScan();
                }, e -> {
                    // Server-side refusals carry their own message; any other failure shows the
                    // generic network text. A refused code is not collected.
                    mBorrowBookStatus.setText(e instanceof ApiException ? ((ApiException) e).getErrorMessage() : getString(R.string.network_fault));
                    mBorrowBookPrice.setText("");
                    mBorrowBookDeposit.setText("");
                    mScanWrapper.startPreviewScan();
                });
    }

    @OnClick({R.id.light_btn, R.id.return_list_btn, R.id.titlebar_left_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.light_btn:
                mScanWrapper.turnLight();
                break;
            case R.id.return_list_btn:
                // Returns every accepted code. The borrowing screen looks each one up again before
                // listing it.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("barNumbers", mBarNumbers));
                finish();
                break;
            case R.id.titlebar_left_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is opened on resume and released on pause, so it is held only while the
        // screen is in front.
        mScanWrapper.openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mScanWrapper.releaseCamera();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending lookup so its callback cannot update views or restart the preview
        // after destroy.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
