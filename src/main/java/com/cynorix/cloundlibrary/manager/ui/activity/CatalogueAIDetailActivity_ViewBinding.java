/*
 * Connects CatalogueAIDetailActivity's annotated fields to the views of its inflated layout and
 * sends the clicks of eight views to the activity's single onViewClicked handler, using the
 * ButterKnife runtime helpers. The constructor looks up each view by resource id, casts it to the
 * field's declared type and assigns it into the activity. Clickable views are also kept in this
 * object's own fields. unbind reverses both steps, clearing the activity's view fields and then
 * detaching every listener, and it may run only once per binding.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;

public class CatalogueAIDetailActivity_ViewBinding implements Unbinder {
  private CatalogueAIDetailActivity target;

  /**
   * Clickable views are kept here, not only in the activity, because three of them (the title bar
   * left and right buttons and the detail left button) have no activity field. unbind still has to
   * reach each one to remove its listener.
   */
  private View viewSearchIsbn;

  private View viewScannerIsbn;

  private View viewBookNameExpandBtn;

  private View viewObtainShelfNum;

  private View viewCatalogueDetailRightBtn;

  private View viewTitlebarLeftBtn;

  private View viewCatalogueDetailLeftBtn;

  private View viewTitlebarRightBtn;

  /**
   * Every lookup is required: if source lacks an id or the view has the wrong class, the
   * ButterKnife helper throws, and the quoted description names the field or method in that error.
   * Lookups run in the order written, so a failure part way leaves the earlier fields already
   * assigned.
   */
  public CatalogueAIDetailActivity_ViewBinding(final CatalogueAIDetailActivity target,
                                               View source) {
    this.target = target;

    View view;
    target.mBookNumLl = Utils.findRequiredViewAsType(source, R.id.book_num_ll, "field 'mBookNumLl'", LinearLayout.class);
    target.mBookNumEt = Utils.findRequiredViewAsType(source, R.id.book_num_et, "field 'mBookNumEt'", EditText.class);
    // For a view that is both a field and a click target, the view is found once as a plain View
    // and then cast, so the same instance gets the listener and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.search_isbn, "field 'mSearchIsbnBtn' and method 'onViewClicked'");
    target.mSearchIsbnBtn = Utils.castView(view, R.id.search_isbn, "field 'mSearchIsbnBtn'", ImageButton.class);
    viewSearchIsbn = view;
    // DebouncingOnClickListener ignores a click that closely follows another, so a quick double
    // tap does not run onViewClicked twice. The handler receives the clicked view and tells the
    // sources apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scanner_isbn, "field 'mScannerIsbnBtn' and method 'onViewClicked'");
    target.mScannerIsbnBtn = Utils.castView(view, R.id.scanner_isbn, "field 'mScannerIsbnBtn'", ImageButton.class);
    viewScannerIsbn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBookNameEt = Utils.findRequiredViewAsType(source, R.id.book_name_et, "field 'mBookNameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.book_name_expand_btn, "field 'mBookNameExpandBtn' and method 'onViewClicked'");
    target.mBookNameExpandBtn = Utils.castView(view, R.id.book_name_expand_btn, "field 'mBookNameExpandBtn'", ImageButton.class);
    viewBookNameExpandBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBookAssistantNameEt = Utils.findRequiredViewAsType(source, R.id.book_assistant_name_et, "field 'mBookAssistantNameEt'", EditText.class);
    target.mBookSeriesNumberLl = Utils.findRequiredViewAsType(source, R.id.book_series_number_ll, "field 'mBookSeriesNumberLl'", LinearLayout.class);
    target.mBookSeriesEt = Utils.findRequiredViewAsType(source, R.id.book_series_et, "field 'mBookSeriesEt'", EditText.class);
    target.mBookSeriesNameEt = Utils.findRequiredViewAsType(source, R.id.book_series_name_et, "field 'mBookSeriesNameEt'", EditText.class);
    target.mBookPriceEt = Utils.findRequiredViewAsType(source, R.id.book_price_et, "field 'mBookPriceEt'", EditText.class);
    target.mBookPubEt = Utils.findRequiredViewAsType(source, R.id.book_pub_et, "field 'mBookPubEt'", EditText.class);
    target.mBookAuthorEt = Utils.findRequiredViewAsType(source, R.id.book_author_et, "field 'mBookAuthorEt'", EditText.class);
    target.mBookClassifyNumEt = Utils.findRequiredViewAsType(source, R.id.book_classify_num_et, "field 'mBookClassifyNumEt'", EditText.class);
    target.mPubTimeYearEt = Utils.findRequiredViewAsType(source, R.id.pub_time_year_et, "field 'mPubTimeYearEt'", EditText.class);
    target.mPubTimeMonthEt = Utils.findRequiredViewAsType(source, R.id.pub_time_month_et, "field 'mPubTimeMonthEt'", EditText.class);
    target.mShelfNumEt = Utils.findRequiredViewAsType(source, R.id.shelf_num_et, "field 'mShelfNumEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.obtain_shelf_num, "field 'mObtainShelfNum' and method 'onViewClicked'");
    target.mObtainShelfNum = Utils.castView(view, R.id.obtain_shelf_num, "field 'mObtainShelfNum'", TextView.class);
    viewObtainShelfNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRepetitionRateEt = Utils.findRequiredViewAsType(source, R.id.repetition_rate_et, "field 'mRepetitionRateEt'", EditText.class);
    target.mMultiStateLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_layout, "field 'mMultiStateLayout'", MultiStateLayout.class);
    view = Utils.findRequiredView(source, R.id.catalogue_detail_right_btn, "field 'mAddBookBtn' and method 'onViewClicked'");
    target.mAddBookBtn = Utils.castView(view, R.id.catalogue_detail_right_btn, "field 'mAddBookBtn'", Button.class);
    viewCatalogueDetailRightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last three views only trigger onViewClicked and have no activity field, so the
    // references stored here are the only ones kept for them.
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    viewTitlebarLeftBtn = view;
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
    // Reads target into a local before clearing the field so the activity's fields can still be
    // nulled. A second call finds null and throws instead of touching views that were already
    // released.
    CatalogueAIDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the activity drop its references to views of the old layout; the views
    // themselves are not changed.
    target.mBookNumLl = null;
    target.mBookNumEt = null;
    target.mSearchIsbnBtn = null;
    target.mScannerIsbnBtn = null;
    target.mBookNameEt = null;
    target.mBookNameExpandBtn = null;
    target.mBookAssistantNameEt = null;
    target.mBookSeriesNumberLl = null;
    target.mBookSeriesEt = null;
    target.mBookSeriesNameEt = null;
    target.mBookPriceEt = null;
    target.mBookPubEt = null;
    target.mBookAuthorEt = null;
    target.mBookClassifyNumEt = null;
    target.mPubTimeYearEt = null;
    target.mPubTimeMonthEt = null;
    target.mShelfNumEt = null;
    target.mObtainShelfNum = null;
    target.mRepetitionRateEt = null;
    target.mMultiStateLayout = null;
    target.mAddBookBtn = null;

    // Each listener is an anonymous class that captures the activity, so removing it breaks the
    // link from the view back to the activity. These fields are non-null here because the
    // constructor set every one of them.
    viewSearchIsbn.setOnClickListener(null);
    viewSearchIsbn = null;
    viewScannerIsbn.setOnClickListener(null);
    viewScannerIsbn = null;
    viewBookNameExpandBtn.setOnClickListener(null);
    viewBookNameExpandBtn = null;
    viewObtainShelfNum.setOnClickListener(null);
    viewObtainShelfNum = null;
    viewCatalogueDetailRightBtn.setOnClickListener(null);
    viewCatalogueDetailRightBtn = null;
    viewTitlebarLeftBtn.setOnClickListener(null);
    viewTitlebarLeftBtn = null;
    viewCatalogueDetailLeftBtn.setOnClickListener(null);
    viewCatalogueDetailLeftBtn = null;
    viewTitlebarRightBtn.setOnClickListener(null);
    viewTitlebarRightBtn = null;
  }
}
