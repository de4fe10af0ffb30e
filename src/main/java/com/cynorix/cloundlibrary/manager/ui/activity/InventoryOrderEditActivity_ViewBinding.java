/*
 * Connects InventoryOrderEditActivity's ButterKnife fields and its click handler to views in the
 * inflated layout, and undoes that wiring in unbind. The constructor finds each view by id and
 * assigns the eight fields. It gives four views a debouncing listener that calls onViewClicked.
 * Those four views are kept in their own fields so unbind can remove the listeners, since only one
 * of them is also an activity field.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.EasyRecyclerView;

/**
 * One instance per binding: the constructor binds, unbind clears once, and a null mActivity marks
 * the binding as already cleared.
 */
public class InventoryOrderEditActivity_ViewBinding implements Unbinder {
  private InventoryOrderEditActivity mActivity;

  /**
   * Listener views kept for unbind. mDelBookBtnView is the same view as the activity's
   * mDelBookBtn.
   */
  private View mDelBookBtnView;

  private View mTitleLeftBtnView;

  private View mScanCodeBtnView;

  private View mRightBtnView;

  public InventoryOrderEditActivity_ViewBinding(InventoryOrderEditActivity target, View source) {
    this.mActivity = target;

    // findRequiredViewAsType throws an exception quoting the given description when the id is
    // absent or the view has another type. A layout change therefore fails at bind time.
    target.mEditCodeEt = Utils.findRequiredViewAsType(source, R.id.edit_code_et, "field 'mEditCodeEt'", EditText.class);
    target.mTitleLl = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'mTitleLl'", LinearLayout.class);
    target.mContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_content_list, "field 'mContentRecyclerView'", EasyRecyclerView.class);
    target.mTotalInfoRl = Utils.findRequiredViewAsType(source, R.id.inventory_order_edit_total_info_rl, "field 'mTotalInfoRl'", RelativeLayout.class);
    target.mTotalInfoOneTv = Utils.findRequiredViewAsType(source, R.id.inventory_order_edit_total_info_one_tv, "field 'mTotalInfoOneTv'", TextView.class);
    target.mTotalInfoTwoTv = Utils.findRequiredViewAsType(source, R.id.inventory_order_edit_total_info_two_tv, "field 'mTotalInfoTwoTv'", TextView.class);
    target.mMultiStateLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_layout, "field 'mMultiStateLayout'", MultiStateLayout.class);
    View view;
    // The bottom button is both a field and a click target. It is found once, cast into the field,
    // stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.inventory_order_edit_bottom_btn, "field 'mDelBookBtn' and method 'onViewClicked'");
    target.mDelBookBtn = Utils.castView(view, R.id.inventory_order_edit_bottom_btn, "field 'mDelBookBtn'", Button.class);
    mDelBookBtnView = view;
    // Each listener forwards to the single onViewClicked, which dispatches on the view id. The
    // debouncing base ignores a rapid second tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    mTitleLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_code_btn, "method 'onViewClicked'");
    mScanCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.inventory_order_edit_right_btn, "method 'onViewClicked'");
    mRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    InventoryOrderEditActivity target = this.mActivity;
    // A second call to unbind throws because mActivity is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.mActivity = null;

    target.mEditCodeEt = null;
    target.mTitleLl = null;
    target.mContentRecyclerView = null;
    target.mTotalInfoRl = null;
    target.mTotalInfoOneTv = null;
    target.mTotalInfoTwoTv = null;
    target.mMultiStateLayout = null;
    target.mDelBookBtn = null;

    // Removing the listeners drops their references to the activity before the views are
    // forgotten.
    mDelBookBtnView.setOnClickListener(null);
    mDelBookBtnView = null;
    mTitleLeftBtnView.setOnClickListener(null);
    mTitleLeftBtnView = null;
    mScanCodeBtnView.setOnClickListener(null);
    mScanCodeBtnView = null;
    mRightBtnView.setOnClickListener(null);
    mRightBtnView = null;
  }
}
