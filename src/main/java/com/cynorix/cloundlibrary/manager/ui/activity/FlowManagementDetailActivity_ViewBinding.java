/*
 * Binds a FlowManagementDetailActivity to its layout. The constructor finds five required
 * TextViews and stores them in the activity's fields, then sends title-bar left button clicks to
 * onViewClicked. unbind clears those fields and the listener and may run only once. Any missing
 * view id makes findRequiredViewAsType throw, which ends binding early.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class FlowManagementDetailActivity_ViewBinding implements Unbinder {
  private FlowManagementDetailActivity target;

  /**
   * Held only so unbind can detach the click listener; the activity has no field for this button.
   */
  private View viewTitlebarLeftBtn;

  public FlowManagementDetailActivity_ViewBinding(final FlowManagementDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mFlowHeaderLibraryInfo = Utils.findRequiredViewAsType(source, R.id.flow_header_library_info_tv, "field 'mFlowHeaderLibraryInfo'", TextView.class);
    target.mFlowHeaderUserInfo = Utils.findRequiredViewAsType(source, R.id.flow_header_user_info_tv, "field 'mFlowHeaderUserInfo'", TextView.class);
    target.mFlowBottomShowMsg = Utils.findRequiredViewAsType(source, R.id.flow_bottom_show_msg_tv, "field 'mFlowBottomShowMsg'", TextView.class);
    // The two footer fields reuse generic statistics views: "one" feeds mFlowBottomNumber and
    // "two" feeds mFlowBottomPrice.
    target.mFlowBottomNumber = Utils.findRequiredViewAsType(source, R.id.statistics_total_info_one_tv, "field 'mFlowBottomNumber'", TextView.class);
    target.mFlowBottomPrice = Utils.findRequiredViewAsType(source, R.id.statistics_total_info_two_tv, "field 'mFlowBottomPrice'", TextView.class);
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
    FlowManagementDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call fails on the check above rather than running
    // again.
    this.target = null;

    target.mFlowHeaderLibraryInfo = null;
    target.mFlowHeaderUserInfo = null;
    target.mFlowBottomShowMsg = null;
    target.mFlowBottomNumber = null;
    target.mFlowBottomPrice = null;

    // Removing the listener stops later clicks from reaching the released activity.
    viewTitlebarLeftBtn.setOnClickListener(null);
    viewTitlebarLeftBtn = null;
  }
}
