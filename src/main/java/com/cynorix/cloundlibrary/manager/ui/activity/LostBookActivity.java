/*
 * Lets the operator settle a reader's lost books. Reader info and the reader's borrowed books load
 * on start. Ticking a row flags that book and recomputes the count and the amount. The payment
 * buttons send the selected book ids, the MD5 of the operator password and a deposit type to
 * DataManager.compensateBooks. On success it clears the password and reloads through initData.
 * Reader info, the book load and the payment run as RxJava subscriptions on the io scheduler,
 * observed on the main thread, and all three are unsubscribed in onDestroy.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.bean.BookInfoBean;
import com.cynorix.cloundlibrary.manager.bean.UsedDepositType;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.ui.adapter.KickOutUsedBookAdapter;
import com.cynorix.cloundlibrary.manager.util.Md5Utils;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;
import com.cynorix.cloundlibrary.manager.widget.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 赔书管理: the operator picks the reader's lost books and, with the operator's password, has them
 * paid from the library deposit (确定), the platform deposit or in cash.
 */
public class LostBookActivity extends BaseActivity {

    @BindView(R.id.lost_book_title)
    TitleBarView mLostBookTitle;
    @BindView(R.id.reader_name_number_tv)
    TextView mReaderNameNumberTv;
    @BindView(R.id.borrowable_sum_tv)
    TextView mBorrowableSumTv;
    @BindView(R.id.usable_deposit_tv)
    TextView mUsableDepositTv;
    @BindView(R.id.lost_book_list_rv)
    RecyclerView mLostBookListRv;
    @BindView(R.id.book_sum_tv)
    TextView mBookSumTv;
    @BindView(R.id.book_price_tv)
    TextView mBookPriceTv;
    @BindView(R.id.operator_pwd_et)
    EditText mOperatorPwdEt;
    @BindView(R.id.confirm_btn)
    Button mConfirmBtn;
    @BindView(R.id.unable_compensate_ll)
    LinearLayout mUnableCompensateLl;
    @BindView(R.id.compensate_book_ll)
    LinearLayout mCompensateBookLl;
    @BindView(R.id.compensate_money_tv)
    TextView mCompensateMoneyTv;
    @BindView(R.id.use_platform_deposit_btn)
    Button mUsePlatformDepositBtn;
    @BindView(R.id.cash_compensate_btn)
    Button mCashCompensateBtn;

    /**
     * Shared with the adapter, which was built with this same list. It is therefore refilled in
     * place and followed by notifyDataSetChanged, and is never replaced by a new list.
     */
    private final List<BookInfoBean> mBooks = new ArrayList<>();
    private KickOutUsedBookAdapter mAdapter;
    private String mReaderId;
    private Subscription mSubscription;
    private Subscription mBooksSubscription;
    private Subscription mCompensateSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lost_book;
    }

    @Override
    public void initToolbar() {
        // This screen has its own title bar instead of common_toolbar.
    }

    @Override
    public void initView() {
        mLostBookTitle.setTitle("赔书管理");
        mLostBookTitle.setLeftBtnIcon(R.mipmap.ic_arrow_left);
        // The reader comes from the "readerId" extra; every request on this screen uses it.
        mReaderId = getIntent().getStringExtra("readerId");
        // The adapter reports the row position and new check state. The flag on the book is the
        // only selection state, and both chosen() and showTotals read it.
        mAdapter = new KickOutUsedBookAdapter(this, mBooks, (position, isChecked) -> {
            mBooks.get(position).mCompensateChoosed = isChecked;
            showTotals();
        });
        mLostBookListRv.setLayoutManager(new LinearLayoutManager(this));
        mLostBookListRv.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // ChargeLibDepositActivity.showReader fills the reader name, borrowable count and usable
        // deposit views and returns its subscription for onDestroy.
        mSubscription = ChargeLibDepositActivity.showReader(this, mReaderId, mReaderNameNumberTv, mBorrowableSumTv, mUsableDepositTv);
        mBooksSubscription = DataManager.getInstance().getBorrowedBooks(mReaderId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(books -> {
                    mBooks.clear();
                    mBooks.addAll(books);
                    mAdapter.notifyDataSetChanged();
                    // An empty list shows the cannot-compensate panel instead of the compensation
                    // panel.
                    mUnableCompensateLl.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
                    mCompensateBookLl.setVisibility(books.isEmpty() ? View.GONE : View.VISIBLE);
                    // Totals are recomputed after each reload because flags in the new book
                    // objects replace the old selection.
                    showTotals();
                }, e -> showCustomDialog(ChargeLibDepositActivity.message(this, e)));
    }

    /**
     * Ids of the ticked books, in list order; an empty list means nothing is selected.
     */
    private List<Long> chosen() {
        List<Long> ids = new ArrayList<>();
        for (BookInfoBean book : mBooks) {
            if (book.mCompensateChoosed) {
                ids.add(book.mId);
            }
        }
        return ids;
    }

    private void showTotals() {
        double money = 0;
        for (BookInfoBean book : mBooks) {
            // Each ticked book counts its price plus its attached price. Books at 30.00 + 5.00 and
            // 20.00 + 0 give 2 books and 55.00.
            money += book.mCompensateChoosed ? book.mPrice + book.mAttachPrice : 0;
        }
        mBookSumTv.setText(getString(R.string.total_sum, String.valueOf(chosen().size())));
        mBookPriceTv.setText(getString(R.string.total_price_two, PriceFormatter.formatPrice(money)));
        mCompensateMoneyTv.setText("赔偿金额：" + PriceFormatter.formatPrice(money));
    }

    @OnClick({R.id.confirm_btn, R.id.use_platform_deposit_btn, R.id.cash_compensate_btn, R.id.titlebar_left_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                compensate(UsedDepositType.LIB_DEPOSIT);
                break;
            case R.id.use_platform_deposit_btn:
                compensate(UsedDepositType.PLATFORM_DEPOSIT);
                break;
            case R.id.cash_compensate_btn:
                compensate(UsedDepositType.NO_DEPOSIT);
                break;
            case R.id.titlebar_left_btn:
                finish();
                break;
            default:
                break;
        }
    }

    private void compensate(UsedDepositType type) {
        String password = mOperatorPwdEt.getText().toString().trim();
        // The selection is checked before the password, so with both missing only the selection
        // message appears.
        if (chosen().isEmpty()) {
            showCustomDialog("请选择要赔偿的图书");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showCustomDialog(getString(R.string.password_cannot_be_empty));
            return;
        }
        showLoadingDialog(getString(R.string.loading));
        // The password is trimmed and then sent as its MD5 hash. chosen() is recomputed here, so
        // the ids match the ticks at the moment of the click.
        mCompensateSubscription = DataManager.getInstance().compensateBooks(mReaderId, Md5Utils.md5(password), chosen(), type)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> {
                    dismissLoadingDialog();
                    mOperatorPwdEt.setText("");
                    showCustomDialog("赔书成功");
                    // Reloading refreshes the deposit shown and the book list, which also drops
                    // the selection.
                    initData();
                }, e -> {
                    dismissLoadingDialog();
                    showCustomDialog(ChargeLibDepositActivity.message(this, e));
                });
    }

    @Override
    protected void onDestroy() {
        // Any of the three may still be null if its request never started.
        for (Subscription subscription : new Subscription[]{mSubscription, mBooksSubscription, mCompensateSubscription}) {
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }
        super.onDestroy();
    }
}
