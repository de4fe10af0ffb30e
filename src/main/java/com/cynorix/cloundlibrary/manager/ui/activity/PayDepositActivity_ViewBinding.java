/*
 * Wires a PayDepositActivity to its inflated view hierarchy. The constructor looks up two radio
 * groups and a text view into the activity's fields, and routes clicks on the title-bar left
 * button and the confirm button to the activity's onViewClicked. unbind reverses this by clearing
 * the fields and listeners, and it works only once per binding.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class PayDepositActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then treats a null here as a second call.
   */
  private PayDepositActivity activity;

  /**
   * Kept so unbind can detach the click listener from this view.
   */
  private View titleLeftButton;

  private View confirmButton;

  public PayDepositActivity_ViewBinding(PayDepositActivity activity, View source) {
    this.activity = activity;
    activity.mPayDepositLayout1 = Utils.findRequiredViewAsType(source, R.id.pay_deposit_layout1,
        "field 'mPayDepositLayout1'", RadioGroup.class);
    activity.mPayDepositLayout2 = Utils.findRequiredViewAsType(source, R.id.pay_deposit_layout2,
        "field 'mPayDepositLayout2'", RadioGroup.class);
    activity.mPayDepositContractTv = Utils.findRequiredViewAsType(source, R.id.pay_deposit_contract_tv,
        "field 'mPayDepositContractTv'", TextView.class);
    // Required lookup, so a missing view fails here with the quoted description instead of later.
    titleLeftButton = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    // The debouncing listener ignores clicks that arrive in quick succession.
    titleLeftButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onViewClicked(view);
      }
    });
    confirmButton = Utils.findRequiredView(source, R.id.pay_deposit_confirm_btn, "method 'onViewClicked'");
    confirmButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    PayDepositActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call to unbind throws above.
    this.activity = null;
    target.mPayDepositLayout1 = null;
    target.mPayDepositLayout2 = null;
    target.mPayDepositContractTv = null;

    // The listeners capture the activity, so detaching them stops these views from keeping it
    // reachable.
    titleLeftButton.setOnClickListener(null);
    titleLeftButton = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
