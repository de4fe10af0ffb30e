/*
 * Connects a ChargeLibDepositActivity to its layout. The constructor finds three text views, two
 * text inputs and the confirm button by id and stores them in the activity's fields. It routes
 * clicks on that button and on the title-bar back button to onViewClicked. unbind may run only
 * once; it nulls those fields and removes both click listeners.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class ChargeLibDepositActivity_ViewBinding implements Unbinder {
  private ChargeLibDepositActivity target;

  private View viewPayCostConfirmBtn;

  private View viewTitlebarLeftBtn;

  public ChargeLibDepositActivity_ViewBinding(final ChargeLibDepositActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.mReaderNameNumberTv = Utils.findRequiredViewAsType(source, R.id.reader_name_number_tv, "field 'mReaderNameNumberTv'", TextView.class);
    target.mBorrowableSumTv = Utils.findRequiredViewAsType(source, R.id.borrowable_sum_tv, "field 'mBorrowableSumTv'", TextView.class);
    target.mUsableDepositTv = Utils.findRequiredViewAsType(source, R.id.usable_deposit_tv, "field 'mUsableDepositTv'", TextView.class);
    target.mPayCostMoneyEt = Utils.findRequiredViewAsType(source, R.id.pay_cost_money_et, "field 'mPayCostMoneyEt'", EditText.class);
    target.mPayCostPwdEt = Utils.findRequiredViewAsType(source, R.id.pay_cost_pwd_et, "field 'mPayCostPwdEt'", EditText.class);
    // The confirm button is both a field and a click target. It is found once as a plain View for
    // the listener, and castView then checks that it is a Button before the field is assigned.
    view = Utils.findRequiredView(source, R.id.pay_cost_confirm_btn, "field 'mPayCostConfirmBtn' and method 'onViewClicked'");
    target.mPayCostConfirmBtn = Utils.castView(view, R.id.pay_cost_confirm_btn, "field 'mPayCostConfirmBtn'", Button.class);
    viewPayCostConfirmBtn = view;
    // Debounced, so a click that arrives while the previous click is still being handled is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    viewTitlebarLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChargeLibDepositActivity target = this.target;
    // The first unbind clears target, so a second call throws here instead of running the clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReaderNameNumberTv = null;
    target.mBorrowableSumTv = null;
    target.mUsableDepositTv = null;
    target.mPayCostMoneyEt = null;
    target.mPayCostPwdEt = null;
    target.mPayCostConfirmBtn = null;

    // Removing both listeners drops their references to the activity before the view fields are
    // released.
    viewPayCostConfirmBtn.setOnClickListener(null);
    viewPayCostConfirmBtn = null;
    viewTitlebarLeftBtn.setOnClickListener(null);
    viewTitlebarLeftBtn = null;
  }
}
