/*
 * Shows a reader's deposit summary and the books the reader still has out, and allows a deposit
 * refund only when no books are out. initData starts two independent loads: the reader header
 * through ChargeLibDepositActivity.showReader, and the borrowed books through showBooks. The
 * refund goes through ChargeLibDepositActivity.submit with the typed amount and operator password,
 * and its final callback reloads both.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.bean.BookInfoBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.ui.adapter.RefundDepositBookListAdapter;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;
import com.cynorix.cloundlibrary.manager.widget.TitleBarView;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 退馆押金: a reader with books out is shown them and cannot be refunded; otherwise the amount and
 * the operator's password refund the deposit.
 */
public class RefundDepositActivity extends BaseActivity {

    @BindView(R.id.refund_deposit_title)
    TitleBarView mRefundDepositTitle;
    @BindView(R.id.reader_name_number_tv)
    TextView mReaderNameNumberTv;
    @BindView(R.id.borrowable_sum_tv)
    TextView mBorrowableSumTv;
    @BindView(R.id.usable_deposit_tv)
    TextView mUsableDepositTv;
    @BindView(R.id.refund_deposit_book_list_rv)
    RecyclerView mRefundDepositBookListRv;
    @BindView(R.id.book_sum_tv)
    TextView mBookSumTv;
    @BindView(R.id.book_price_tv)
    TextView mBookPriceTv;
    @BindView(R.id.total_info_ll)
    RelativeLayout mTotalInfoLl;
    @BindView(R.id.no_refund_tips_tv)
    TextView mNoRefundTipsTv;
    @BindView(R.id.operator_ll)
    LinearLayout mOperatorLl;
    @BindView(R.id.refund_deposit_money_et)
    EditText mRefundDepositMoneyEt;
    @BindView(R.id.refund_deposit_pwd_et)
    EditText mRefundDepositPwdEt;
    @BindView(R.id.confirm_btn)
    Button mConfirmBtn;

    /**
     * The reader id from the "readerId" extra; every load and the refund use it.
     */
    private String mReaderId;
    /**
     * Holds the reader load and later the refund request, each replacing the other's handle. The
     * book load has its own field.
     */
    private Subscription mSubscription;
    private Subscription mBooksSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_deposit;
    }

    @Override
    public void initToolbar() {
        // This screen has its own title bar instead of common_toolbar.
    }

    @Override
    public void initView() {
        mRefundDepositTitle.setTitle("退馆押金");
        mRefundDepositTitle.setLeftBtnIcon(R.mipmap.ic_arrow_left);
        mReaderId = getIntent().getStringExtra("readerId");
        mRefundDepositBookListRv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        mSubscription = ChargeLibDepositActivity.showReader(this, mReaderId, mReaderNameNumberTv, mBorrowableSumTv, mUsableDepositTv);
        mBooksSubscription = DataManager.getInstance().getBorrowedBooks(mReaderId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showBooks, e -> showCustomDialog(ChargeLibDepositActivity.message(this, e)));
    }

    private void showBooks(List<BookInfoBean> books) {
        // Any borrowed book blocks the refund. The list, totals and notice are shown, the operator
        // form is hidden, and the confirm button is disabled.
        boolean out = !books.isEmpty();
        // Sum of the listed prices; books at 25.5 and 30 give 55.5 in the totals row.
        double price = 0;
        for (BookInfoBean book : books) {
            price += book.mPrice;
        }
        // A new adapter is built on every load, so reloading after a refund replaces the old list
        // instead of appending to it.
        mRefundDepositBookListRv.setAdapter(new RefundDepositBookListAdapter(this, books));
        mRefundDepositBookListRv.setVisibility(out ? View.VISIBLE : View.GONE);
        mTotalInfoLl.setVisibility(out ? View.VISIBLE : View.GONE);
        mBookSumTv.setText(getString(R.string.total_sum, String.valueOf(books.size())));
        mBookPriceTv.setText(getString(R.string.total_price_two, PriceFormatter.formatPrice(price)));
        mNoRefundTipsTv.setVisibility(out ? View.VISIBLE : View.GONE);
        mNoRefundTipsTv.setText("读者尚有未还图书，不能退押金");
        // With an empty list, every book view hides, the operator form appears and confirm is
        // enabled.
        mOperatorLl.setVisibility(out ? View.GONE : View.VISIBLE);
        mConfirmBtn.setEnabled(!out);
    }

    @OnClick({R.id.confirm_btn, R.id.titlebar_left_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                // The amount and password are passed as typed text. The request lambda receives
                // the password and amount that submit hands back, and sends them with this
                // reader's id.
                mSubscription = ChargeLibDepositActivity.submit(this, mRefundDepositMoneyEt.getText().toString().trim(),
                        mRefundDepositPwdEt.getText().toString().trim(), "退押金成功",
                        (password, amount) -> DataManager.getInstance().refundDeposit(mReaderId, password, amount), () -> {
                            // The last callback clears both fields and calls initData, which
                            // reloads the reader header and the borrowed-book list.
                            mRefundDepositMoneyEt.setText("");
                            mRefundDepositPwdEt.setText("");
                            initData();
                        });
                break;
            case R.id.titlebar_left_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Either handle may still be null if its request never started, so each is checked.
        for (Subscription subscription : new Subscription[]{mSubscription, mBooksSubscription}) {
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }
        super.onDestroy();
    }
}
