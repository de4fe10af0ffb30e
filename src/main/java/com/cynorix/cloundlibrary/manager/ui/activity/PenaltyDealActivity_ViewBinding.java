/*
 * Wires a PenaltyDealActivity to its inflated layout. The constructor finds each required view by
 * id, casts it to the field's type and stores it on the activity. Clicks on the two penalty
 * buttons and the title-bar back button all go to the activity's single onViewClicked handler,
 * which tells them apart by id. The clicked views are also kept in this object's own fields so
 * unbind can detach their listeners later. unbind may run only once after construction; it clears
 * the activity's view fields and the listeners so the activity stops holding the layout.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class PenaltyDealActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private PenaltyDealActivity target;

  /**
   * Kept apart from the activity's button field so unbind can still remove the listener after that
   * field has been nulled.
   */
  private View viewDealPenaltyRightBtn;

  /**
   * The left penalty button has no field on the activity, so this reference is the only handle
   * unbind has for removing its listener.
   */
  private View viewDealPenaltyLeftBtn;

  private View viewTitlebarLeftBtn;

  public PenaltyDealActivity_ViewBinding(final PenaltyDealActivity target, View source) {
    this.target = target;

    View view;
    target.mReaderNameNumberTv = Utils.findRequiredViewAsType(source, R.id.reader_name_number_tv, "field 'mReaderNameNumberTv'", TextView.class);
    target.mNoBackSumTv = Utils.findRequiredViewAsType(source, R.id.borrowable_sum_tv, "field 'mNoBackSumTv'", TextView.class);
    target.mUsableDepositTv = Utils.findRequiredViewAsType(source, R.id.usable_deposit_tv, "field 'mUsableDepositTv'", TextView.class);
    target.mPenaltyListRl = Utils.findRequiredViewAsType(source, R.id.penalty_list_rl, "field 'mPenaltyListRl'", RelativeLayout.class);
    target.mPenaltyListRv = Utils.findRequiredViewAsType(source, R.id.penalty_list_rv, "field 'mPenaltyListRv'", RecyclerView.class);
    target.mPenaltyBtnLl = Utils.findRequiredViewAsType(source, R.id.penalty_btn_ll, "field 'mPenaltyBtnLl'", LinearLayout.class);
    // Looked up as a plain View first because the same view both fills a field and gets a click
    // handler. The description string names both uses in the error raised if the id is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.deal_penalty_right_btn, "field 'mDealPenaltyRightBtn' and method 'onViewClicked'");
    target.mDealPenaltyRightBtn = Utils.castView(view, R.id.deal_penalty_right_btn, "field 'mDealPenaltyRightBtn'", Button.class);
    viewDealPenaltyRightBtn = view;
    // The debouncing listener drops rapid repeat taps before it passes the view on to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mBookSumTv = Utils.findRequiredViewAsType(source, R.id.book_sum_tv, "field 'mBookSumTv'", TextView.class);
    target.mBookPriceTv = Utils.findRequiredViewAsType(source, R.id.book_price_tv, "field 'mBookPriceTv'", TextView.class);
    target.mBookUnderPenaltyTv = Utils.findRequiredViewAsType(source, R.id.book_under_penalty_tv, "field 'mBookUnderPenaltyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.deal_penalty_left_btn, "method 'onViewClicked'");
    viewDealPenaltyLeftBtn = view;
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
    PenaltyDealActivity target = this.target;
    // A second call fails at once instead of working on fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReaderNameNumberTv = null;
    target.mNoBackSumTv = null;
    target.mUsableDepositTv = null;
    target.mPenaltyListRl = null;
    target.mPenaltyListRv = null;
    target.mPenaltyBtnLl = null;
    target.mDealPenaltyRightBtn = null;
    target.mBookSumTv = null;
    target.mBookPriceTv = null;
    target.mBookUnderPenaltyTv = null;

    // Listeners are removed so the views no longer hold anonymous listeners that point back to the
    // activity.
    viewDealPenaltyRightBtn.setOnClickListener(null);
    viewDealPenaltyRightBtn = null;
    viewDealPenaltyLeftBtn.setOnClickListener(null);
    viewDealPenaltyLeftBtn = null;
    viewTitlebarLeftBtn.setOnClickListener(null);
    viewTitlebarLeftBtn = null;
  }
}
