/*
 * Binds a RefundDepositActivity to its inflated layout. The constructor looks up a title bar,
 * reader and deposit summary text views, a book list RecyclerView, money and password edit texts,
 * a confirm button and several container layouts by id, and stores each one in the activity's
 * fields. Clicks on the confirm button and on the title-bar back button both go to the activity's
 * onViewClicked handler. After unbind runs, all thirteen fields are null and both listeners are
 * removed.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.TitleBarView;

public class RefundDepositActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; it is the guard unbind checks first.
     */
    private RefundDepositActivity target;

    /**
     * References kept only for unbind; the activity holds the confirm button as mConfirmBtn, but
     * the back button has no field.
     */
    private View confirmView;
    private View titlebarLeftView;

    public RefundDepositActivity_ViewBinding(final RefundDepositActivity target, View source) {
        this.target = target;

        View view;
        // Every lookup here is required: a missing id or a view of the wrong class throws, so the
        // layout must contain all of these views.
        target.mRefundDepositTitle = Utils.findRequiredViewAsType(source, R.id.refund_deposit_title, "field 'mRefundDepositTitle'", TitleBarView.class);
        target.mReaderNameNumberTv = Utils.findRequiredViewAsType(source, R.id.reader_name_number_tv, "field 'mReaderNameNumberTv'", TextView.class);
        target.mBorrowableSumTv = Utils.findRequiredViewAsType(source, R.id.borrowable_sum_tv, "field 'mBorrowableSumTv'", TextView.class);
        target.mUsableDepositTv = Utils.findRequiredViewAsType(source, R.id.usable_deposit_tv, "field 'mUsableDepositTv'", TextView.class);
        target.mRefundDepositBookListRv = Utils.findRequiredViewAsType(source, R.id.refund_deposit_book_list_rv, "field 'mRefundDepositBookListRv'", RecyclerView.class);
        target.mBookSumTv = Utils.findRequiredViewAsType(source, R.id.book_sum_tv, "field 'mBookSumTv'", TextView.class);
        target.mBookPriceTv = Utils.findRequiredViewAsType(source, R.id.book_price_tv, "field 'mBookPriceTv'", TextView.class);
        target.mRefundDepositMoneyEt = Utils.findRequiredViewAsType(source, R.id.refund_deposit_money_et, "field 'mRefundDepositMoneyEt'", EditText.class);
        target.mRefundDepositPwdEt = Utils.findRequiredViewAsType(source, R.id.refund_deposit_pwd_et, "field 'mRefundDepositPwdEt'", EditText.class);
        // The confirm view is found once and then cast to Button, so the same view gets both the
        // field and the click listener.
        view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'onViewClicked'");
        target.mConfirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'mConfirmBtn'", Button.class);
        confirmView = view;
        // The debouncing listener ignores fast repeat taps, so one press on confirm does not
        // submit the refund twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mOperatorLl = Utils.findRequiredViewAsType(source, R.id.operator_ll, "field 'mOperatorLl'", LinearLayout.class);
        target.mNoRefundTipsTv = Utils.findRequiredViewAsType(source, R.id.no_refund_tips_tv, "field 'mNoRefundTipsTv'", TextView.class);
        target.mTotalInfoLl = Utils.findRequiredViewAsType(source, R.id.total_info_ll, "field 'mTotalInfoLl'", RelativeLayout.class);
        // titlebar_left_btn is searched for across the whole source view tree, not only inside
        // mRefundDepositTitle.
        view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
        titlebarLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RefundDepositActivity target = this.target;
        // Calling unbind twice throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared in the order they were bound, so the activity no longer holds views
        // once unbound.
        target.mRefundDepositTitle = null;
        target.mReaderNameNumberTv = null;
        target.mBorrowableSumTv = null;
        target.mUsableDepositTv = null;
        target.mRefundDepositBookListRv = null;
        target.mBookSumTv = null;
        target.mBookPriceTv = null;
        target.mRefundDepositMoneyEt = null;
        target.mRefundDepositPwdEt = null;
        target.mConfirmBtn = null;
        target.mOperatorLl = null;
        target.mNoRefundTipsTv = null;
        target.mTotalInfoLl = null;

        // Removing the listeners frees the views from the anonymous listeners that capture the
        // activity.
        confirmView.setOnClickListener(null);
        confirmView = null;
        titlebarLeftView.setOnClickListener(null);
        titlebarLeftView = null;
    }
}
