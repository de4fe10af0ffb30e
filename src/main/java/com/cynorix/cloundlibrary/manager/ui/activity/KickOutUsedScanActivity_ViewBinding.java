/*
 * Binds the scan screen's views from the source hierarchy into fields of the target activity and
 * sends clicks on three buttons to the activity's single onViewClicked handler, passing along the
 * clicked view so the handler can tell the buttons apart. The constructor does all of the binding.
 * unbind reverses it exactly once: it nulls the activity's view fields and detaches every
 * listener. A second call to unbind throws IllegalStateException.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.camera.ScanWrapper;

public class KickOutUsedScanActivity_ViewBinding implements Unbinder {
  private KickOutUsedScanActivity target;

  /**
   * Keeps the light button so unbind can detach its listener; the activity has no field for this
   * view.
   */
  private View viewLightBtn;

  private View viewReturnListBtn;

  private View viewTitleBarLeftBtn;

  public KickOutUsedScanActivity_ViewBinding(final KickOutUsedScanActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists in source or if it is not a ScanWrapper; the quoted
    // text names the field in that error message.
    target.mScanWrapper = Utils.findRequiredViewAsType(source, R.id.scan_wrapper, "field 'mScanWrapper'", ScanWrapper.class);
    target.mBookNumberTv = Utils.findRequiredViewAsType(source, R.id.scan_book_number, "field 'mBookNumberTv'", TextView.class);
    target.mBookPriceTv = Utils.findRequiredViewAsType(source, R.id.scan_book_price, "field 'mBookPriceTv'", TextView.class);
    target.mScanBookStatusTv = Utils.findRequiredViewAsType(source, R.id.scan_book_status, "field 'mScanBookStatusTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.light_btn, "method 'onViewClicked'");
    viewLightBtn = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.return_list_btn, "method 'onViewClicked'");
    viewReturnListBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    viewTitleBarLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    KickOutUsedScanActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScanWrapper = null;
    target.mBookNumberTv = null;
    target.mBookPriceTv = null;
    target.mScanBookStatusTv = null;

    // Listeners capture the activity, so they are removed to stop the views from keeping it
    // reachable after unbind.
    viewLightBtn.setOnClickListener(null);
    viewLightBtn = null;
    viewReturnListBtn.setOnClickListener(null);
    viewReturnListBtn = null;
    viewTitleBarLeftBtn.setOnClickListener(null);
    viewTitleBarLeftBtn = null;
  }
}
