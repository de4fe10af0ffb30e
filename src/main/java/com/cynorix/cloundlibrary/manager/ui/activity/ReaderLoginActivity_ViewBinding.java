/*
 * Looks up the reader login screen's views in a source view, stores them in ReaderLoginActivity's
 * fields, and sends clicks from the light button, the login button and the title bar's left button
 * to the activity's onViewClicked. The constructor does all the binding; unbind later clears those
 * fields and listeners, and it can run only once.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.TitleBarView;
import com.cynorix.cloundlibrary.manager.widget.camera.ScanWrapper;

public class ReaderLoginActivity_ViewBinding implements Unbinder {
  private ReaderLoginActivity target;

  /**
   * Click views are kept here so unbind can remove their listeners after the activity's own fields
   * have been nulled.
   */
  private View lightBtnView;

  private View readerLoginBtnView;

  /**
   * The target has no field for the title bar's left button, so this reference is the only way to
   * reach it again in unbind.
   */
  private View titleBarLeftBtnView;

  public ReaderLoginActivity_ViewBinding(final ReaderLoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type, so a
    // layout change shows up as soon as the screen is bound.
    target.mReaderLoginRl = Utils.findRequiredViewAsType(source, R.id.reader_login_rl, "field 'mReaderLoginRl'", RelativeLayout.class);
    target.mReaderLoginScanIdcardRb = Utils.findRequiredViewAsType(source, R.id.reader_login_scan_idcard_rb, "field 'mReaderLoginScanIdcardRb'", RadioButton.class);
    target.mReaderLoginAccountRb = Utils.findRequiredViewAsType(source, R.id.reader_login_account_rb, "field 'mReaderLoginAccountRb'", RadioButton.class);
    target.mReaderLoginRg = Utils.findRequiredViewAsType(source, R.id.reader_login_rg, "field 'mReaderLoginRg'", RadioGroup.class);
    // The description names both the field and the click method, so an error for a missing view
    // shows both uses.
    view = Utils.findRequiredView(source, R.id.light_btn, "field 'mLightBtn' and method 'onViewClicked'");
    target.mLightBtn = Utils.castView(view, R.id.light_btn, "field 'mLightBtn'", Button.class);
    lightBtnView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three views call the same method, and it gets the clicked view so it can tell them
        // apart.
        target.onViewClicked(v);
      }
    });
    target.mReaderLoginAccountEt = Utils.findRequiredViewAsType(source, R.id.reader_login_account_et, "field 'mReaderLoginAccountEt'", EditText.class);
    target.mReaderLoginPwdEt = Utils.findRequiredViewAsType(source, R.id.reader_login_pwd_et, "field 'mReaderLoginPwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reader_login_btn, "field 'mReaderLoginBtn' and method 'onViewClicked'");
    target.mReaderLoginBtn = Utils.castView(view, R.id.reader_login_btn, "field 'mReaderLoginBtn'", Button.class);
    readerLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mReaderLoginAccountLl = Utils.findRequiredViewAsType(source, R.id.reader_login_account_ll, "field 'mReaderLoginAccountLl'", LinearLayout.class);
    target.mReaderCardScanWrapper = Utils.findRequiredViewAsType(source, R.id.scan_reader_card, "field 'mReaderCardScanWrapper'", ScanWrapper.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.reader_login_title, "field 'mTitleBar'", TitleBarView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    titleBarLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReaderLoginActivity target = this.target;
    // A null target means unbind has already run, so a second call fails instead of clearing
    // things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReaderLoginRl = null;
    target.mReaderLoginScanIdcardRb = null;
    target.mReaderLoginAccountRb = null;
    target.mReaderLoginRg = null;
    target.mLightBtn = null;
    target.mReaderLoginAccountEt = null;
    target.mReaderLoginPwdEt = null;
    target.mReaderLoginBtn = null;
    target.mReaderLoginAccountLl = null;
    target.mReaderCardScanWrapper = null;
    target.mTitleBar = null;

    // The anonymous listeners capture the target, so they are removed here to stop the views
    // holding on to the activity.
    lightBtnView.setOnClickListener(null);
    lightBtnView = null;
    readerLoginBtnView.setOnClickListener(null);
    readerLoginBtnView = null;
    titleBarLeftBtnView.setOnClickListener(null);
    titleBarLeftBtnView = null;
  }
}
