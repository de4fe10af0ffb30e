/*
 * Binds a PayCostActivity's cost info label, amount, password and free-charge reason fields,
 * free-charge checkbox and confirm button to views found by id under a source view. The confirm
 * button is also wired to onViewClicked. unbind may run only once: it nulls every bound field and
 * detaches the button's listener.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class PayCostActivity_ViewBinding implements Unbinder {
  private PayCostActivity target;

  /**
   * Held separately because unbind nulls the activity's button field before it removes the
   * listener.
   */
  private View viewPayCostConfirmBtn;

  public PayCostActivity_ViewBinding(final PayCostActivity target, View source) {
    this.target = target;

    View view;
    target.mPatCostInfoTv = Utils.findRequiredViewAsType(source, R.id.pat_cost_info_tv, "field 'mPatCostInfoTv'", TextView.class);
    target.mPayCostMoneyEt = Utils.findRequiredViewAsType(source, R.id.pay_cost_money_et, "field 'mPayCostMoneyEt'", EditText.class);
    target.mPayCostPwdEt = Utils.findRequiredViewAsType(source, R.id.pay_cost_pwd_et, "field 'mPayCostPwdEt'", EditText.class);
    // One lookup serves both the field and the click binding, so the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.pay_cost_confirm_btn, "field 'mPayCostConfirmBtn' and method 'onViewClicked'");
    // Throws if the found view is not a Button.
    target.mPayCostConfirmBtn = Utils.castView(view, R.id.pay_cost_confirm_btn, "field 'mPayCostConfirmBtn'", Button.class);
    viewPayCostConfirmBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mApplyFreeChargeCb = Utils.findRequiredViewAsType(source, R.id.apply_free_charge_cb, "field 'mApplyFreeChargeCb'", CheckBox.class);
    target.mApplyFreeChargeReasonEt = Utils.findRequiredViewAsType(source, R.id.apply_free_charge_reason_et, "field 'mApplyFreeChargeReasonEt'", EditText.class);
  }

  @Override
  public void unbind() {
    PayCostActivity target = this.target;
    // Clearing the target first makes any later unbind throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPatCostInfoTv = null;
    target.mPayCostMoneyEt = null;
    target.mPayCostPwdEt = null;
    target.mPayCostConfirmBtn = null;
    target.mApplyFreeChargeCb = null;
    target.mApplyFreeChargeReasonEt = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    viewPayCostConfirmBtn.setOnClickListener(null);
    viewPayCostConfirmBtn = null;
  }
}
