/*
 * Connects a BorrowBookScanActivity to its layout. The constructor looks up nine required views by
 * resource id and stores them in the activity's fields. It also routes clicks on the light,
 * return-list and title-bar back buttons to the activity's single onViewClicked handler. The three
 * clickable views are kept here so unbind can detach their listeners. Construct once after the
 * layout exists, then unbind exactly once; the target field records whether the binding is still
 * live.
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

public class BorrowBookScanActivity_ViewBinding implements Unbinder {
    private BorrowBookScanActivity target;
    private View titlebarLeftBtnView;
    private View lightBtnView;
    private View returnListBtnView;

    /**
     * findRequiredViewAsType throws with a message naming the field if the id is absent from
     * source or the view has another type, so a layout mismatch surfaces at bind time rather than
     * as a later null.
     */
    public BorrowBookScanActivity_ViewBinding(final BorrowBookScanActivity target, View source) {
        this.target = target;
        target.mBorrowBookScanTitle = Utils.findRequiredViewAsType(source, R.id.borrow_book_scan_title, "field 'mBorrowBookScanTitle'", TitleBarView.class);
        target.mReaderNameNumberTv = Utils.findRequiredViewAsType(source, R.id.reader_name_number_tv, "field 'mReaderNameNumberTv'", TextView.class);
        target.mBorrowableSumTv = Utils.findRequiredViewAsType(source, R.id.borrowable_sum_tv, "field 'mBorrowableSumTv'", TextView.class);
        target.mUsableDepositTv = Utils.findRequiredViewAsType(source, R.id.usable_deposit_tv, "field 'mUsableDepositTv'", TextView.class);
        target.mScanWrapper = Utils.findRequiredViewAsType(source, R.id.borrow_book_scan_wrapper, "field 'mScanWrapper'", ScanWrapper.class);
        target.mBorrowBookStatus = Utils.findRequiredViewAsType(source, R.id.scan_book_status, "field 'mBorrowBookStatus'", TextView.class);
        target.mBorrowBookNumber = Utils.findRequiredViewAsType(source, R.id.scan_book_number, "field 'mBorrowBookNumber'", TextView.class);
        target.mBorrowBookPrice = Utils.findRequiredViewAsType(source, R.id.scan_book_price, "field 'mBorrowBookPrice'", TextView.class);
        target.mBorrowBookDeposit = Utils.findRequiredViewAsType(source, R.id.scan_book_deposit, "field 'mBorrowBookDeposit'", TextView.class);
        View lightBtn = Utils.findRequiredView(source, R.id.light_btn, "method 'onViewClicked'");
        this.lightBtnView = lightBtn;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a quick double tap reaches onViewClicked once; the handler tells the three
        // buttons apart by the view it receives.
        lightBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View returnListBtn = Utils.findRequiredView(source, R.id.return_list_btn, "method 'onViewClicked'");
        this.returnListBtnView = returnListBtn;
        returnListBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View titlebarLeftBtn = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
        this.titlebarLeftBtnView = titlebarLeftBtn;
        titlebarLeftBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field first sends any later unbind to the
        // exception below; the field views are nulled so the activity keeps no references into the
        // released layout.
        BorrowBookScanActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mBorrowBookScanTitle = null;
            target.mReaderNameNumberTv = null;
            target.mBorrowableSumTv = null;
            target.mUsableDepositTv = null;
            target.mScanWrapper = null;
            target.mBorrowBookStatus = null;
            target.mBorrowBookNumber = null;
            target.mBorrowBookPrice = null;
            target.mBorrowBookDeposit = null;
            // Each listener is removed before its stored view is dropped, because the anonymous
            // listener captures the activity and would keep it reachable from that view.
            this.lightBtnView.setOnClickListener(null);
            this.lightBtnView = null;
            this.returnListBtnView.setOnClickListener(null);
            this.returnListBtnView = null;
            this.titlebarLeftBtnView.setOnClickListener(null);
            this.titlebarLeftBtnView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
