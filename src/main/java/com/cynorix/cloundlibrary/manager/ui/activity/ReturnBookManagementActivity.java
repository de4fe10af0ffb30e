/*
 * Returns books one barcode at a time, taken from the text field or from a list sent back by
 * ReturnBookScanActivity, and keeps a running list of the returned books with their prices and
 * penalties. Each successful return puts the book at the top of mBooks and recomputes the totals.
 * It also reloads the header for the reader named in the response, whose id then feeds the scan,
 * lost-book and penalty screens. The bottom button reads 处理滞纳金 while any listed penalty is
 * unhandled, and otherwise closes the screen.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.bean.BookInfoBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ReturnBookVo;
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
 * 还书管理: each typed or scanned barcode is returned at once and listed with its penalty; the
 * reader of the returned books heads the screen.
 */
public class ReturnBookManagementActivity extends BaseActivity {
    /**
     * Request code for ReturnBookScanActivity; its result carries the scanned barcodes under
     * "barNumbers".
     */
    private static final int REQUEST_SCAN = 1;

    @BindView(R.id.return_book_title)
    TitleBarView mReturnBookTitle;
    @BindView(R.id.reader_name_number_tv)
    TextView mReaderNameNumberTv;
    @BindView(R.id.borrowable_sum_tv)
    TextView mBorrowableSumTv;
    @BindView(R.id.usable_deposit_tv)
    TextView mUsableDepositTv;
    @BindView(R.id.edit_code_et)
    EditText mEditCodeEt;
    @BindView(R.id.return_book_list_rv)
    RecyclerView mReturnBookListRv;
    @BindView(R.id.book_sum_tv)
    TextView mBookSumTv;
    @BindView(R.id.book_price_tv)
    TextView mBookPriceTv;
    @BindView(R.id.book_penalty_tv)
    TextView mBookPenaltyTv;
    @BindView(R.id.book_under_penalty_tv)
    TextView mBookUnderPenaltyTv;
    @BindView(R.id.return_book_list_rl)
    RelativeLayout mReturnBookListRl;
    @BindView(R.id.penalty_or_exit_btn)
    Button mPenaltyOrExitBtn;

    /**
     * The adapter is given this same list, so additions appear after notifyDataSetChanged. The
     * newest return sits at index 0.
     */
    private final List<BookInfoBean> mBooks = new ArrayList<>();
    private ReturnBookListAdapter mAdapter;
    /**
     * The reader of the most recent return; it stays null until the first book is returned.
     */
    private String mReaderId;
    /**
     * Each return and header load replaces this handle, so onDestroy unsubscribes only the last
     * one.
     */
    private Subscription mSubscription;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ReturnBookManagementActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_return_book_management;
    }

    @Override
    public void initToolbar() {
        // This screen has its own title bar instead of common_toolbar.
    }

    @Override
    public void initView() {
        mReturnBookTitle.setTitle("还书管理");
        mReturnBookTitle.setLeftBtnIcon(R.mipmap.ic_arrow_left);
        mAdapter = new ReturnBookListAdapter(this, mBooks);
        mReturnBookListRv.setLayoutManager(new LinearLayoutManager(this));
        mReturnBookListRv.setAdapter(mAdapter);
        // With no books yet, the list area is hidden and the button reads 退出.
        showTotals();
    }

    @Override
    public void initData() {
        mEditCodeEt.setOnEditorActionListener((v, actionId, event) -> {
            // A hardware Enter also reports its key-up here; the key-down already sent the code.
            if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
            // Soft-keyboard actions arrive with a null event and reach this point. The field is
            // cleared only after a successful return.
            KeyboardUtils.hideKeyboard(mEditCodeEt);
            returnBook(mEditCodeEt.getText().toString().trim());
            return true;
        });
    }

    @OnClick({R.id.scan_code_btn, R.id.lost_book_btn, R.id.penalty_or_exit_btn, R.id.titlebar_left_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scan_code_btn:
                // Before any return, mReaderId is null and is passed on as it is.
                startActivityForResult(new Intent(this, ReturnBookScanActivity.class).putExtra("readerId", mReaderId), REQUEST_SCAN);
                break;
            case R.id.lost_book_btn:
                // The lost-book screen needs a reader, so this button does nothing before the
                // first return.
                if (mReaderId != null) {
                    startActivity(new Intent(this, LostBookActivity.class).putExtra("readerId", mReaderId));
                }
                break;
            case R.id.penalty_or_exit_btn:
                // Opens PenaltyDealActivity while unhandled penalty remains; the button text set
                // in showTotals follows the same test.
                if (underPenalty() > 0) {
                    startActivity(new Intent(this, PenaltyDealActivity.class).putExtra("readerId", mReaderId));
                } else {
                    finish();
                }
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
            // Each barcode starts its own return request with its own loading dialog, and the
            // books are added as their responses arrive.
            for (String barNumber : data.getStringArrayListExtra("barNumbers")) {
                returnBook(barNumber);
            }
        }
    }

    private void returnBook(String barNumber) {
        // An empty or null code only shows a toast, and no request is made.
        if (barNumber == null || barNumber.isEmpty()) {
            ToastUtils.showToast("请输入条码号");
            return;
        }
        showLoadingDialog(getString(R.string.loading));
        mSubscription = DataManager.getInstance().returnBook(barNumber)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReturned, this::onFailed);
    }

    private void onReturned(ReturnBookVo vo) {
        dismissLoadingDialog();
        mEditCodeEt.setText("");
        ReturnBookVo.ResponseData d = vo.data;
        // Builds the listed book from the response fields; the penalty is set on it separately.
        BookInfoBean book = DataManager.book(d.id, d.belongLibraryHallCode, d.properTitle, d.barNumber, d.price, d.deposit, d.attachPrice);
        book.mPenalty = d.penalty;
        // A book with no penalty counts as handled, so only positive penalties count towards
        // underPenalty.
        book.mHandlePenalty = d.penalty <= 0;
        mBooks.add(0, book);
        mAdapter.notifyDataSetChanged();
        showTotals();
        // The header follows the reader of this return, so a book from another reader switches it
        // while the list keeps every return.
        mReaderId = d.readerId;
        mSubscription = ChargeLibDepositActivity.showReader(this, d.readerId, mReaderNameNumberTv, mBorrowableSumTv, mUsableDepositTv);
    }

    private void onFailed(Throwable e) {
        dismissLoadingDialog();
        showCustomDialog(ChargeLibDepositActivity.message(this, e));
    }

    /**
     * Sums the penalties of books not yet handled; penalties 0, 1.5 and 2, with the 2 handled,
     * give 1.5.
     */
    private double underPenalty() {
        double sum = 0;
        for (BookInfoBean book : mBooks) {
            sum += book.mHandlePenalty ? 0 : book.mPenalty;
        }
        return sum;
    }

    private void showTotals() {
        double price = 0;
        double penalty = 0;
        for (BookInfoBean book : mBooks) {
            price += book.mPrice;
            // The penalty total includes handled books, unlike the 未处理 figure below it.
            penalty += book.mPenalty;
        }
        mReturnBookListRl.setVisibility(mBooks.isEmpty() ? View.GONE : View.VISIBLE);
        mBookSumTv.setText(getString(R.string.total_sum, String.valueOf(mBooks.size())));
        mBookPriceTv.setText(getString(R.string.total_price_two, PriceFormatter.formatPrice(price)));
        mBookPenaltyTv.setText("滞纳金：" + PriceFormatter.formatPrice(penalty));
        mBookUnderPenaltyTv.setText("未处理：" + PriceFormatter.formatPrice(underPenalty()));
        mPenaltyOrExitBtn.setText(underPenalty() > 0 ? "处理滞纳金" : "退出");
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
