/*
 * Wires the detail screen's views and clicks into an IntoManagementDetailActivity. The constructor
 * finds six views under the given root and stores them in the activity's fields. It routes taps on
 * the post button and on the title-bar back button to the activity's single onViewClicked, which
 * tells them apart by view id. Both clickable views are kept here so unbind can detach their
 * listeners later.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class IntoManagementDetailActivity_ViewBinding implements Unbinder {
  private IntoManagementDetailActivity target;

  private View viewPostBtn;

  private View viewTitlebarLeftBtn;

  public IntoManagementDetailActivity_ViewBinding(final IntoManagementDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if post_btn is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.post_btn, "field 'mBtnPost' and method 'onViewClicked'");
    target.mBtnPost = Utils.castView(view, R.id.post_btn, "field 'mBtnPost'", Button.class);
    viewPostBtn = view;
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIntoBottomShowMsg = Utils.findRequiredViewAsType(source, R.id.into_bottom_show_msg_tv, "field 'mIntoBottomShowMsg'", TextView.class);
    target.mFlowHeaderLibraryInfo = Utils.findRequiredViewAsType(source, R.id.flow_header_library_info_tv, "field 'mFlowHeaderLibraryInfo'", TextView.class);
    target.mFlowHeaderUserInfo = Utils.findRequiredViewAsType(source, R.id.flow_header_user_info_tv, "field 'mFlowHeaderUserInfo'", TextView.class);
    // On this screen the generic first and second statistics views carry the number and the price.
    target.mFlowBottomNumber = Utils.findRequiredViewAsType(source, R.id.statistics_total_info_one_tv, "field 'mFlowBottomNumber'", TextView.class);
    target.mFlowBottomPrice = Utils.findRequiredViewAsType(source, R.id.statistics_total_info_two_tv, "field 'mFlowBottomPrice'", TextView.class);
    // The back button is found only to attach its listener, and no activity field receives it.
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
    IntoManagementDetailActivity target = this.target;
    // Clearing this.target first makes a second unbind call throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnPost = null;
    target.mIntoBottomShowMsg = null;
    target.mFlowHeaderLibraryInfo = null;
    target.mFlowHeaderUserInfo = null;
    target.mFlowBottomNumber = null;
    target.mFlowBottomPrice = null;

    viewPostBtn.setOnClickListener(null);
    viewPostBtn = null;
    viewTitlebarLeftBtn.setOnClickListener(null);
    viewTitlebarLeftBtn = null;
  }
}
