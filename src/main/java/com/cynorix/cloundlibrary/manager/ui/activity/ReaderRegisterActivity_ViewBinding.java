/*
 * Binds ReaderRegisterActivity's view fields and click handling to a layout root. The constructor
 * looks up each required view by id and casts it into the activity's fields. Clicks on the
 * send-code text, the title bar's left button and the register button all go to the activity's
 * single onViewClicked(View) handler, through debouncing listeners that ignore rapid repeat
 * clicks. The three clickable views are kept in fields so unbind can detach their listeners.
 * unbind clears everything it set, and a second call throws.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class ReaderRegisterActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, which is how a repeated unbind is detected.
   */
  private ReaderRegisterActivity target;

  /**
   * Each clickable view is kept so unbind can remove the listener set on it.
   */
  private View registerSendCodeView;

  private View titlebarLeftBtnView;

  private View registerBtnView;

  public ReaderRegisterActivity_ViewBinding(final ReaderRegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mReaderHeadIv = Utils.findRequiredViewAsType(source, R.id.reader_head_iv, "field 'mReaderHeadIv'", ImageView.class);
    target.mReaderNameTv = Utils.findRequiredViewAsType(source, R.id.reader_name_tv, "field 'mReaderNameTv'", TextView.class);
    target.mReaderIdCardTv = Utils.findRequiredViewAsType(source, R.id.reader_id_card_tv, "field 'mReaderIdCardTv'", TextView.class);
    target.mReaderSexTv = Utils.findRequiredViewAsType(source, R.id.reader_sex_tv, "field 'mReaderSexTv'", TextView.class);
    target.mRegisterPwdEt = Utils.findRequiredViewAsType(source, R.id.register_pwd_et, "field 'mRegisterPwdEt'", EditText.class);
    target.mRegisterSurePwdEt = Utils.findRequiredViewAsType(source, R.id.register_sure_pwd_et, "field 'mRegisterSurePwdEt'", EditText.class);
    target.mRegisterPhoneEt = Utils.findRequiredViewAsType(source, R.id.register_phone_et, "field 'mRegisterPhoneEt'", EditText.class);
    target.mRegisterCodeEt = Utils.findRequiredViewAsType(source, R.id.register_code_et, "field 'mRegisterCodeEt'", EditText.class);
    // This view is both a field and a click target, so it is found once, then cast into the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.register_send_code_tv, "field 'mRegisterSendCodeTv' and method 'onViewClicked'");
    target.mRegisterSendCodeTv = Utils.castView(view, R.id.register_send_code_tv, "field 'mRegisterSendCodeTv'", TextView.class);
    registerSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title bar and register buttons have no field on the activity; only the view reference
    // for detaching the listener is kept.
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    titlebarLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "method 'onViewClicked'");
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReaderRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReaderHeadIv = null;
    target.mReaderNameTv = null;
    target.mReaderIdCardTv = null;
    target.mReaderSexTv = null;
    target.mRegisterPwdEt = null;
    target.mRegisterSurePwdEt = null;
    target.mRegisterPhoneEt = null;
    target.mRegisterCodeEt = null;
    target.mRegisterSendCodeTv = null;

    // Removing the listeners drops the anonymous listeners, each of which holds a reference to the
    // activity.
    registerSendCodeView.setOnClickListener(null);
    registerSendCodeView = null;
    titlebarLeftBtnView.setOnClickListener(null);
    titlebarLeftBtnView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
  }
}
