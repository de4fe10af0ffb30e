/*
 * Shows a reader's unpaid fines and the ways to settle them. initData loads reader info through
 * ChargeLibDepositActivity.showReader. It then loads the borrowed books, only to show how many are
 * unreturned, and chains on to the penalty list, which showPenalties draws and sums. 押金抵扣 calls
 * settlePenalties and reloads on success. 缴费 opens PayCostActivity with the summed fine, and a
 * RESULT_OK from it also reloads.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.bean.PenaltyBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.ui.adapter.PenaltyListAdapter;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 滞纳金处理: the reader's unpaid fines; 押金抵扣 settles them from the deposit, 缴费 pays them in
 * cash or applies for a waiver on PayCostActivity.
 */
public class PenaltyDealActivity extends BaseActivity {
    /**
     * Request code for PayCostActivity; onActivityResult reloads only when this code comes back
     * with RESULT_OK.
     */
    private static final int REQUEST_PAY = 1;

    @BindView(R.id.reader_name_number_tv)
    TextView mReaderNameNumberTv;
    @BindView(R.id.borrowable_sum_tv)
    TextView mNoBackSumTv;
    @BindView(R.id.usable_deposit_tv)
    TextView mUsableDepositTv;
    @BindView(R.id.penalty_list_rl)
    RelativeLayout mPenaltyListRl;
    @BindView(R.id.penalty_list_rv)
    RecyclerView mPenaltyListRv;
    @BindView(R.id.penalty_btn_ll)
    LinearLayout mPenaltyBtnLl;
    @BindView(R.id.deal_penalty_right_btn)
    Button mDealPenaltyRightBtn;
    @BindView(R.id.book_sum_tv)
    TextView mBookSumTv;
    @BindView(R.id.book_price_tv)
    TextView mBookPriceTv;
    @BindView(R.id.book_under_penalty_tv)
    TextView mBookUnderPenaltyTv;

    private String mReaderId;
    /**
     * Sum of the fines from the latest load; it is the "penalty" extra PayCostActivity prefills.
     */
    private double mPenalty;
    private Subscription mSubscription;
    private Subscription mListSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_penalty_deal;
    }

    @Override
    public void initToolbar() {
        titleBar.setTitle("滞纳金处理");
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
    }

    @Override
    public void initView() {
        mReaderId = getIntent().getStringExtra("readerId");
        mPenaltyListRv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        // The borrowable-count slot gets a throwaway TextView, so the layout's borrowable_sum_tv
        // is left for the unreturned count set below.
        mSubscription = ChargeLibDepositActivity.showReader(this, mReaderId, mReaderNameNumberTv, new TextView(this), mUsableDepositTv);
        mListSubscription = DataManager.getInstance().getBorrowedBooks(mReaderId)
                .flatMap(books -> {
                    // The flatMap step may run off the main thread, so the text is set through
                    // post. The chain then continues with the penalty request.
                    mNoBackSumTv.post(() -> mNoBackSumTv.setText("未还：" + books.size() + "册"));
                    return DataManager.getInstance().getPenalties(mReaderId);
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPenalties, e -> showCustomDialog(ChargeLibDepositActivity.message(this, e)));
    }

    private void showPenalties(List<PenaltyBean> penalties) {
        double price = 0;
        // Reset on each load, so reloads after a payment do not add to the old total.
        mPenalty = 0;
        for (PenaltyBean penalty : penalties) {
            // Rows at 40.00 and 25.00 with fines of 1.50 and 0.50 show 2 books, 65.00 and
            // 未处理：2.00.
            price += penalty.mPrice;
            mPenalty += penalty.mPenalty;
        }
        // A new adapter is set for each load instead of updating the old one.
        mPenaltyListRv.setAdapter(new PenaltyListAdapter(this, penalties));
        // With no fines, the list and both buttons are hidden.
        mPenaltyListRl.setVisibility(penalties.isEmpty() ? View.GONE : View.VISIBLE);
        mPenaltyBtnLl.setVisibility(penalties.isEmpty() ? View.GONE : View.VISIBLE);
        mBookSumTv.setText(getString(R.string.total_sum, String.valueOf(penalties.size())));
        mBookPriceTv.setText(getString(R.string.total_price_two, PriceFormatter.formatPrice(price)));
        mBookUnderPenaltyTv.setText("未处理：" + PriceFormatter.formatPrice(mPenalty));
    }

    @OnClick({R.id.deal_penalty_left_btn, R.id.deal_penalty_right_btn, R.id.titlebar_left_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.deal_penalty_left_btn:
                // The fine passed is the total from the last load, not a value the operator
                // entered.
                startActivityForResult(new Intent(this, PayCostActivity.class).putExtra("readerId", mReaderId)
                        .putExtra("penalty", mPenalty), REQUEST_PAY);
                break;
            case R.id.deal_penalty_right_btn:
                showLoadingDialog(getString(R.string.loading));
                // Settlement reuses the reader-info subscription field, so onDestroy cancels
                // whichever of the two was assigned last.
                mSubscription = DataManager.getInstance().settlePenalties(mReaderId)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ok -> {
                            dismissLoadingDialog();
                            showCustomDialog("滞纳金已处理");
                            // Reloading shows the reduced deposit and the remaining fines, which
                            // hides the buttons once no fines are left.
                            initData();
                        }, e -> {
                            dismissLoadingDialog();
                            showCustomDialog(ChargeLibDepositActivity.message(this, e));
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
            // Reloads both the reader info and the fines after a payment or a waiver request.
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        // Either may still be null if initData has not subscribed yet.
        for (Subscription subscription : new Subscription[]{mSubscription, mListSubscription}) {
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }
        super.onDestroy();
    }
}
