/*
 * Binds views from the SubstitutePayDepositActivity layout into the activity's fields, and sends
 * clicks on five views to the activity's one onViewClicked handler. The constructor looks up each
 * view in source and assigns it to the target. It keeps every view that got a listener in a
 * private field so that unbind can detach it later. unbind clears the target's fields and those
 * listeners, and it may run only once per binding.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class SubstitutePayDepositActivity_ViewBinding implements Unbinder {
    private SubstitutePayDepositActivity target;

    /**
     * These hold the clickable views only so that unbind can remove their listeners.
     */
    private View libCheckView;
    private View wechatCheckView;
    private View alipayCheckView;
    private View payButtonView;
    private View titleBarLeftView;

    public SubstitutePayDepositActivity_ViewBinding(final SubstitutePayDepositActivity target, View source) {
        this.target = target;

        // The lookup throws if the id is missing from source or the view is not a TextView, so a
        // layout change fails here, not later in use.
        target.mPayDepositInfoTv = Utils.findRequiredViewAsType(source, R.id.substitute_pay_deposit_info_tv, "field 'mPayDepositInfoTv'", TextView.class);
        View view;
        // The description naming both the field and the method appears in the error if the view is
        // missing.
        view = Utils.findRequiredView(source, R.id.pay_deposit_lib_ck, "field 'mPayDepositLibCk' and method 'onViewClicked'");
        target.mPayDepositLibCk = Utils.castView(view, R.id.pay_deposit_lib_ck, "field 'mPayDepositLibCk'", CheckBox.class);
        libCheckView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_deposit_wechat_ck, "field 'mPayDepositWechatCk' and method 'onViewClicked'");
        target.mPayDepositWechatCk = Utils.castView(view, R.id.pay_deposit_wechat_ck, "field 'mPayDepositWechatCk'", CheckBox.class);
        wechatCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_deposit_alipay_ck, "field 'mPayDepositAlipayCk' and method 'onViewClicked'");
        target.mPayDepositAlipayCk = Utils.castView(view, R.id.pay_deposit_alipay_ck, "field 'mPayDepositAlipayCk'", CheckBox.class);
        alipayCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLibBalanceTv = Utils.findRequiredViewAsType(source, R.id.lib_balance_tv, "field 'mLibBalanceTv'", TextView.class);
        target.mPayDepositStatusTv = Utils.findRequiredViewAsType(source, R.id.pay_deposit_status_tv, "field 'mPayDepositStatusTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pay_deposit_btn, "field 'mPayDepositBtn' and method 'onViewClicked'");
        target.mPayDepositBtn = Utils.castView(view, R.id.pay_deposit_btn, "field 'mPayDepositBtn'", Button.class);
        payButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The title bar's left button has a click binding but no field, so this reference is the
        // only one kept.
        view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
        titleBarLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SubstitutePayDepositActivity target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPayDepositInfoTv = null;
        target.mPayDepositLibCk = null;
        target.mPayDepositWechatCk = null;
        target.mPayDepositAlipayCk = null;
        target.mLibBalanceTv = null;
        target.mPayDepositStatusTv = null;
        target.mPayDepositBtn = null;

        // Each anonymous listener captures target, so removing them stops the views from keeping
        // the activity alive after unbind.
        libCheckView.setOnClickListener(null);
        libCheckView = null;
        wechatCheckView.setOnClickListener(null);
        wechatCheckView = null;
        alipayCheckView.setOnClickListener(null);
        alipayCheckView = null;
        payButtonView.setOnClickListener(null);
        payButtonView = null;
        titleBarLeftView.setOnClickListener(null);
        titleBarLeftView = null;
    }
}
