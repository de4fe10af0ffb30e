/*
 * Binds ReaderNationSelectActivity's recycler view field and routes debounced back-button clicks
 * to onViewClicked. It keeps the button so unbind can remove that listener.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.EasyRecyclerView;

public class ReaderNationSelectActivity_ViewBinding implements Unbinder {
  private ReaderNationSelectActivity target;

  /**
   * Retained only so unbind can detach the listener; the activity has no field for this button.
   */
  private View viewTitlebarLeftBtn;

  public ReaderNationSelectActivity_ViewBinding(final ReaderNationSelectActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", EasyRecyclerView.class);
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
    ReaderNationSelectActivity target = this.target;
    // unbind can run only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    viewTitlebarLeftBtn.setOnClickListener(null);
    viewTitlebarLeftBtn = null;
  }
}
