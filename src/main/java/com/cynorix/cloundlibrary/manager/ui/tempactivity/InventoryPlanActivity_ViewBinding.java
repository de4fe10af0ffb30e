/*
 * Connects the activity's layout views to its fields and its click handler, and undoes that on
 * unbind. The constructor looks up each view by id, failing if it is absent, and stores it in the
 * matching activity field. For each clickable view it also keeps its own reference and sets a
 * listener that forwards the click to onViewClicked. unbind clears the activity fields and the
 * listeners, and may run only once per binding.
 */
package com.cynorix.cloundlibrary.manager.ui.tempactivity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class InventoryPlanActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private InventoryPlanActivity target;

  /**
   * Own references to the clickable views, kept so unbind can remove their listeners; the title
   * bar button has no activity field, so this is its only reference.
   */
  private View viewStartDateTv;
  private View viewStartDateIv;
  private View viewEndDateTv;
  private View viewEndDateIv;
  private View viewInventoryAddBtn;
  private View viewInventoryLeftBtn;
  private View viewInventoryRightBtn;
  private View viewTitlebarLeftBtn;

  public InventoryPlanActivity_ViewBinding(final InventoryPlanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if start_date_tv is not in the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.start_date_tv, "field 'mStartDateTv' and method 'onViewClicked'");
    target.mStartDateTv = Utils.castView(view, R.id.start_date_tv, "field 'mStartDateTv'", TextView.class);
    viewStartDateTv = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_date_iv, "field 'mStartDateIv' and method 'onViewClicked'");
    target.mStartDateIv = Utils.castView(view, R.id.start_date_iv, "field 'mStartDateIv'", ImageView.class);
    viewStartDateIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_date_tv, "field 'mEndDateTv' and method 'onViewClicked'");
    target.mEndDateTv = Utils.castView(view, R.id.end_date_tv, "field 'mEndDateTv'", TextView.class);
    viewEndDateTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_date_iv, "field 'mEndDateIv' and method 'onViewClicked'");
    target.mEndDateIv = Utils.castView(view, R.id.end_date_iv, "field 'mEndDateIv'", ImageView.class);
    viewEndDateIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The batch name and tip views are only read and changed by the activity, so they get a field
    // and no listener.
    target.mInventoryBatchTv = Utils.findRequiredViewAsType(source, R.id.inventory_batch_tv, "field 'mInventoryBatchTv'", TextView.class);
    target.mInventoryBatchTipTv = Utils.findRequiredViewAsType(source, R.id.inventory_batch_tip_tv, "field 'mInventoryBatchTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.inventory_add_btn, "field 'mInventoryAddBtn' and method 'onViewClicked'");
    target.mInventoryAddBtn = Utils.castView(view, R.id.inventory_add_btn, "field 'mInventoryAddBtn'", Button.class);
    viewInventoryAddBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.inventory_left_btn, "field 'mInventoryLeftBtn' and method 'onViewClicked'");
    target.mInventoryLeftBtn = Utils.castView(view, R.id.inventory_left_btn, "field 'mInventoryLeftBtn'", Button.class);
    viewInventoryLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.inventory_right_btn, "field 'mInventoryRightBtn' and method 'onViewClicked'");
    target.mInventoryRightBtn = Utils.castView(view, R.id.inventory_right_btn, "field 'mInventoryRightBtn'", Button.class);
    viewInventoryRightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound for clicks only: the activity has no field for this button and handles it in
    // onViewClicked by closing the screen.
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
    InventoryPlanActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that touches these views gets a NullPointerException.
    target.mStartDateTv = null;
    target.mStartDateIv = null;
    target.mEndDateTv = null;
    target.mEndDateIv = null;
    target.mInventoryBatchTv = null;
    target.mInventoryBatchTipTv = null;
    target.mInventoryAddBtn = null;
    target.mInventoryLeftBtn = null;
    target.mInventoryRightBtn = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    viewStartDateTv.setOnClickListener(null);
    viewStartDateTv = null;
    viewStartDateIv.setOnClickListener(null);
    viewStartDateIv = null;
    viewEndDateTv.setOnClickListener(null);
    viewEndDateTv = null;
    viewEndDateIv.setOnClickListener(null);
    viewEndDateIv = null;
    viewInventoryAddBtn.setOnClickListener(null);
    viewInventoryAddBtn = null;
    viewInventoryLeftBtn.setOnClickListener(null);
    viewInventoryLeftBtn = null;
    viewInventoryRightBtn.setOnClickListener(null);
    viewInventoryRightBtn = null;
    viewTitlebarLeftBtn.setOnClickListener(null);
    viewTitlebarLeftBtn = null;
  }
}
