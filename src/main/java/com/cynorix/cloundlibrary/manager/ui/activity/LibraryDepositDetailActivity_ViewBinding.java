/*
 * Binds the deposit detail screen's total text and its container layout into the activity and
 * forwards taps on the left title-bar button to onViewClicked. unbind clears both fields and the
 * listener, and it may run only once.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class LibraryDepositDetailActivity_ViewBinding implements Unbinder {
  private LibraryDepositDetailActivity target;

  private View viewTitleBarLeftBtn;

  public LibraryDepositDetailActivity_ViewBinding(final LibraryDepositDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mDepositDetailTotalTv = Utils.findRequiredViewAsType(source, R.id.library_deposit_total_tv, "field 'mDepositDetailTotalTv'", TextView.class);
    target.mDepositDetailTotalLl = Utils.findRequiredViewAsType(source, R.id.library_deposit_total_ll, "field 'mDepositDetailTotalLl'", LinearLayout.class);
    // This button has no activity field, so it is kept only in viewTitleBarLeftBtn for unbind to
    // detach.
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
    LibraryDepositDetailActivity target = this.target;
    // After a successful unbind, target is null, and any further call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDepositDetailTotalTv = null;
    target.mDepositDetailTotalLl = null;

    viewTitleBarLeftBtn.setOnClickListener(null);
    viewTitleBarLeftBtn = null;
  }
}
