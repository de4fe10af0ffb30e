/*
 * Binds a FlowManageInLibraryListActivity to its layout. The constructor stores the search view in
 * the activity and sends title-bar left button clicks to onViewClicked. unbind undoes this once.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.searchview.CustomAnimationSearchView;

public class FlowManageInLibraryListActivity_ViewBinding implements Unbinder {
  private FlowManageInLibraryListActivity target;

  /**
   * Kept so unbind can remove the listener it set on this button.
   */
  private View viewTitlebarLeftBtn;

  public FlowManageInLibraryListActivity_ViewBinding(final FlowManageInLibraryListActivity target,
                                                     View source) {
    this.target = target;

    View view;
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.custom_search_view, "field 'mSearchView'", CustomAnimationSearchView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    viewTitlebarLeftBtn = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FlowManageInLibraryListActivity target = this.target;
    // Nulling target below makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;

    viewTitlebarLeftBtn.setOnClickListener(null);
    viewTitlebarLeftBtn = null;
  }
}
