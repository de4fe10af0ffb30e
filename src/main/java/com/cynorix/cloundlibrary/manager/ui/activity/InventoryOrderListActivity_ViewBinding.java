/*
 * Binds InventoryOrderListActivity's views. The constructor finds the list, the batch and date
 * labels, the three total labels and the state layout by id, and stores them in the activity's
 * fields. It casts the bottom button into mCreateInventoryOrderBtn. That button and the title-bar
 * back button also get debounced listeners that forward to onViewClicked. unbind may be called
 * once; it nulls every field and removes both listeners.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.EasyRecyclerView;

public class InventoryOrderListActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind sets it to null, which marks the binding as released.
   */
  private InventoryOrderListActivity target;

  /**
   * Kept only so unbind can take the listeners off these views.
   */
  private View viewInventoryBottomBtn;

  private View viewTitlebarLeftBtn;

  public InventoryOrderListActivity_ViewBinding(final InventoryOrderListActivity target,
      View source) {
    this.target = target;

    View view;

    target.mContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_content_list, "field 'mContentRecyclerView'", EasyRecyclerView.class);
    target.mInventoryBatchTv = Utils.findRequiredViewAsType(source, R.id.inventory_batch_tv, "field 'mInventoryBatchTv'", TextView.class);
    target.mStartEndDateTv = Utils.findRequiredViewAsType(source, R.id.start_end_date_tv, "field 'mStartEndDateTv'", TextView.class);
    target.mTotalInfoOneTv = Utils.findRequiredViewAsType(source, R.id.inventory_total_info_one_tv, "field 'mTotalInfoOneTv'", TextView.class);
    target.mTotalInfoTwoTv = Utils.findRequiredViewAsType(source, R.id.inventory_total_info_two_tv, "field 'mTotalInfoTwoTv'", TextView.class);
    target.mTotalInfoThreeTv = Utils.findRequiredViewAsType(source, R.id.inventory_total_info_three_tv, "field 'mTotalInfoThreeTv'", TextView.class);
    target.mMultiStateLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_layout, "field 'mMultiStateLayout'", MultiStateLayout.class);
    // The bottom button is both a field and a click target, so one lookup feeds both castView,
    // which checks that it is a Button, and the listener.
    view = Utils.findRequiredView(source, R.id.inventory_bottom_btn, "field 'mCreateInventoryOrderBtn' and method 'onViewClicked'");
    target.mCreateInventoryOrderBtn = Utils.castView(view, R.id.inventory_bottom_btn, "field 'mCreateInventoryOrderBtn'", Button.class);
    viewInventoryBottomBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back button has no field in the activity; it is only wired to the shared click handler.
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
    InventoryOrderListActivity target = this.target;
    // Calling unbind a second time throws here rather than touching views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentRecyclerView = null;
    target.mInventoryBatchTv = null;
    target.mStartEndDateTv = null;
    target.mTotalInfoOneTv = null;
    target.mTotalInfoTwoTv = null;
    target.mTotalInfoThreeTv = null;
    target.mMultiStateLayout = null;
    target.mCreateInventoryOrderBtn = null;

    // Detaching the listeners releases the anonymous classes that hold the activity.
    viewInventoryBottomBtn.setOnClickListener(null);
    viewInventoryBottomBtn = null;
    viewTitlebarLeftBtn.setOnClickListener(null);
    viewTitlebarLeftBtn = null;
  }
}
