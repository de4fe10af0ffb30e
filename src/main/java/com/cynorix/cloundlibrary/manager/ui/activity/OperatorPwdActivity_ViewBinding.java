/*
 * Binds an OperatorPwdActivity's operator name label and its three password fields to views found
 * by id under a source view, and sends clicks on the confirm and title bar left buttons to the
 * activity's onViewClicked, passing the clicked view. unbind reverses this exactly once: it nulls
 * those fields and detaches both listeners.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class OperatorPwdActivity_ViewBinding implements Unbinder {
  private OperatorPwdActivity target;

  /**
   * Kept only so unbind can remove the click listener, since the activity has no field for this
   * button.
   */
  private View viewConfirmBtn;

  private View viewTitlebarLeftBtn;

  public OperatorPwdActivity_ViewBinding(final OperatorPwdActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the requested type, so a layout
    // change fails here.
    target.mOperatorNameTv = Utils.findRequiredViewAsType(source, R.id.operator_name_tv, "field 'mOperatorNameTv'", TextView.class);
    target.mOldPwdEt = Utils.findRequiredViewAsType(source, R.id.old_pwd_et, "field 'mOldPwdEt'", EditText.class);
    target.mNewPwdEt = Utils.findRequiredViewAsType(source, R.id.new_pwd_et, "field 'mNewPwdEt'", EditText.class);
    target.mSureNewPwdEt = Utils.findRequiredViewAsType(source, R.id.sure_new_pwd_et, "field 'mSureNewPwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onViewClicked'");
    viewConfirmBtn = view;
    // The debouncing listener ignores repeat clicks that arrive before the current one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    viewTitlebarLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    OperatorPwdActivity target = this.target;
    // A second unbind call fails here, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOperatorNameTv = null;
    target.mOldPwdEt = null;
    target.mNewPwdEt = null;
    target.mSureNewPwdEt = null;

    // Removing the listener drops its reference to the activity held by the anonymous class.
    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;
    viewTitlebarLeftBtn.setOnClickListener(null);
    viewTitlebarLeftBtn = null;
  }
}
