/*
 * Finds the inventory screen's views in a source view by id and stores them in the target
 * activity's fields. It also puts debounced click listeners on three buttons, and each listener
 * forwards to the activity's onViewClicked, which tells the buttons apart by view id. The binding
 * keeps its own references to the clicked views so that unbind can detach their listeners later.
 * unbind clears its target reference first, so a second call finds it null and throws.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.EasyRecyclerView;

public class CatalogueInventoryActivity_ViewBinding implements Unbinder {
  private CatalogueInventoryActivity target;

  /**
   * These three view references exist only so unbind can remove the click listeners. The target's
   * own button field has already been nulled by then, and two of the buttons have no field in the
   * activity at all.
   */
  private View inventoryRightBtnView;

  private View titlebarLeftBtnView;

  private View inventoryLeftBtnView;

  public CatalogueInventoryActivity_ViewBinding(final CatalogueInventoryActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleLl = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'mTitleLl'", LinearLayout.class);
    target.mContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_content_list, "field 'mContentRecyclerView'", EasyRecyclerView.class);
    target.mStatisticsTotalInfoRl = Utils.findRequiredViewAsType(source, R.id.inventory_total_info_rl, "field 'mStatisticsTotalInfoRl'", RelativeLayout.class);
    target.mTotalInfoOneTv = Utils.findRequiredViewAsType(source, R.id.inventory_total_info_one_tv, "field 'mTotalInfoOneTv'", TextView.class);
    target.mTotalInfoTwoTv = Utils.findRequiredViewAsType(source, R.id.inventory_total_info_two_tv, "field 'mTotalInfoTwoTv'", TextView.class);
    target.mMultiStateLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_layout, "field 'mMultiStateLayout'", MultiStateLayout.class);
    // The description string names both the field and the click method that need this id. It is
    // only used to describe the failure when the view is absent from the layout.
    view = Utils.findRequiredView(source, R.id.inventory_right_btn, "field 'mInventoryRightBtn' and method 'onViewClicked'");
    target.mInventoryRightBtn = Utils.castView(view, R.id.inventory_right_btn, "field 'mInventoryRightBtn'", Button.class);
    inventoryRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title bar's left button gets a listener but no field in the activity. This local
    // reference is the only way unbind can reach it.
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    titlebarLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.inventory_left_btn, "method 'onViewClicked'");
    inventoryLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CatalogueInventoryActivity target = this.target;
    // The target reference doubles as the "still bound" flag. Nulling it before the cleanup makes
    // any repeated unbind fail here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLl = null;
    target.mContentRecyclerView = null;
    target.mStatisticsTotalInfoRl = null;
    target.mTotalInfoOneTv = null;
    target.mTotalInfoTwoTv = null;
    target.mMultiStateLayout = null;
    target.mInventoryRightBtn = null;

    // Besides dropping the references, the listeners are removed so that a late click on a
    // still-attached view can no longer call onViewClicked on the released activity.
    inventoryRightBtnView.setOnClickListener(null);
    inventoryRightBtnView = null;
    titlebarLeftBtnView.setOnClickListener(null);
    titlebarLeftBtnView = null;
    inventoryLeftBtnView.setOnClickListener(null);
    inventoryLeftBtnView = null;
  }
}
