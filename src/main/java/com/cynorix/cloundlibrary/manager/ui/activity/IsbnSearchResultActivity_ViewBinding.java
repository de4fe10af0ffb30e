/*
 * Wires IsbnSearchResultActivity to its inflated layout. Each annotated field is found by id and
 * cast to its type, and the title bar arrow gets a listener that forwards clicks to onViewClicked.
 * The constructor must run on the inflated root before these fields are used, and unbind clears
 * them again and removes the listener.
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
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.EasyRecyclerView;

public class IsbnSearchResultActivity_ViewBinding implements Unbinder {
  private IsbnSearchResultActivity target;

  /**
   * The arrow has no field on the activity, so this reference is kept only so unbind can remove
   * its listener.
   */
  private View titlebarLeftBtnView;

  public IsbnSearchResultActivity_ViewBinding(final IsbnSearchResultActivity target,
      View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has another type, the lookup fails, and the quoted text
    // names the field in the error.
    target.mTitleLl = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'mTitleLl'", LinearLayout.class);
    target.mContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_content_list, "field 'mContentRecyclerView'", EasyRecyclerView.class);
    target.mStatisticsTotalInfoRl = Utils.findRequiredViewAsType(source, R.id.result_total_info_rl, "field 'mStatisticsTotalInfoRl'", RelativeLayout.class);
    target.mTotalInfoOneTv = Utils.findRequiredViewAsType(source, R.id.result_total_info_one_tv, "field 'mTotalInfoOneTv'", TextView.class);
    target.mTotalInfoTwoTv = Utils.findRequiredViewAsType(source, R.id.result_total_info_two_tv, "field 'mTotalInfoTwoTv'", TextView.class);
    target.mMultiStateLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_layout, "field 'mMultiStateLayout'", MultiStateLayout.class);
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    titlebarLeftBtnView = view;
    // A DebouncingOnClickListener drops a click that comes right after another one, so rapid taps
    // on the arrow call onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IsbnSearchResultActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLl = null;
    target.mContentRecyclerView = null;
    target.mStatisticsTotalInfoRl = null;
    target.mTotalInfoOneTv = null;
    target.mTotalInfoTwoTv = null;
    target.mMultiStateLayout = null;

    // The listener is removed because it holds the activity through target.
    titlebarLeftBtnView.setOnClickListener(null);
    titlebarLeftBtnView = null;
  }
}
