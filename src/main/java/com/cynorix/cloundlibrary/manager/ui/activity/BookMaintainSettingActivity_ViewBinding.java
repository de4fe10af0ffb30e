/*
 * Wires BookMaintainSettingActivity to its layout. The constructor looks up each required view in
 * source, assigns it to the activity's fields, and routes five clickable views to onViewClicked
 * through debounced listeners. unbind reverses this: it nulls the fields and removes the
 * listeners. Construct once, then unbind once; a second unbind throws IllegalStateException.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;

public class BookMaintainSettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the bindings as cleared.
   */
  private BookMaintainSettingActivity target;

  /**
   * These five views are kept only so unbind can detach their click listeners.
   */
  private View storageRoomParentView;
  private View controlParentView;
  private View specialParentView;
  private View titleLeftBtnView;
  private View confirmBtnView;

  public BookMaintainSettingActivity_ViewBinding(BookMaintainSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.mStorageRoomCB = Utils.findRequiredViewAsType(source, R.id.storage_room_cb, "field 'mStorageRoomCB'", CheckBox.class);
    target.mControlCb = Utils.findRequiredViewAsType(source, R.id.control_cb, "field 'mControlCb'", CheckBox.class);
    target.mSpecialCb = Utils.findRequiredViewAsType(source, R.id.special_cb, "field 'mSpecialCb'", CheckBox.class);
    // The row needs both a field and a click handler, so it is looked up once as a View and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.storage_room_parent, "field 'mStorageRoomParent' and method 'onViewClicked'");
    target.mStorageRoomParent = Utils.castView(view, R.id.storage_room_parent, "field 'mStorageRoomParent'", RelativeLayout.class);
    storageRoomParentView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before clicks are
    // re-enabled on the main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.control_parent, "field 'mControlParent' and method 'onViewClicked'");
    target.mControlParent = Utils.castView(view, R.id.control_parent, "field 'mControlParent'", RelativeLayout.class);
    controlParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_type_parent, "field 'mSpecialParent' and method 'onViewClicked'");
    target.mSpecialParent = Utils.castView(view, R.id.special_type_parent, "field 'mSpecialParent'", RelativeLayout.class);
    specialParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mStorageRoomTv = Utils.findRequiredViewAsType(source, R.id.storage_room_tv, "field 'mStorageRoomTv'", TextView.class);
    target.mControlTypeTv = Utils.findRequiredViewAsType(source, R.id.control_type_tv, "field 'mControlTypeTv'", TextView.class);
    target.mSpecialTypeTv = Utils.findRequiredViewAsType(source, R.id.special_type_tv, "field 'mSpecialTypeTv'", TextView.class);
    target.mMultiStateLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_layout, "field 'mMultiStateLayout'", MultiStateLayout.class);
    // The back and confirm buttons have no fields, only click handlers.
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    titleLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onViewClicked'");
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookMaintainSettingActivity target = this.target;
    // Guards against a second unbind or an unbind after a failed bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above trips on any later call.
    this.target = null;

    target.mStorageRoomCB = null;
    target.mControlCb = null;
    target.mSpecialCb = null;
    target.mStorageRoomParent = null;
    target.mControlParent = null;
    target.mSpecialParent = null;
    target.mStorageRoomTv = null;
    target.mControlTypeTv = null;
    target.mSpecialTypeTv = null;
    target.mMultiStateLayout = null;

    // Removing each listener drops the anonymous listener's reference to the activity along with
    // the view.
    storageRoomParentView.setOnClickListener(null);
    storageRoomParentView = null;
    controlParentView.setOnClickListener(null);
    controlParentView = null;
    specialParentView.setOnClickListener(null);
    specialParentView = null;
    titleLeftBtnView.setOnClickListener(null);
    titleLeftBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
