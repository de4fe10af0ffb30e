/*
 * Attaches CatalogueAIPeriodicalDetailActivity's view fields to its layout and sends the clicks of
 * eight views to its onViewClicked handler, through the ButterKnife runtime helpers. The
 * constructor assigns the activity fields in order, pairs each clickable view with a debounced
 * listener as it is reached, and stores every clickable view here. unbind clears the activity
 * fields, then removes each stored listener; a second call throws.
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

public class CatalogueAIPeriodicalDetailActivity_ViewBinding implements Unbinder {
  private CatalogueAIPeriodicalDetailActivity target;

  private View viewObtainShelfNum;

  private View viewTitlebarLeftBtn;

  /**
   * Unlike the book detail screen, the search and scanner buttons here are click-only and get no
   * activity field, so this object holds the only references used to detach them.
   */
  private View viewSearchIsbn;

  private View viewScannerIbtn;

  private View viewCatalogueDetailLeftBtn;

  private View viewCatalogueDetailRightBtn;

  /**
   * Clicks are taken on flow_selector_parent, while the selector text is written to the separately
   * bound mFlowSelectorTv; the two are distinct views.
   */
  private View viewFlowSelectorParent;

  private View viewTitlebarRightBtn;

  /**
   * Each required lookup throws if the id is absent from source or the view is not of the
   * requested class, and the quoted description becomes part of that error. Fields are assigned in
   * the order written, so a failing lookup leaves the earlier ones set.
   */
  public CatalogueAIPeriodicalDetailActivity_ViewBinding(final CatalogueAIPeriodicalDetailActivity target,
                                                         View source) {
    this.target = target;

    View view;
    target.mBookNumEt = Utils.findRequiredViewAsType(source, R.id.book_num_et, "field 'mBookNumEt'", EditText.class);
    target.mBookNameEt = Utils.findRequiredViewAsType(source, R.id.book_name_et, "field 'mBookNameEt'", EditText.class);
    target.mBookPubEt = Utils.findRequiredViewAsType(source, R.id.book_pub_et, "field 'mBookPubEt'", EditText.class);
    target.mIssueStartEt = Utils.findRequiredViewAsType(source, R.id.issue_start_et, "field 'mIssueStartEt'", EditText.class);
    target.mIssueEndEt = Utils.findRequiredViewAsType(source, R.id.issue_end_et, "field 'mIssueEndEt'", EditText.class);
    target.mFlowSelectorTv = Utils.findRequiredViewAsType(source, R.id.flow_selector_tv, "field 'mFlowSelectorTv'", TextView.class);
    target.mBookPriceEt = Utils.findRequiredViewAsType(source, R.id.book_price_et, "field 'mBookPriceEt'", EditText.class);
    target.mBookClassifyNumEt = Utils.findRequiredViewAsType(source, R.id.book_classify_num_et, "field 'mBookClassifyNumEt'", EditText.class);
    target.mPubTimeYearEt = Utils.findRequiredViewAsType(source, R.id.pub_time_year_et, "field 'mPubTimeYearEt'", EditText.class);
    target.mShelfNumEt = Utils.findRequiredViewAsType(source, R.id.shelf_num_et, "field 'mShelfNumEt'", EditText.class);
    // mObtainShelfNum is the only view here that is both a field and a click target, so it alone
    // is cast after the untyped lookup.
    view = Utils.findRequiredView(source, R.id.obtain_shelf_num, "field 'mObtainShelfNum' and method 'onViewClicked'");
    target.mObtainShelfNum = Utils.castView(view, R.id.obtain_shelf_num, "field 'mObtainShelfNum'", TextView.class);
    viewObtainShelfNum = view;
    // Every listener forwards to the same onViewClicked, which must tell the sources apart by view
    // id. The debouncing base class ignores a click that closely follows another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRepetitionRateEt = Utils.findRequiredViewAsType(source, R.id.repetition_rate_et, "field 'mRepetitionRateEt'", EditText.class);
    target.mMultiStateLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_layout, "field 'mMultiStateLayout'", MultiStateLayout.class);
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    viewTitlebarLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_isbn, "method 'onViewClicked'");
    viewSearchIsbn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scanner_ibtn, "method 'onViewClicked'");
    viewScannerIbtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.catalogue_detail_left_btn, "method 'onViewClicked'");
    viewCatalogueDetailLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.catalogue_detail_right_btn, "method 'onViewClicked'");
    viewCatalogueDetailRightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flow_selector_parent, "method 'onViewClicked'");
    viewFlowSelectorParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_right_btn, "method 'onViewClicked'");
    viewTitlebarRightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes unbind single-use: a later call
    // sees null and throws IllegalStateException.
    CatalogueAIPeriodicalDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the thirteen typed fields are cleared on the activity, because the click-only views
    // never had activity fields.
    target.mBookNumEt = null;
    target.mBookNameEt = null;
    target.mBookPubEt = null;
    target.mIssueStartEt = null;
    target.mIssueEndEt = null;
    target.mFlowSelectorTv = null;
    target.mBookPriceEt = null;
    target.mBookClassifyNumEt = null;
    target.mPubTimeYearEt = null;
    target.mShelfNumEt = null;
    target.mObtainShelfNum = null;
    target.mRepetitionRateEt = null;
    target.mMultiStateLayout = null;

    // Removing each listener drops the anonymous class that captured the activity, so views that
    // outlive this binding no longer reach it.
    viewObtainShelfNum.setOnClickListener(null);
    viewObtainShelfNum = null;
    viewTitlebarLeftBtn.setOnClickListener(null);
    viewTitlebarLeftBtn = null;
    viewSearchIsbn.setOnClickListener(null);
    viewSearchIsbn = null;
    viewScannerIbtn.setOnClickListener(null);
    viewScannerIbtn = null;
    viewCatalogueDetailLeftBtn.setOnClickListener(null);
    viewCatalogueDetailLeftBtn = null;
    viewCatalogueDetailRightBtn.setOnClickListener(null);
    viewCatalogueDetailRightBtn = null;
    viewFlowSelectorParent.setOnClickListener(null);
    viewFlowSelectorParent = null;
    viewTitlebarRightBtn.setOnClickListener(null);
    viewTitlebarRightBtn = null;
  }
}
