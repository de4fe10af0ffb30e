/*
 * Wires the scan screen's views into an InventoryOrderEditScanActivity. The constructor looks up
 * the scanner wrapper and three text views by id and stores them in the activity's fields. It then
 * gives the light, return-list and title-bar back buttons debounced click listeners, all routed to
 * the activity's single onViewClicked. unbind must be called once, after the constructor, to clear
 * those fields and detach the listeners so the views stop referring to the activity.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.camera.ScanWrapper;

public class InventoryOrderEditScanActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private InventoryOrderEditScanActivity target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners, since the
   * activity has no fields for them.
   */
  private View viewLightBtn;

  private View viewTitlebarLeftBtn;

  private View viewReturnListBtn;

  public InventoryOrderEditScanActivity_ViewBinding(final InventoryOrderEditScanActivity target,
      View source) {
    this.target = target;

    View view;

    // A missing id or a view of the wrong class makes the lookup throw, with the quoted field name
    // in the message.
    target.mScanWrapper = Utils.findRequiredViewAsType(source, R.id.scan_wrapper, "field 'mScanWrapper'", ScanWrapper.class);
    target.mBookNumberTv = Utils.findRequiredViewAsType(source, R.id.scan_book_number, "field 'mBookNumberTv'", TextView.class);
    target.mBookPriceTv = Utils.findRequiredViewAsType(source, R.id.scan_book_price, "field 'mBookPriceTv'", TextView.class);
    target.mScanBookStatusTv = Utils.findRequiredViewAsType(source, R.id.scan_book_status, "field 'mScanBookStatusTv'", TextView.class);
    // Each button's view is saved before its listener is set, and the listener only forwards the
    // clicked view, so onViewClicked must tell the buttons apart by id.
    view = Utils.findRequiredView(source, R.id.light_btn, "method 'onViewClicked'");
    viewLightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.return_list_btn, "method 'onViewClicked'");
    viewReturnListBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    InventoryOrderEditScanActivity target = this.target;
    // A second call fails here instead of dereferencing listener views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScanWrapper = null;
    target.mBookNumberTv = null;
    target.mBookPriceTv = null;
    target.mScanBookStatusTv = null;

    // Removing the listeners drops the anonymous classes that capture the activity.
    viewLightBtn.setOnClickListener(null);
    viewLightBtn = null;
    viewReturnListBtn.setOnClickListener(null);
    viewReturnListBtn = null;
    viewTitlebarLeftBtn.setOnClickListener(null);
    viewTitlebarLeftBtn = null;
  }
}
