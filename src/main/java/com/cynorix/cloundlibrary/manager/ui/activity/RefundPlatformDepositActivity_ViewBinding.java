/*
 * Wires the refund-deposit screen to its activity. The constructor looks up views by id in source
 * and stores four of them in the activity's fields. It also sends clicks from three views to the
 * activity's single onViewClicked method. unbind undoes all of this exactly once, nulling those
 * fields and detaching each listener it set.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class RefundPlatformDepositActivity_ViewBinding implements Unbinder {
  private RefundPlatformDepositActivity activity;

  /**
   * These views got click listeners and are kept here only so unbind can detach them; of the
   * three, only the change-account view is also stored on the activity.
   */
  private View changeAccountTv;

  private View titleBarLeftBtn;

  private View refundDepositBtn;

  public RefundPlatformDepositActivity_ViewBinding(final RefundPlatformDepositActivity activity,
      View source) {
    this.activity = activity;

    // ButterKnife's required lookups throw if the id is missing or the view has another type; the
    // quoted text names the field in that error.
    activity.mRefundDepositMoneyEt = Utils.findRequiredViewAsType(source, R.id.refund_deposit_money_et, "field 'mRefundDepositMoneyEt'", EditText.class);
    activity.mPwdEt = Utils.findRequiredViewAsType(source, R.id.refund_deposit_pwd_et, "field 'mPwdEt'", EditText.class);
    activity.mPayCanUseDepositTv = Utils.findRequiredViewAsType(source, R.id.pay_can_use_deposit_tv, "field 'mPayCanUseDepositTv'", TextView.class);
    // One lookup serves both the field and the click handler, so the view is found first and cast
    // separately afterwards.
    View view = Utils.findRequiredView(source, R.id.refund_deposit_change_account_tv, "field 'mRefundDepositChangeAccountTv' and method 'onViewClicked'");
    activity.mRefundDepositChangeAccountTv = Utils.castView(view, R.id.refund_deposit_change_account_tv, "field 'mRefundDepositChangeAccountTv'", TextView.class);
    changeAccountTv = view;
    // All three listeners call the same onViewClicked, so the activity must tell them apart by v's
    // id; the debouncing base class ignores a quick second tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    titleBarLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.refund_deposit_btn, "method 'onViewClicked'");
    refundDepositBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RefundPlatformDepositActivity activity = this.activity;
    // A second unbind throws; clearing this.activity before anything else is what makes that
    // second call fail.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mRefundDepositMoneyEt = null;
    activity.mPwdEt = null;
    activity.mPayCanUseDepositTv = null;
    activity.mRefundDepositChangeAccountTv = null;

    // Removing listeners stops these views from still holding the anonymous listeners, which
    // capture the activity.
    changeAccountTv.setOnClickListener(null);
    changeAccountTv = null;
    titleBarLeftBtn.setOnClickListener(null);
    titleBarLeftBtn = null;
    refundDepositBtn.setOnClickListener(null);
    refundDepositBtn = null;
  }
}
