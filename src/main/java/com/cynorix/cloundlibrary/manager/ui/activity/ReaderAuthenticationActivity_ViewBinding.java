/*
 * Fills a ReaderAuthenticationActivity's view fields from the reader authentication layout and
 * sends clicks from six controls to its single onViewClicked handler, which must tell them apart
 * by the clicked view. The constructor looks up each view under the given root. It stores the
 * displayed views on the activity and keeps each clickable view in a private field. unbind
 * reverses this once: it nulls the activity's view fields, detaches every listener and drops the
 * held references.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;

public class ReaderAuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ReaderAuthenticationActivity target;

  /**
   * Clickable views are kept here, apart from the activity's fields, so unbind can clear their
   * listeners, including those of the title bar and retry buttons that the activity has no field
   * for.
   */
  private View viewReaderSubmitBtn;

  private View viewReaderSkipBtn;

  private View viewReaderNameEditBtn;

  private View viewReaderNationalityEditBtn;

  private View viewTitlebarLeftBtn;

  private View viewReaderRetryScanningBtn;

  public ReaderAuthenticationActivity_ViewBinding(final ReaderAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type; the quoted text names the field in that error.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.multi_state_layout, "field 'mEmptyView'", MultiStateLayout.class);
    target.mReaderIdCardNumberTv = Utils.findRequiredViewAsType(source, R.id.reader_id_card_number_tv, "field 'mReaderIdCardNumberTv'", TextView.class);
    target.mReaderSexTv = Utils.findRequiredViewAsType(source, R.id.reader_sex_tv, "field 'mReaderSexTv'", TextView.class);
    target.mReaderNationalityTv = Utils.findRequiredViewAsType(source, R.id.reader_nationality_tv, "field 'mReaderNationalityTv'", TextView.class);
    target.mReaderBirthdayTv = Utils.findRequiredViewAsType(source, R.id.reader_birthday_tv, "field 'mReaderBirthdayTv'", TextView.class);
    target.mReaderNameEt = Utils.findRequiredViewAsType(source, R.id.reader_name_et, "field 'mReaderNameEt'", EditText.class);
    // Each button is looked up once, then cast for the activity's field and also given a click
    // listener, so one lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.reader_submit_btn, "field 'mReaderSubmitBtn' and method 'onViewClicked'");
    target.mReaderSubmitBtn = Utils.castView(view, R.id.reader_submit_btn, "field 'mReaderSubmitBtn'", Button.class);
    viewReaderSubmitBtn = view;
    // Butterknife's debouncing listener drops further clicks on debounced views until its posted
    // re-enable runs, so a quick double tap on submit reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.reader_skip_btn, "field 'mReaderSkipBtn' and method 'onViewClicked'");
    target.mReaderSkipBtn = Utils.castView(view, R.id.reader_skip_btn, "field 'mReaderSkipBtn'", Button.class);
    viewReaderSkipBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.reader_name_edit_btn, "field 'mReaderNameEditBtn' and method 'onViewClicked'");
    target.mReaderNameEditBtn = Utils.castView(view, R.id.reader_name_edit_btn, "field 'mReaderNameEditBtn'", ImageButton.class);
    viewReaderNameEditBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.reader_nationality_edit_btn, "field 'mReaderNationalityEditBtn' and method 'onViewClicked'");
    target.mReaderNationalityEditBtn = Utils.castView(view, R.id.reader_nationality_edit_btn, "field 'mReaderNationalityEditBtn'", ImageButton.class);
    viewReaderNationalityEditBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Only a listener is attached here, with no activity field, so the error text names just the
    // method.
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    viewTitlebarLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.reader_retry_scanning_btn, "method 'onViewClicked'");
    viewReaderRetryScanningBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local before being nulled so cleanup can still use it, while a
    // repeated call sees null and throws.
    ReaderAuthenticationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mReaderIdCardNumberTv = null;
    target.mReaderSexTv = null;
    target.mReaderNationalityTv = null;
    target.mReaderBirthdayTv = null;
    target.mReaderNameEt = null;
    target.mReaderSubmitBtn = null;
    target.mReaderSkipBtn = null;
    target.mReaderNameEditBtn = null;
    target.mReaderNationalityEditBtn = null;

    // Clearing each listener stops the views from holding listeners that reference the activity
    // after unbinding.
    viewReaderSubmitBtn.setOnClickListener(null);
    viewReaderSubmitBtn = null;
    viewReaderSkipBtn.setOnClickListener(null);
    viewReaderSkipBtn = null;
    viewReaderNameEditBtn.setOnClickListener(null);
    viewReaderNameEditBtn = null;
    viewReaderNationalityEditBtn.setOnClickListener(null);
    viewReaderNationalityEditBtn = null;
    viewTitlebarLeftBtn.setOnClickListener(null);
    viewTitlebarLeftBtn = null;
    viewReaderRetryScanningBtn.setOnClickListener(null);
    viewReaderRetryScanningBtn = null;
  }
}
