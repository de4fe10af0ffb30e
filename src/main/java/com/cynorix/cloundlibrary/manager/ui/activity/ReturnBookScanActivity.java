/*
 * Collects the barcodes of returned books from the camera, without repeats, and shows the count
 * and the last code as each one arrives. When a "readerId" extra is present, it also fills the
 * reader panel through ChargeLibDepositActivity.showReader. The camera opens in onResume and is
 * released in onPause, so it is held only while the screen is in front. The reader lookup's
 * subscription stays in mSubscription until onDestroy cancels it. The return-list button hands the
 * collected codes back as the activity result.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.util.BookScanHelper;
import com.cynorix.cloundlibrary.manager.widget.TitleBarView;
import com.cynorix.cloundlibrary.manager.widget.camera.ScanWrapper;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Subscription;

/**
 * Scans the books being returned; 返回清单 hands the codes back to the returning list under
 * "barNumbers", which returns them.
 */
public class ReturnBookScanActivity extends BaseActivity {

    @BindView(R.id.return_book_scan_title)
    TitleBarView mReturnBookScanTitle;
    @BindView(R.id.reader_name_number_tv)
    TextView mReaderNameNumberTv;
    @BindView(R.id.borrowable_sum_tv)
    TextView mBorrowableSumTv;
    @BindView(R.id.usable_deposit_tv)
    TextView mUsableDepositTv;
    @BindView(R.id.return_book_scan_wrapper)
    ScanWrapper mReturnBookScanWrapper;
    @BindView(R.id.scan_book_status)
    TextView mScanBookStatus;
    @BindView(R.id.scan_book_number)
    TextView mScanBookNumber;
    @BindView(R.id.scan_book_price)
    TextView mScanBookPrice;
    @BindView(R.id.scan_book_deposit)
    TextView mScanBookDeposit;

    /**
     * Codes in scan order, each held once; this list is what the return-list button puts into the
     * result under "barNumbers".
     */
    private final ArrayList<String> mBarNumbers = new ArrayList<>();
    private BookScanHelper mScanHelper;
    private String mReaderId;
    private Subscription mSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_return_book_scan;
    }

    @Override
    public void initToolbar() {
        // This screen has its own title bar instead of common_toolbar.
    }

    @Override
    public void initView() {
        mReturnBookScanTitle.setTitle("扫码还书");
        mReturnBookScanTitle.setLeftBtnIcon(R.mipmap.ic_arrow_left);
        mReaderId = getIntent().getStringExtra("readerId");
        mScanHelper = new BookScanHelper();
        mReturnBookScanWrapper.setScanCallback(this::onScanned);
    }

    @Override
    public void initData() {
        if (mReaderId == null) {
            return;
        }
        // The subscription is kept so onDestroy can cancel the lookup if the screen closes before
        // it ends.
        mSubscription = ChargeLibDepositActivity.showReader(this, mReaderId, mReaderNameNumberTv, mBorrowableSumTv, mUsableDepositTv);
    }

    void onScanned(String code) {
        mScanHelper.playBeep(this);
        // A repeated code still beeps and is shown, but it is counted once; scanning A, B, then A
        // again shows a count of 2.
        if (!mBarNumbers.contains(code)) {
            mBarNumbers.add(code);
        }
        mScanBookNumber.setText(code);
        mScanBookStatus.setText("已扫" + mBarNumbers.size() + "册");
    }

    @OnClick({R.id.light_btn, R.id.return_list_btn, R.id.titlebar_left_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.light_btn:
                mReturnBookScanWrapper.turnLight();
                break;
            case R.id.return_list_btn:
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("barNumbers", mBarNumbers));
                finish();
                break;
            // The back arrow sets no result, so the caller gets the default cancelled result and
            // the scanned codes are dropped.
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
        mReturnBookScanWrapper.openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mReturnBookScanWrapper.releaseCamera();
    }

    @Override
    protected void onDestroy() {
        // The subscription is null when initData returned early because no reader id was passed.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
