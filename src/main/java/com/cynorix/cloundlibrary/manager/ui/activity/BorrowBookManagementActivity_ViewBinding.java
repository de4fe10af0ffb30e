/*
 * Wires the borrow-book screen's views into the activity. The constructor looks up each required
 * view in the given source tree by resource id, stores it in the matching activity field, and
 * attaches click listeners to three buttons that all forward to the activity's single
 * onViewClicked handler. unbind undoes this by nulling the activity fields and detaching the
 * listeners, and can succeed only once per binding.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.TitleBarView;

public class BorrowBookManagementActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can reach the activity's fields; it is set to null on unbind, which is how a
     * second unbind is detected.
     */
    private BorrowBookManagementActivity target;

    /**
     * The three button views are kept only so unbind can remove their listeners, since the
     * activity has no fields for them.
     */
    private View scanCodeBtnView;
    private View postBtnView;
    private View titlebarLeftBtnView;

    public BorrowBookManagementActivity_ViewBinding(final BorrowBookManagementActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text names the field in the error ButterKnife raises when the id is missing
        // or the view is not of the requested class.
        target.mBorrowBookTitle = Utils.findRequiredViewAsType(source, R.id.borrow_book_title, "field 'mBorrowBookTitle'", TitleBarView.class);
        target.mReaderNameTv = Utils.findRequiredViewAsType(source, R.id.reader_name_number_tv, "field 'mReaderNameTv'", TextView.class);
        target.mBorrowableSumTv = Utils.findRequiredViewAsType(source, R.id.borrowable_sum_tv, "field 'mBorrowableSumTv'", TextView.class);
        target.mUsableDepositTv = Utils.findRequiredViewAsType(source, R.id.usable_deposit_tv, "field 'mUsableDepositTv'", TextView.class);
        target.mEditCodeEt = Utils.findRequiredViewAsType(source, R.id.edit_code_et, "field 'mEditCodeEt'", EditText.class);
        target.mBorrowBookListRv = Utils.findRequiredViewAsType(source, R.id.borrow_book_list_rv, "field 'mBorrowBookListRv'", RecyclerView.class);
        target.mBookSumTv = Utils.findRequiredViewAsType(source, R.id.book_sum_tv, "field 'mBookSumTv'", TextView.class);
        target.mBookPriceTv = Utils.findRequiredViewAsType(source, R.id.book_price_tv, "field 'mBookPriceTv'", TextView.class);
        target.mBookPenaltyTv = Utils.findRequiredViewAsType(source, R.id.book_penalty_tv, "field 'mBookPenaltyTv'", TextView.class);
        target.mBorrowBookListRl = Utils.findRequiredViewAsType(source, R.id.borrow_book_list_rl, "field 'mBorrowBookListRl'", RelativeLayout.class);
        target.mBorrowBookRootRl = Utils.findRequiredViewAsType(source, R.id.borrow_book_root_rl, "field 'mBorrowBookRootRl'", RelativeLayout.class);
        // The same local is reused for each button, and each view is saved to its own field before
        // the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.scan_code_btn, "method 'onViewClicked'");
        scanCodeBtnView = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, so a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing the clicked view lets the shared handler tell the three buttons apart by
                // id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.post_btn, "method 'onViewClicked'");
        postBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
        titlebarLeftBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        BorrowBookManagementActivity target = this.target;
        // Guards against a second unbind, which would otherwise reach the already-nulled button
        // fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so this binding stops referencing the activity.
        this.target = null;
        target.mBorrowBookTitle = null;
        target.mReaderNameTv = null;
        target.mBorrowableSumTv = null;
        target.mUsableDepositTv = null;
        target.mEditCodeEt = null;
        target.mBorrowBookListRv = null;
        target.mBookSumTv = null;
        target.mBookPriceTv = null;
        target.mBookPenaltyTv = null;
        target.mBorrowBookListRl = null;
        target.mBorrowBookRootRl = null;

        // Detaching the listeners drops the anonymous classes' references to the activity.
        scanCodeBtnView.setOnClickListener(null);
        scanCodeBtnView = null;
        postBtnView.setOnClickListener(null);
        postBtnView = null;
        titlebarLeftBtnView.setOnClickListener(null);
        titlebarLeftBtnView = null;
    }
}
