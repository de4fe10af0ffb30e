/*
 * Binds InventoryDoneActivity's amount field and its two total labels. It attaches debounced click
 * listeners to the title-bar back, left and done buttons, and all three call the activity's
 * onViewClicked, which switches on the view id. The three button views are kept so unbind can
 * remove their listeners.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class InventoryDoneActivity_ViewBinding implements Unbinder {
  private InventoryDoneActivity target;

  private View viewTitlebarLeftBtn;

  private View viewInventoryLeftBtn;

  private View viewInventoryDoneBtn;

  public InventoryDoneActivity_ViewBinding(final InventoryDoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or if the view found is not of the
    // requested class.
    target.mReparationsEt = Utils.findRequiredViewAsType(source, R.id.inventory_reparations_et, "field 'mReparationsEt'", EditText.class);
    target.mTotalInfoOneTv = Utils.findRequiredViewAsType(source, R.id.inventory_total_info_one_tv, "field 'mTotalInfoOneTv'", TextView.class);
    target.mTotalInfoTwoTv = Utils.findRequiredViewAsType(source, R.id.inventory_total_info_two_tv, "field 'mTotalInfoTwoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    viewTitlebarLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The left button shares the back button's handler, and onViewClicked closes the screen for
    // both.
    view = Utils.findRequiredView(source, R.id.inventory_left_btn, "method 'onViewClicked'");
    viewInventoryLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Taps on done reach onViewClicked, which sends the entered amount to the presenter.
    view = Utils.findRequiredView(source, R.id.inventory_done_btn, "method 'onViewClicked'");
    viewInventoryDoneBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    InventoryDoneActivity target = this.target;
    // A second unbind throws here, because the target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReparationsEt = null;
    target.mTotalInfoOneTv = null;
    target.mTotalInfoTwoTv = null;

    // Each kept button has its listener set to null so the views no longer reference the activity.
    viewTitlebarLeftBtn.setOnClickListener(null);
    viewTitlebarLeftBtn = null;
    viewInventoryLeftBtn.setOnClickListener(null);
    viewInventoryLeftBtn = null;
    viewInventoryDoneBtn.setOnClickListener(null);
    viewInventoryDoneBtn = null;
  }
}
