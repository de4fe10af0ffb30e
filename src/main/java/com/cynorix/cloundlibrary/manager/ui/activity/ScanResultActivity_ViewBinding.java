/*
 * Binds the views of a ScanResultActivity from a given root view. The constructor copies four
 * display views and two buttons into the activity's fields. It gives the back, done and title-bar
 * left buttons debouncing click listeners that forward to target.onViewClicked, and it keeps those
 * views for cleanup. unbind clears the fields and listeners and may be called only once.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;

public class ScanResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also lets a second unbind call detect that the bindings are
   * already gone.
   */
  private ScanResultActivity target;

  private View backBtn;

  private View doneBtn;

  private View titlebarLeftBtn;

  public ScanResultActivity_ViewBinding(final ScanResultActivity target, View source) {
    this.target = target;

    View view;
    target.mScanResultIv = Utils.findRequiredViewAsType(source, R.id.scan_result_iv, "field 'mScanResultIv'", ImageView.class);
    target.mScanResultTxtTv = Utils.findRequiredViewAsType(source, R.id.scan_result_txt_tv, "field 'mScanResultTxtTv'", TextView.class);
    target.mTotalTimeTv = Utils.findRequiredViewAsType(source, R.id.total_time_tv, "field 'mTotalTimeTv'", TextView.class);
    target.mMultiStateLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_layout, "field 'mMultiStateLayout'", MultiStateLayout.class);
    // The back and done buttons are needed both as fields and as click sources, so each is found
    // once, cast to Button for the field and kept as a plain View for the listener.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", Button.class);
    backBtn = view;
    // The listener forwards to the activity's shared handler, which uses the view id to choose
    // back, done or title-bar behaviour.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.done_btn, "field 'mDoneBtn' and method 'onViewClicked'");
    target.mDoneBtn = Utils.castView(view, R.id.done_btn, "field 'mDoneBtn'", Button.class);
    doneBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title-bar left button has no field in the activity and is bound only for its click
    // handling.
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    titlebarLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScanResultActivity target = this.target;
    // This check rejects a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScanResultIv = null;
    target.mScanResultTxtTv = null;
    target.mTotalTimeTv = null;
    target.mMultiStateLayout = null;
    target.mBackBtn = null;
    target.mDoneBtn = null;

    // Removing the listeners stops these views from holding the listeners that capture the
    // activity.
    backBtn.setOnClickListener(null);
    backBtn = null;
    doneBtn.setOnClickListener(null);
    doneBtn = null;
    titlebarLeftBtn.setOnClickListener(null);
    titlebarLeftBtn = null;
  }
}
