/*
 * Binds ReaderPwdManagementActivity's views from a root view. It fills eight display and input
 * fields: the header image, name, ID card, sex, password, confirm password, phone and code. The
 * send-code text view is bound both as a field and as a click source. The confirm and back buttons
 * are bound only as click sources. All three clicks go to the single onViewClicked(View). Each
 * clickable view is also kept here so unbind can clear the fields and remove the listeners exactly
 * once.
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

public class ReaderPwdManagementActivity_ViewBinding implements Unbinder {
  private ReaderPwdManagementActivity target;

  /**
   * Each of these three references exists only so unbind can remove the matching listener.
   */
  private View viewSendCodeTv;

  private View viewConfirmBtn;

  private View viewTitlebarLeftBtn;

  public ReaderPwdManagementActivity_ViewBinding(final ReaderPwdManagementActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // binding fails at once instead of later.
    target.mReaderHeadIv = Utils.findRequiredViewAsType(source, R.id.reader_head_iv, "field 'mReaderHeadIv'", ImageView.class);
    target.mReaderNameTv = Utils.findRequiredViewAsType(source, R.id.reader_name_tv, "field 'mReaderNameTv'", TextView.class);
    target.mReaderIdCardTv = Utils.findRequiredViewAsType(source, R.id.reader_id_card_tv, "field 'mReaderIdCardTv'", TextView.class);
    target.mReaderSexTv = Utils.findRequiredViewAsType(source, R.id.reader_sex_tv, "field 'mReaderSexTv'", TextView.class);
    target.mReaderPwdEt = Utils.findRequiredViewAsType(source, R.id.reader_pwd_et, "field 'mReaderPwdEt'", EditText.class);
    target.mReaderSurePwdEt = Utils.findRequiredViewAsType(source, R.id.reader_sure_pwd_et, "field 'mReaderSurePwdEt'", EditText.class);
    target.mReaderPhoneEt = Utils.findRequiredViewAsType(source, R.id.reader_phone_et, "field 'mReaderPhoneEt'", EditText.class);
    target.mReaderCodeEt = Utils.findRequiredViewAsType(source, R.id.reader_code_et, "field 'mReaderCodeEt'", EditText.class);
    // The description string names both uses of this view, so a missing id reports the field and
    // the method together.
    view = Utils.findRequiredView(source, R.id.send_code_tv, "field 'mSendCodeTv' and method 'onViewClicked'");
    target.mSendCodeTv = Utils.castView(view, R.id.send_code_tv, "field 'mSendCodeTv'", TextView.class);
    viewSendCodeTv = view;
    // Repeated rapid taps are debounced, so a quick double tap on send-code triggers one
    // onViewClicked, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The confirm button has no activity field; it only forwards clicks.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onViewClicked'");
    viewConfirmBtn = view;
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
    ReaderPwdManagementActivity target = this.target;
    // Clearing this.target first means any later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReaderHeadIv = null;
    target.mReaderNameTv = null;
    target.mReaderIdCardTv = null;
    target.mReaderSexTv = null;
    target.mReaderPwdEt = null;
    target.mReaderSurePwdEt = null;
    target.mReaderPhoneEt = null;
    target.mReaderCodeEt = null;
    // Only views that have fields on the activity are nulled here; the click-only buttons are
    // cleared below.
    target.mSendCodeTv = null;

    // Listener removal releases the anonymous classes that captured the activity through the final
    // target parameter.
    viewSendCodeTv.setOnClickListener(null);
    viewSendCodeTv = null;
    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;
    viewTitlebarLeftBtn.setOnClickListener(null);
    viewTitlebarLeftBtn = null;
  }
}
