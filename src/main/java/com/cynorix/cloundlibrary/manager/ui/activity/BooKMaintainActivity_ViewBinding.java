/*
 * Butter Knife binding for the book maintenance screen. The constructor looks up the form fields
 * in the source view and stores them on the activity. It attaches one debounced click listener to
 * each of five views, and all five forward to the activity's onViewClicked. The view holding each
 * listener is remembered so that unbind can detach the listener later. unbind is a one-shot
 * teardown: it nulls the activity's fields and the remembered views.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;

/**
 * Binds the views and click handlers of BooKMaintainActivity. unbind undoes every assignment made
 * in the constructor.
 */
public class BooKMaintainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private BooKMaintainActivity target;

  /**
   * The five view fields exist only so unbind can remove their click listeners; the activity does
   * not see them.
   */
  private View viewTitlebarLeftBtn;

  private View viewSearchBtn;

  private View viewFlowSelectorTv;

  private View viewObtainShelfNum;

  private View viewConfirmBtn;

  /**
   * source is the view tree searched for every id, usually the activity's decor view. Every lookup
   * here is required, so a layout that lacks one of these ids fails while binding, not later on
   * first use.
   */
  public BooKMaintainActivity_ViewBinding(final BooKMaintainActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife raises an error naming the quoted field if the id is absent or the view is not
    // of the given type.
    target.mBarCodeEt = Utils.findRequiredViewAsType(source, R.id.book_bar_code_et, "field 'mBarCodeEt'", EditText.class);
    target.mBookNameEt = Utils.findRequiredViewAsType(source, R.id.book_name_et, "field 'mBookNameEt'", EditText.class);
    target.mSecondTitleEt = Utils.findRequiredViewAsType(source, R.id.book_assistant_name_et, "field 'mSecondTitleEt'", EditText.class);
    target.mSectionNumberEt = Utils.findRequiredViewAsType(source, R.id.book_series_et, "field 'mSectionNumberEt'", EditText.class);
    target.mSectionNameEt = Utils.findRequiredViewAsType(source, R.id.book_series_name_et, "field 'mSectionNameEt'", EditText.class);
    target.mBookPubEt = Utils.findRequiredViewAsType(source, R.id.book_pub_et, "field 'mBookPubEt'", EditText.class);
    target.mBookAuthorEt = Utils.findRequiredViewAsType(source, R.id.book_author_et, "field 'mBookAuthorEt'", EditText.class);
    target.mIssueStartEt = Utils.findRequiredViewAsType(source, R.id.issue_start_et, "field 'mIssueStartEt'", EditText.class);
    target.mIssueEndEt = Utils.findRequiredViewAsType(source, R.id.issue_end_et, "field 'mIssueEndEt'", EditText.class);
    // flow_selector_tv is both stored as a field here and given a click listener further down.
    target.mFlowSelectorTv = Utils.findRequiredViewAsType(source, R.id.flow_selector_tv, "field 'mFlowSelectorTv'", TextView.class);
    target.mPubTimeYearEt = Utils.findRequiredViewAsType(source, R.id.pub_time_year_et, "field 'mPubTimeYearEt'", EditText.class);
    target.mBookClassifyNumEt = Utils.findRequiredViewAsType(source, R.id.book_classify_num_et, "field 'mBookClassifyNumEt'", EditText.class);
    target.mCodeTypeTv = Utils.findRequiredViewAsType(source, R.id.code_type_tv, "field 'mCodeTypeTv'", TextView.class);
    target.mBookCodeEt = Utils.findRequiredViewAsType(source, R.id.book_code_et, "field 'mBookCodeEt'", EditText.class);
    target.mAuxiliaryNoEt = Utils.findRequiredViewAsType(source, R.id.auxiliary_no_et, "field 'mAuxiliaryNoEt'", EditText.class);
    target.mShelfNumEt = Utils.findRequiredViewAsType(source, R.id.shelf_num_et, "field 'mShelfNumEt'", EditText.class);
    target.mBookPriceEt = Utils.findRequiredViewAsType(source, R.id.book_price_et, "field 'mBookPriceEt'", EditText.class);
    target.mAttachPriceEt = Utils.findRequiredViewAsType(source, R.id.attach_price_et, "field 'mAttachPriceEt'", EditText.class);
    target.mMultiStateLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_layout, "field 'mMultiStateLayout'", MultiStateLayout.class);
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    viewTitlebarLeftBtn = view;
    // DebouncingOnClickListener drops rapid repeat clicks and only then calls doClick, which hands
    // the clicked view to the activity so its switch can tell the buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'onViewClicked'");
    viewSearchBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flow_selector_tv, "method 'onViewClicked'");
    viewFlowSelectorTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.obtain_shelf_num, "method 'onViewClicked'");
    viewObtainShelfNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // confirm_btn is both a field on the activity and a click source, hence the two assignments
    // that follow.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'onViewClicked'");
    target.mConfirmBtn = view;
    viewConfirmBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BooKMaintainActivity target = this.target;
    // A second call to unbind throws instead of passing silently, because target was nulled the
    // first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled makes any later call fail fast at the check
    // above.
    this.target = null;

    target.mBarCodeEt = null;
    target.mBookNameEt = null;
    target.mSecondTitleEt = null;
    target.mSectionNumberEt = null;
    target.mSectionNameEt = null;
    target.mBookPubEt = null;
    target.mBookAuthorEt = null;
    target.mIssueStartEt = null;
    target.mIssueEndEt = null;
    target.mFlowSelectorTv = null;
    target.mPubTimeYearEt = null;
    target.mBookClassifyNumEt = null;
    target.mCodeTypeTv = null;
    target.mBookCodeEt = null;
    target.mAuxiliaryNoEt = null;
    target.mShelfNumEt = null;
    target.mBookPriceEt = null;
    target.mAttachPriceEt = null;
    target.mConfirmBtn = null;
    target.mMultiStateLayout = null;

    // The anonymous listeners capture the activity; removing them stops the views from keeping it
    // reachable after unbind.
    viewTitlebarLeftBtn.setOnClickListener(null);
    viewTitlebarLeftBtn = null;
    viewSearchBtn.setOnClickListener(null);
    viewSearchBtn = null;
    viewFlowSelectorTv.setOnClickListener(null);
    viewFlowSelectorTv = null;
    viewObtainShelfNum.setOnClickListener(null);
    viewObtainShelfNum = null;
    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;
  }
}
