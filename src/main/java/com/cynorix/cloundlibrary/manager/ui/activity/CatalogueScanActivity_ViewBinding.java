/*
 * Binds the scan screen's views from a source view into the target activity's fields. It also
 * attaches debounced click listeners to four buttons, all of which call the activity's
 * onViewClicked, where the view id decides the action. The binding keeps its own reference to each
 * clicked view so unbind can detach the listeners afterwards. unbind can succeed only once,
 * because it nulls the target before clearing anything.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.camera.ScanWrapper;

public class CatalogueScanActivity_ViewBinding implements Unbinder {
  private CatalogueScanActivity target;

  /**
   * These four references are used only by unbind to remove the listeners. Three of the buttons
   * have no field in the activity, and the fourth's field has already been nulled by the time its
   * listener is removed.
   */
  private View returnListBtnView;

  private View titlebarLeftBtnView;

  private View returnDetailBtnView;

  private View lightBtnView;

  public CatalogueScanActivity_ViewBinding(final CatalogueScanActivity target, View source) {
    this.target = target;

    View view;
    target.mScanWrapper = Utils.findRequiredViewAsType(source, R.id.catalogue_scan_wrapper, "field 'mScanWrapper'", ScanWrapper.class);
    target.mScanBookStatus = Utils.findRequiredViewAsType(source, R.id.scan_book_status, "field 'mScanBookStatus'", TextView.class);
    target.mInventoryTotalInfoLl = Utils.findRequiredViewAsType(source, R.id.inventory_total_info_ll, "field 'mInventoryTotalInfoLl'", LinearLayout.class);
    target.mTotalInfoOneTv = Utils.findRequiredViewAsType(source, R.id.inventory_total_info_one_tv, "field 'mTotalInfoOneTv'", TextView.class);
    target.mTotalInfoTwoTv = Utils.findRequiredViewAsType(source, R.id.inventory_total_info_two_tv, "field 'mTotalInfoTwoTv'", TextView.class);
    // The return list button is the only clicked view that is also stored as a field, because the
    // activity toggles its visibility by scan type.
    view = Utils.findRequiredView(source, R.id.return_list_btn, "field 'mReturnListBtn' and method 'onViewClicked'");
    target.mReturnListBtn = Utils.castView(view, R.id.return_list_btn, "field 'mReturnListBtn'", Button.class);
    returnListBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mScanTipTv = Utils.findRequiredViewAsType(source, R.id.scan_tip_tv, "field 'mScanTipTv'", TextView.class);
    // The title bar's left button and the return detail button both only finish the activity. They
    // are bound without fields.
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    titlebarLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.return_detail_btn, "method 'onViewClicked'");
    returnDetailBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The light button toggles the scanner light through onViewClicked. Like the other listeners,
    // it is debounced against rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.light_btn, "method 'onViewClicked'");
    lightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CatalogueScanActivity target = this.target;
    // A null target means unbind has already run. The exception stops a second pass from touching
    // views and listeners that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScanWrapper = null;
    target.mScanBookStatus = null;
    target.mInventoryTotalInfoLl = null;
    target.mTotalInfoOneTv = null;
    target.mTotalInfoTwoTv = null;
    target.mReturnListBtn = null;
    target.mScanTipTv = null;

    // The listeners are removed as well as the references dropped, so a late click cannot call
    // onViewClicked on the released activity.
    returnListBtnView.setOnClickListener(null);
    returnListBtnView = null;
    titlebarLeftBtnView.setOnClickListener(null);
    titlebarLeftBtnView = null;
    returnDetailBtnView.setOnClickListener(null);
    returnDetailBtnView = null;
    lightBtnView.setOnClickListener(null);
    lightBtnView = null;
  }
}
