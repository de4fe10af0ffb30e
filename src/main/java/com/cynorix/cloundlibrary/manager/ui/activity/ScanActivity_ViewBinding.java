/*
 * Binds the views of a ScanActivity from a given root view. The constructor copies six required
 * views into the activity's fields. It also gives the light, title-bar left and input buttons
 * listeners that all forward to target.onViewClicked, and it keeps those three buttons so their
 * listeners can be removed later. unbind reverses all of this and may run only once per binding.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.camera.ScanWrapper;

public class ScanActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, where setting it to null also marks the binding as
   * cleared.
   */
  private ScanActivity target;

  /**
   * The button views are kept only so unbind can remove their click listeners.
   */
  private View lightBtn;

  private View titlebarLeftBtn;

  private View inputBtn;

  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookup fails with an error naming the field if the layout lacks this
    // id or the view has the wrong type.
    target.mScanWrapper = Utils.findRequiredViewAsType(source, R.id.scan_wrapper, "field 'mScanWrapper'", ScanWrapper.class);
    target.mReaderNameNumberTv = Utils.findRequiredViewAsType(source, R.id.reader_name_number_tv, "field 'mReaderNameNumberTv'", TextView.class);
    target.mBorrowableSumTv = Utils.findRequiredViewAsType(source, R.id.borrowable_sum_tv, "field 'mBorrowableSumTv'", TextView.class);
    target.mUsableDepositTv = Utils.findRequiredViewAsType(source, R.id.usable_deposit_tv, "field 'mUsableDepositTv'", TextView.class);
    target.mFlagIv = Utils.findRequiredViewAsType(source, R.id.flag_iv, "field 'mFlagIv'", ImageView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.scan_book_status, "field 'mStatusTv'", TextView.class);
    // Three buttons share the one onViewClicked handler, so the activity tells them apart by the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.light_btn, "method 'onViewClicked'");
    lightBtn = view;
    // The debouncing listener from ButterKnife suppresses rapid repeat clicks before they reach
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    titlebarLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_btn, "method 'onViewClicked'");
    inputBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    // A second unbind call hits this check because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScanWrapper = null;
    target.mReaderNameNumberTv = null;
    target.mBorrowableSumTv = null;
    target.mUsableDepositTv = null;
    target.mFlagIv = null;
    target.mStatusTv = null;

    // Removing the listeners stops the button views from holding the anonymous listeners that
    // capture the activity.
    lightBtn.setOnClickListener(null);
    lightBtn = null;
    titlebarLeftBtn.setOnClickListener(null);
    titlebarLeftBtn = null;
    inputBtn.setOnClickListener(null);
    inputBtn = null;
  }
}
