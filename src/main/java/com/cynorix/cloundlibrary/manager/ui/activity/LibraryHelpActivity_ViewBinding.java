/*
 * Binds the help screen's title text into the activity and forwards taps on the left title-bar
 * button to onViewClicked. unbind nulls the field, removes the listener and rejects a repeated
 * call.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class LibraryHelpActivity_ViewBinding implements Unbinder {
  private LibraryHelpActivity target;

  private View viewTitleBarLeftBtn;

  public LibraryHelpActivity_ViewBinding(final LibraryHelpActivity target, View source) {
    this.target = target;

    View view;
    target.mLibraryHelpTitleTv = Utils.findRequiredViewAsType(source, R.id.library_help_title_tv, "field 'mLibraryHelpTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    viewTitleBarLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // This handler takes no argument, so the clicked view is dropped; it serves only this one
        // button.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LibraryHelpActivity target = this.target;
    // The null check makes unbind a one-time operation for each binding instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLibraryHelpTitleTv = null;

    viewTitleBarLeftBtn.setOnClickListener(null);
    viewTitleBarLeftBtn = null;
  }
}
