/*
 * Wires an activity's view fields and click handlers to views found under a layout root, then
 * undoes that wiring on unbind. The constructor looks up each required view by id and stores it in
 * the activity's field. It gives three buttons debounced listeners that all forward to the
 * activity's single onViewClicked. The button views are kept here so unbind can detach their
 * listeners. Unbind clears the target and every field and may run only once.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.TitleBarView;
import com.cynorix.cloundlibrary.manager.widget.camera.ScanWrapper;

public class ReturnBookScanActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binding as already cleared.
     */
    private ReturnBookScanActivity target;

    /**
     * Kept only so unbind can remove the listener set on this view.
     */
    private View lightBtnView;
    private View returnListBtnView;
    private View titlebarLeftBtnView;

    public ReturnBookScanActivity_ViewBinding(final ReturnBookScanActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent under source or the view is not of the given type; the quoted
        // text names the field in that error.
        target.mReturnBookScanWrapper = Utils.findRequiredViewAsType(source,
                R.id.return_book_scan_wrapper, "field 'mReturnBookScanWrapper'", ScanWrapper.class);
        target.mReturnBookScanTitle = Utils.findRequiredViewAsType(source, R.id.return_book_scan_title, "field 'mReturnBookScanTitle'", TitleBarView.class);
        target.mReaderNameNumberTv = Utils.findRequiredViewAsType(source, R.id.reader_name_number_tv, "field 'mReaderNameNumberTv'", TextView.class);
        target.mBorrowableSumTv = Utils.findRequiredViewAsType(source, R.id.borrowable_sum_tv, "field 'mBorrowableSumTv'", TextView.class);
        target.mUsableDepositTv = Utils.findRequiredViewAsType(source, R.id.usable_deposit_tv, "field 'mUsableDepositTv'", TextView.class);
        target.mScanBookStatus = Utils.findRequiredViewAsType(source, R.id.scan_book_status, "field 'mScanBookStatus'", TextView.class);
        target.mScanBookNumber = Utils.findRequiredViewAsType(source, R.id.scan_book_number, "field 'mScanBookNumber'", TextView.class);
        target.mScanBookPrice = Utils.findRequiredViewAsType(source, R.id.scan_book_price, "field 'mScanBookPrice'", TextView.class);
        target.mScanBookDeposit = Utils.findRequiredViewAsType(source, R.id.scan_book_deposit, "field 'mScanBookDeposit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.light_btn, "method 'onViewClicked'");
        lightBtnView = view;
        // The debouncing listener suppresses a rapid repeat click, so a double tap triggers
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three buttons call the same method, so the activity must tell them apart by
                // the id of v.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.return_list_btn, "method 'onViewClicked'");
        returnListBtnView = view;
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
        ReturnBookScanActivity target = this.target;
        // Calling unbind a second time fails here rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mReturnBookScanWrapper = null;
        target.mReturnBookScanTitle = null;
        target.mReaderNameNumberTv = null;
        target.mBorrowableSumTv = null;
        target.mUsableDepositTv = null;
        target.mScanBookStatus = null;
        target.mScanBookNumber = null;
        target.mScanBookPrice = null;
        target.mScanBookDeposit = null;

        // Removing listeners drops the anonymous classes' references to the activity, so these
        // views stop keeping it reachable.
        lightBtnView.setOnClickListener(null);
        lightBtnView = null;
        returnListBtnView.setOnClickListener(null);
        returnListBtnView = null;
        titlebarLeftBtnView.setOnClickListener(null);
        titlebarLeftBtnView = null;
    }
}
