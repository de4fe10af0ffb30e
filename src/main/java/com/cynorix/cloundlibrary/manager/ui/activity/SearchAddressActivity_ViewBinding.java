/*
 * Connects a SearchAddressActivity to its layout. The constructor looks up five views under the
 * source view, stores three of them in the activity's fields, and sends clicks on four of them to
 * the activity's single onViewClicked handler. This object keeps its own references to the clicked
 * views only so that unbind can detach their listeners later. unbind is the one teardown step and
 * may run only once.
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

public class SearchAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SearchAddressActivity target;

  private View viewSearchBarTypeTv;

  private View viewSearchBarCenterDelIv;

  private View viewSearchBarLeftBtn;

  private View viewSearchBarRightConfirmTv;

  public SearchAddressActivity_ViewBinding(final SearchAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception whose message includes this description when the id is
    // absent. A layout missing the view therefore fails at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.search_bar_type_tv, "field 'mSearchBarTypeTv' and method 'onViewClicked'");
    target.mSearchBarTypeTv = Utils.castView(view, R.id.search_bar_type_tv, "field 'mSearchBarTypeTv'", TextView.class);
    viewSearchBarTypeTv = view;
    // Each of the four listeners passes along the clicked view itself, so onViewClicked must tell
    // the controls apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The text field is bound as a field only, with no listener. That is why unbind nulls it but
    // has no stored view for it to clear.
    target.mSearchBarCenterContentEt = Utils.findRequiredViewAsType(source, R.id.search_bar_center_content_et, "field 'mSearchBarCenterContentEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_bar_center_del_iv, "field 'mSearchBarCenterDelIv' and method 'onViewClicked'");
    target.mSearchBarCenterDelIv = Utils.castView(view, R.id.search_bar_center_del_iv, "field 'mSearchBarCenterDelIv'", ImageView.class);
    viewSearchBarCenterDelIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The left button and the confirm text are bound for clicks only; the activity has no field
    // for either of them.
    view = Utils.findRequiredView(source, R.id.search_bar_left_btn, "method 'onViewClicked'");
    viewSearchBarLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_bar_right_confirm_tv, "method 'onViewClicked'");
    viewSearchBarRightConfirmTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchAddressActivity target = this.target;
    // A second call stops here instead of touching listeners that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchBarTypeTv = null;
    target.mSearchBarCenterContentEt = null;
    target.mSearchBarCenterDelIv = null;

    // Removing each listener drops the anonymous class's hold on the activity, and the stored view
    // is then released.
    viewSearchBarTypeTv.setOnClickListener(null);
    viewSearchBarTypeTv = null;
    viewSearchBarCenterDelIv.setOnClickListener(null);
    viewSearchBarCenterDelIv = null;
    viewSearchBarLeftBtn.setOnClickListener(null);
    viewSearchBarLeftBtn = null;
    viewSearchBarRightConfirmTv.setOnClickListener(null);
    viewSearchBarRightConfirmTv = null;
  }
}
