/*
 * Connects a PrinterSettingActivity to its layout. The constructor finds each required view by id,
 * casts it to the field type and assigns it. It also routes clicks from the operate button and the
 * title-bar back button through debouncing listeners to onViewClicked. The two clickable views are
 * kept here as well, so unbind can remove their listeners. unbind may run only once, and it clears
 * every bound field.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.TitleBarView;

public class PrinterSettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes any second unbind call throw.
   */
  private PrinterSettingActivity target;

  /**
   * Holds the same view as the activity's button field, so the listener can still be removed after
   * that field is nulled.
   */
  private View viewBluetoothOperateBtn;

  /**
   * The back button has no activity field, so this is the only reference unbind can use for it.
   */
  private View viewTitlebarLeftBtn;

  public PrinterSettingActivity_ViewBinding(final PrinterSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mPrinterSettingTitle = Utils.findRequiredViewAsType(source, R.id.printer_setting_title, "field 'mPrinterSettingTitle'", TitleBarView.class);
    target.bluetoothStateRl = Utils.findRequiredViewAsType(source, R.id.bluetoothStateRl, "field 'bluetoothStateRl'", RelativeLayout.class);
    target.bluetoothStateTv = Utils.findRequiredViewAsType(source, R.id.bluetoothStateTv, "field 'bluetoothStateTv'", TextView.class);
    target.bluetoothStateTipTv = Utils.findRequiredViewAsType(source, R.id.bluetoothStateTipTv, "field 'bluetoothStateTipTv'", TextView.class);
    // A single lookup serves both the button field and its click handler. The error text names
    // both uses if the id is missing.
    view = Utils.findRequiredView(source, R.id.bluetooth_operate_btn, "field 'mBluetoothOperateBtn' and method 'onViewClicked'");
    target.mBluetoothOperateBtn = Utils.castView(view, R.id.bluetooth_operate_btn, "field 'mBluetoothOperateBtn'", Button.class);
    viewBluetoothOperateBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPrinterTitleTv = Utils.findRequiredViewAsType(source, R.id.printer_title_tv, "field 'mPrinterTitleTv'", LinearLayout.class);
    target.mPrinterListRv = Utils.findRequiredViewAsType(source, R.id.printer_list_rv, "field 'mPrinterListRv'", RecyclerView.class);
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
    PrinterSettingActivity target = this.target;
    // Fails at once on a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrinterSettingTitle = null;
    target.bluetoothStateRl = null;
    target.bluetoothStateTv = null;
    target.bluetoothStateTipTv = null;
    target.mBluetoothOperateBtn = null;
    target.mPrinterTitleTv = null;
    target.mPrinterListRv = null;

    // Removing the listeners means the views no longer reach the activity through them.
    viewBluetoothOperateBtn.setOnClickListener(null);
    viewBluetoothOperateBtn = null;
    viewTitlebarLeftBtn.setOnClickListener(null);
    viewTitlebarLeftBtn = null;
  }
}
