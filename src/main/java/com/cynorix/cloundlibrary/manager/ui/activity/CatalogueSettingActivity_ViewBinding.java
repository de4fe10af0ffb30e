/*
 * Connects a CatalogueSettingActivity to its layout. The constructor looks up each check box and
 * the multi-state layout by id, assigns them to the activity's fields, and routes clicks on the
 * back and confirm buttons to onViewClicked. The two clicked views are kept so unbind can remove
 * their listeners. unbind then nulls every field it set and may run only once.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;

public class CatalogueSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the check there uses this to reject a second call.
   */
  private CatalogueSettingActivity target;

  private View viewTitlebarLeftBtn;

  private View viewConfirmBtn;

  public CatalogueSettingActivity_ViewBinding(final CatalogueSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mOneOneCb = Utils.findRequiredViewAsType(source, R.id.one_one_cb, "field 'mOneOneCb'", CheckBox.class);
    target.mOneTwoCb = Utils.findRequiredViewAsType(source, R.id.one_two_cb, "field 'mOneTwoCb'", CheckBox.class);
    target.mThreeOneCb = Utils.findRequiredViewAsType(source, R.id.three_one_cb, "field 'mThreeOneCb'", CheckBox.class);
    target.mThreeTwoCb = Utils.findRequiredViewAsType(source, R.id.three_two_cb, "field 'mThreeTwoCb'", CheckBox.class);
    target.mThreeThreeCb = Utils.findRequiredViewAsType(source, R.id.three_three_cb, "field 'mThreeThreeCb'", CheckBox.class);
    target.mFourOneCb = Utils.findRequiredViewAsType(source, R.id.four_one_cb, "field 'mFourOneCb'", CheckBox.class);
    target.mFourTwoCb = Utils.findRequiredViewAsType(source, R.id.four_two_cb, "field 'mFourTwoCb'", CheckBox.class);
    target.mFourThreeCb = Utils.findRequiredViewAsType(source, R.id.four_three_cb, "field 'mFourThreeCb'", CheckBox.class);
    target.mMultiStateLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_layout, "field 'mMultiStateLayout'", MultiStateLayout.class);
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    viewTitlebarLeftBtn = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, which limits repeated calls from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onViewClicked'");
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
    CatalogueSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call fails at the check above.
    this.target = null;

    target.mOneOneCb = null;
    target.mOneTwoCb = null;
    target.mThreeOneCb = null;
    target.mThreeTwoCb = null;
    target.mThreeThreeCb = null;
    target.mFourOneCb = null;
    target.mFourTwoCb = null;
    target.mFourThreeCb = null;
    target.mMultiStateLayout = null;

    // Removing the listeners drops their references to the activity along with the view
    // references.
    viewTitlebarLeftBtn.setOnClickListener(null);
    viewTitlebarLeftBtn = null;
    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;
  }
}
