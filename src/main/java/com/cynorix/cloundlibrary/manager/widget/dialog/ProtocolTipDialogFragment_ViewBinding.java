/*
 * Connects ProtocolTipDialogFragment to its views. The constructor looks up the text view and both
 * buttons in the inflated layout and routes both button clicks to onViewClicked, and unbind undoes
 * this. The button views are kept in fields so that unbind can remove their listeners.
 */
package com.cynorix.cloundlibrary.manager.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class ProtocolTipDialogFragment_ViewBinding implements Unbinder {
  private ProtocolTipDialogFragment target;

  private View viewDisagreeProtocolExitBtn;

  private View viewAgreeProtocolBtn;

  public ProtocolTipDialogFragment_ViewBinding(final ProtocolTipDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mProtocolContentTv = Utils.findRequiredViewAsType(source, R.id.protocol_content_tv, "field 'mProtocolContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.disagree_protocol_exit_btn, "method 'onViewClicked'");
    viewDisagreeProtocolExitBtn = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_protocol_btn, "method 'onViewClicked'");
    viewAgreeProtocolBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ProtocolTipDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the views are released makes any second unbind hit the exception
    // above instead of failing later on null fields.
    this.target = null;

    target.mProtocolContentTv = null;

    viewDisagreeProtocolExitBtn.setOnClickListener(null);
    viewDisagreeProtocolExitBtn = null;
    viewAgreeProtocolBtn.setOnClickListener(null);
    viewAgreeProtocolBtn = null;
  }
}
