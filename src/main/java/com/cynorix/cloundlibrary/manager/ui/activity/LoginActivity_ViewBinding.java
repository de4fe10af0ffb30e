/*
 * Wires the login screen's views into a LoginActivity. The constructor looks up each required view
 * under source and stores it in the activity's fields. It then attaches click listeners that all
 * forward to the activity's single onViewClicked handler, which must tell the views apart by the
 * view passed in. unbind reverses all of this and may run only once, after construction.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here is how a second unbind call is detected and rejected.
   */
  private LoginActivity target;

  /**
   * The clickable views are kept only so unbind can detach their listeners; the forgotten-password
   * view has no activity field, so this class holds its only reference.
   */
  private View loginBtnView;

  private View rootLayoutView;

  private View forgetPwdView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mLibraryNumEt = Utils.findRequiredViewAsType(source, R.id.library_num_et, "field 'mLibraryNumEt'", EditText.class);
    target.mUserNameEt = Utils.findRequiredViewAsType(source, R.id.user_name_et, "field 'mUserNameEt'", EditText.class);
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'mPwdEt'", EditText.class);
    // One lookup serves both the field and the listener: the view is found first, then cast to
    // Button, and the quoted description names both uses for the error raised if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onViewClicked'");
    target.mLoginBtn = Utils.castView(view, R.id.login_btn, "field 'mLoginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_ll, "field 'mRootView' and method 'onViewClicked'");
    target.mRootView = Utils.castView(view, R.id.login_ll, "field 'mRootView'", LinearLayout.class);
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.forget_pwd_tv, "method 'onViewClicked'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLibraryNumEt = null;
    target.mUserNameEt = null;
    target.mPwdEt = null;
    target.mLoginBtn = null;
    target.mRootView = null;
    target.mScrollview = null;

    // Listeners are removed because each anonymous listener captures the activity, so a view
    // outliving the screen would otherwise keep it reachable.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
  }
}
