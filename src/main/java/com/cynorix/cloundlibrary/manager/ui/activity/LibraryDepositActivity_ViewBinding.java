/*
 * Wires the deposit screen by storing five views in the activity: the title, a right title-bar
 * text and the deposit text, plus pay and refund buttons. Clicks on the right title-bar text, the
 * pay and refund buttons, and the left title-bar button are routed to onViewClicked with the
 * clicked view. Views that are both fields and click targets are looked up once and then reused
 * for both roles. unbind clears the fields and detaches all four listeners, and throws if it is
 * called a second time.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class LibraryDepositActivity_ViewBinding implements Unbinder {
  private LibraryDepositActivity target;

  /**
   * Untyped view references kept only so unbind can remove their listeners, whatever type the
   * activity fields have.
   */
  private View viewTitleBarRightTv;

  private View viewPayDepositBtn;

  private View viewRefundDepositBtn;

  private View viewTitleBarLeftBtn;

  public LibraryDepositActivity_ViewBinding(final LibraryDepositActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBarTitleTv = Utils.findRequiredViewAsType(source, R.id.titlebar_title_tv, "field 'mTitleBarTitleTv'", TextView.class);
    // The lookup and the type cast are separate steps so that the same untyped view can be stored
    // for listener removal and also handed to the activity as a TextView; the cast fails if the
    // view is a different type.
    view = Utils.findRequiredView(source, R.id.titlebar_right_tv, "field 'mTitleBarRightTv' and method 'onViewClicked'");
    target.mTitleBarRightTv = Utils.castView(view, R.id.titlebar_right_tv, "field 'mTitleBarRightTv'", TextView.class);
    viewTitleBarRightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLibraryDepositTv = Utils.findRequiredViewAsType(source, R.id.library_deposit_tv, "field 'mLibraryDepositTv'", TextView.class);
    // Same lookup-then-cast pattern, here checking that the view is a Button before it reaches
    // mLibraryPayDepositBtn.
    view = Utils.findRequiredView(source, R.id.library_pay_deposit_btn, "field 'mLibraryPayDepositBtn' and method 'onViewClicked'");
    target.mLibraryPayDepositBtn = Utils.castView(view, R.id.library_pay_deposit_btn, "field 'mLibraryPayDepositBtn'", Button.class);
    viewPayDepositBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.library_refund_deposit_btn, "field 'mLibraryRefundDepositBtn' and method 'onViewClicked'");
    target.mLibraryRefundDepositBtn = Utils.castView(view, R.id.library_refund_deposit_btn, "field 'mLibraryRefundDepositBtn'", Button.class);
    viewRefundDepositBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Only listened to, never stored in the activity, so this binding keeps the view for unbind.
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    viewTitleBarLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LibraryDepositActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on references
    // that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarTitleTv = null;
    target.mTitleBarRightTv = null;
    target.mLibraryDepositTv = null;
    target.mLibraryPayDepositBtn = null;
    target.mLibraryRefundDepositBtn = null;

    // Each listener is cleared before its reference is dropped, because afterwards nothing points
    // to the view to detach it.
    viewTitleBarRightTv.setOnClickListener(null);
    viewTitleBarRightTv = null;
    viewPayDepositBtn.setOnClickListener(null);
    viewPayDepositBtn = null;
    viewRefundDepositBtn.setOnClickListener(null);
    viewRefundDepositBtn = null;
    viewTitleBarLeftBtn.setOnClickListener(null);
    viewTitleBarLeftBtn = null;
  }
}
