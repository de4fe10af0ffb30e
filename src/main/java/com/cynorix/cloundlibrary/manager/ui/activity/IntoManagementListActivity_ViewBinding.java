/*
 * Binds IntoManagementListActivity's library number text, menu title, bottom statistics layout and
 * texts, and parent layout from the given root view. It sends title-bar back taps to the
 * activity's onViewClicked. Only the back button gets a listener, so it is the only view this
 * binding keeps. unbind nulls every field assigned here, detaches that listener, and throws
 * IllegalStateException if it is called twice.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class IntoManagementListActivity_ViewBinding implements Unbinder {
  private IntoManagementListActivity target;

  private View viewTitlebarLeftBtn;

  public IntoManagementListActivity_ViewBinding(final IntoManagementListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mLibraryNumber = Utils.findRequiredViewAsType(source, R.id.library_number, "field 'mLibraryNumber'", TextView.class);
    target.mViewOutflowMenuTitle = Utils.findRequiredViewAsType(source, R.id.view_outflow_menu_title, "field 'mViewOutflowMenuTitle'", LinearLayout.class);
    target.mFlowBottomInfoLayout = Utils.findRequiredViewAsType(source, R.id.flow_bottom_info_layout, "field 'mFlowBottomInfoLayout'", RelativeLayout.class);
    // The three generic statistics ids map in order to count, number and price, while the detail
    // binding maps its two to number and price.
    target.mFlowBottomCount = Utils.findRequiredViewAsType(source, R.id.statistics_total_info_one_tv, "field 'mFlowBottomCount'", TextView.class);
    target.mFlowBottomNumber = Utils.findRequiredViewAsType(source, R.id.statistics_total_info_two_tv, "field 'mFlowBottomNumber'", TextView.class);
    target.mFlowBottomPrice = Utils.findRequiredViewAsType(source, R.id.statistics_total_info_three_tv, "field 'mFlowBottomPrice'", TextView.class);
    target.mFlowParentLayout = Utils.findRequiredViewAsType(source, R.id.flow_parent_layout, "field 'mFlowParentLayout'", LinearLayout.class);
    // No field receives the back button; it is looked up only so a debounced listener can be
    // attached.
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
    IntoManagementListActivity target = this.target;
    // A null target means unbind already ran, because the next line clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLibraryNumber = null;
    target.mViewOutflowMenuTitle = null;
    target.mFlowBottomInfoLayout = null;
    target.mFlowBottomCount = null;
    target.mFlowBottomNumber = null;
    target.mFlowBottomPrice = null;
    target.mFlowParentLayout = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    viewTitlebarLeftBtn.setOnClickListener(null);
    viewTitlebarLeftBtn = null;
  }
}
