/*
 * Wires InventoryProcessBooksActivity to its inflated layout. Each annotated field is found by id
 * and cast to its declared type, and the four clickable views get listeners that forward the
 * clicked view to onViewClicked, which then switches on its id. The constructor must run on the
 * inflated root before the activity touches any of these fields. unbind undoes it: it clears the
 * fields and removes the listeners so the views stop referring to the activity.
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

public class InventoryProcessBooksActivity_ViewBinding implements Unbinder {
  private InventoryProcessBooksActivity target;

  /**
   * Kept so unbind can remove the click listener later; nextBtnView and doneBtnView serve the same
   * purpose.
   */
  private View backBtnView;

  private View nextBtnView;

  private View doneBtnView;

  /**
   * The title bar arrow has no field on the activity, only a click handler, so this reference is
   * the only one kept.
   */
  private View titlebarLeftBtnView;

  public InventoryProcessBooksActivity_ViewBinding(final InventoryProcessBooksActivity target,
      View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has another type, the lookup fails, and the quoted text
    // names the field in the error.
    target.mTitleLl = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'mTitleLl'", LinearLayout.class);
    target.mContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_content_list, "field 'mContentRecyclerView'", EasyRecyclerView.class);
    target.mTotalInfoRl = Utils.findRequiredViewAsType(source, R.id.inventory_total_info_rl, "field 'mTotalInfoRl'", RelativeLayout.class);
    target.mTotalInfoOneTv = Utils.findRequiredViewAsType(source, R.id.inventory_total_info_one_tv, "field 'mTotalInfoOneTv'", TextView.class);
    target.mTotalInfoTwoTv = Utils.findRequiredViewAsType(source, R.id.inventory_total_info_two_tv, "field 'mTotalInfoTwoTv'", TextView.class);
    target.mMultiStateLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_layout, "field 'mMultiStateLayout'", MultiStateLayout.class);
    target.mBtnLl = Utils.findRequiredViewAsType(source, R.id.inventory_process_books_btn_ll, "field 'mBtnLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.inventory_left_btn, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.inventory_left_btn, "field 'mBackBtn'", Button.class);
    backBtnView = view;
    // A DebouncingOnClickListener drops a click that comes right after another one, so a quick
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inventory_right_btn, "field 'mNextBtn' and method 'onViewClicked'");
    target.mNextBtn = Utils.castView(view, R.id.inventory_right_btn, "field 'mNextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inventory_done_btn, "field 'mDoneBtn' and method 'onViewClicked'");
    target.mDoneBtn = Utils.castView(view, R.id.inventory_done_btn, "field 'mDoneBtn'", Button.class);
    doneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the click is bound here, because the activity declares no field for this view.
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    titlebarLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InventoryProcessBooksActivity target = this.target;
    // A second unbind throws, because target is cleared just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLl = null;
    target.mContentRecyclerView = null;
    target.mTotalInfoRl = null;
    target.mTotalInfoOneTv = null;
    target.mTotalInfoTwoTv = null;
    target.mMultiStateLayout = null;
    target.mBtnLl = null;
    target.mBackBtn = null;
    target.mNextBtn = null;
    target.mDoneBtn = null;

    // The listener is removed before the reference is dropped, because the anonymous listener
    // holds the activity through target.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    doneBtnView.setOnClickListener(null);
    doneBtnView = null;
    titlebarLeftBtnView.setOnClickListener(null);
    titlebarLeftBtnView = null;
  }
}
