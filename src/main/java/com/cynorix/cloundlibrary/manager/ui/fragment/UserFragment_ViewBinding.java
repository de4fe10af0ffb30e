/*
 * Binds a UserFragment to its layout with ButterKnife. It finds nine item views under the root and
 * gives each a listener that forwards to the fragment's single onViewClicked(View). Only two of
 * them are also stored in the fragment, as CustomUserItemView fields. The binder keeps the
 * fragment and each clickable view so unbind can detach all nine listeners and null the two
 * fields. unbind can run once, after the constructor has completed.
 */
package com.cynorix.cloundlibrary.manager.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.CustomUserItemView;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment; unbind nulls it, and a later unbind that finds it null throws.
   */
  private UserFragment target;

  /**
   * This and the other views below are kept only so unbind can remove their listeners.
   */
  private View msgItemView;

  private View depositItemView;

  private View integralConversionView;

  private View integralInfoView;

  private View pswManageView;

  private View loginOutView;

  private View helpView;

  private View customerServicesView;

  private View aboutUsView;

  /**
   * The constructor fails fast: any of the nine ids missing under source makes
   * Utils.findRequiredView throw, and the description string says which field or method needed it.
   */
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method because this one view serves both
    // bindings.
    view = Utils.findRequiredView(source, R.id.user_library_msg_civ, "field 'mCustomUserMsgItemView' and method 'onViewClicked'");
    // castView throws if the view found is not a CustomUserItemView, so the layout must use that
    // widget for this id; the same untyped reference is then kept for unbinding.
    target.mCustomUserMsgItemView = Utils.castView(view, R.id.user_library_msg_civ, "field 'mCustomUserMsgItemView'", CustomUserItemView.class);
    msgItemView = view;
    // Debounced: while another debounced click is pending this click is dropped, so repeated taps
    // do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_library_deposit_civ, "field 'mCustomUserDepositItemView' and method 'onViewClicked'");
    target.mCustomUserDepositItemView = Utils.castView(view, R.id.user_library_deposit_civ, "field 'mCustomUserDepositItemView'", CustomUserItemView.class);
    depositItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the views are bound for clicks only, and the fragment holds no field for them.
    view = Utils.findRequiredView(source, R.id.integral_conversion_civ, "method 'onViewClicked'");
    integralConversionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.integral_info_civ, "method 'onViewClicked'");
    integralInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_library_psw_manage_civ, "method 'onViewClicked'");
    pswManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_library_login_out_civ, "method 'onViewClicked'");
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_library_help_civ, "method 'onViewClicked'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_library_customer_services_civ, "method 'onViewClicked'");
    customerServicesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us_civ, "method 'onViewClicked'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the guard above, even if a step below
    // were to throw.
    this.target = null;

    // Only these two fields were assigned to the fragment, so only these are reset.
    target.mCustomUserMsgItemView = null;
    target.mCustomUserDepositItemView = null;

    // Removing each listener drops its captured reference to the fragment; nulling the field then
    // lets the binder release the view.
    msgItemView.setOnClickListener(null);
    msgItemView = null;
    depositItemView.setOnClickListener(null);
    depositItemView = null;
    integralConversionView.setOnClickListener(null);
    integralConversionView = null;
    integralInfoView.setOnClickListener(null);
    integralInfoView = null;
    pswManageView.setOnClickListener(null);
    pswManageView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    customerServicesView.setOnClickListener(null);
    customerServicesView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
  }
}
