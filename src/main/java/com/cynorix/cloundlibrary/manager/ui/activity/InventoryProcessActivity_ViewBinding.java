/*
 * Binds InventoryProcessActivity's list, batch and date labels, three total labels and state
 * layout by id into the activity's fields. It gives the title-bar back button and the bottom
 * button debounced listeners, both of which call onViewClicked. Unlike in the order-list binding,
 * the bottom button is not stored in an activity field here; it is only kept for listener removal.
 * unbind may run once; it nulls the fields and detaches both listeners.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.EasyRecyclerView;

public class InventoryProcessActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind sets it to null, which marks the binding as released.
   */
  private InventoryProcessActivity target;

  /**
   * Listener owners, kept only so unbind can remove the listeners.
   */
  private View viewTitlebarLeftBtn;

  private View viewInventoryBottomBtn;

  public InventoryProcessActivity_ViewBinding(final InventoryProcessActivity target, View source) {
    this.target = target;

    View view;

    target.mContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_content_list, "field 'mContentRecyclerView'", EasyRecyclerView.class);
    target.mInventoryBatchTv = Utils.findRequiredViewAsType(source, R.id.inventory_batch_tv, "field 'mInventoryBatchTv'", TextView.class);
    target.mStartEndDateTv = Utils.findRequiredViewAsType(source, R.id.start_end_date_tv, "field 'mStartEndDateTv'", TextView.class);
    target.mTotalInfoOneTv = Utils.findRequiredViewAsType(source, R.id.inventory_total_info_one_tv, "field 'mTotalInfoOneTv'", TextView.class);
    target.mTotalInfoTwoTv = Utils.findRequiredViewAsType(source, R.id.inventory_total_info_two_tv, "field 'mTotalInfoTwoTv'", TextView.class);
    target.mTotalInfoThreeTv = Utils.findRequiredViewAsType(source, R.id.inventory_total_info_three_tv, "field 'mTotalInfoThreeTv'", TextView.class);
    target.mMultiStateLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_layout, "field 'mMultiStateLayout'", MultiStateLayout.class);
    // findRequiredView throws if the layout lacks the id, so the activity's layout must contain
    // both buttons.
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    viewTitlebarLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.inventory_bottom_btn, "method 'onViewClicked'");
    viewInventoryBottomBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    InventoryProcessActivity target = this.target;
    // A repeated unbind throws here rather than dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentRecyclerView = null;
    target.mInventoryBatchTv = null;
    target.mStartEndDateTv = null;
    target.mTotalInfoOneTv = null;
    target.mTotalInfoTwoTv = null;
    target.mTotalInfoThreeTv = null;
    target.mMultiStateLayout = null;

    // Removing the listeners drops the anonymous classes that capture the activity.
    viewTitlebarLeftBtn.setOnClickListener(null);
    viewTitlebarLeftBtn = null;
    viewInventoryBottomBtn.setOnClickListener(null);
    viewInventoryBottomBtn = null;
  }
}
