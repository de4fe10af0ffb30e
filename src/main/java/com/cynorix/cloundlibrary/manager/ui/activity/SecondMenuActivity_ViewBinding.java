/*
 * Connects a SecondMenuActivity's title-bar left button to its onViewClicked handler and keeps the
 * button so that unbind can remove the listener. unbind throws if it runs twice.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class SecondMenuActivity_ViewBinding implements Unbinder {
  private SecondMenuActivity target;

  private View viewTitlebarLeftBtn;

  public SecondMenuActivity_ViewBinding(final SecondMenuActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time, with this description in the message, if the layout lacks the button.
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
    SecondMenuActivity target = this.target;
    // target is nulled just below, so this check rejects a second unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewTitlebarLeftBtn.setOnClickListener(null);
    viewTitlebarLeftBtn = null;
  }
}
