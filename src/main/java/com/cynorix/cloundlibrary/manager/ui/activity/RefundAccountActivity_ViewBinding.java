/*
 * Binds a RefundAccountActivity to the views of its inflated layout. The constructor looks up
 * three edit texts and a send-code text view by resource id and stores them in the activity's
 * fields. It sends clicks on the send-code view, the account-change button and the title-bar back
 * button to the activity's one onViewClicked handler, which tells them apart by the view passed
 * in. After unbind runs, the fields are null and the listeners are detached.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class RefundAccountActivity_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind, which uses null here as the sign that the bindings were
     * already cleared.
     */
    private RefundAccountActivity target;

    /**
     * Kept only so unbind can detach each click listener; the account-change and title-bar views
     * have no field on the activity.
     */
    private View refundSendCodeView;
    private View refundAccountChangeView;
    private View titlebarLeftView;

    public RefundAccountActivity_ViewBinding(final RefundAccountActivity target, View source) {
        this.target = target;

        View view;
        // Throws if source has no view with this id or the view is not an EditText; the quoted
        // text names the field in that error.
        target.mRefundAccountEt = Utils.findRequiredViewAsType(source, R.id.refund_account_et, "field 'mRefundAccountEt'", EditText.class);
        target.mRefundReallyNameEt = Utils.findRequiredViewAsType(source, R.id.refund_really_name_et, "field 'mRefundReallyNameEt'", EditText.class);
        target.mRefundCodeEt = Utils.findRequiredViewAsType(source, R.id.refund_code_et, "field 'mRefundCodeEt'", EditText.class);
        // Looked up once and then cast, because this view is both stored in a field and given a
        // click listener.
        view = Utils.findRequiredView(source, R.id.refund_send_code_tv, "field 'mRefundSendCodeTv' and method 'onViewClicked'");
        target.mRefundSendCodeTv = Utils.castView(view, R.id.refund_send_code_tv, "field 'mRefundSendCodeTv'", TextView.class);
        refundSendCodeView = view;
        // The debouncing listener ignores quick repeat clicks, so one tap does not start two code
        // sends.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.refund_account_change_btn, "method 'onViewClicked'");
        refundAccountChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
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
        RefundAccountActivity target = this.target;
        // A second unbind call fails here instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefundAccountEt = null;
        target.mRefundReallyNameEt = null;
        target.mRefundCodeEt = null;
        target.mRefundSendCodeTv = null;

        // Detaching the listener stops the view from holding the anonymous listener, which keeps a
        // reference to the activity.
        refundSendCodeView.setOnClickListener(null);
        refundSendCodeView = null;
        refundAccountChangeView.setOnClickListener(null);
        refundAccountChangeView = null;
        titlebarLeftView.setOnClickListener(null);
        titlebarLeftView = null;
    }
}
