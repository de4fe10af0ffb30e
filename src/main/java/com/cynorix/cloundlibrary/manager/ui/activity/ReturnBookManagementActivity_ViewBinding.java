/*
 * Binds the return-book management screen's views to its activity. The constructor looks up twelve
 * views by id in source and assigns them to the activity's fields, covering the title bar, reader
 * info, code input, book list and the totals. It attaches debounced click listeners to four views,
 * all forwarding to the activity's onViewClicked. unbind must run at most once. It clears every
 * field the constructor set and removes those four listeners.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.TitleBarView;

public class ReturnBookManagementActivity_ViewBinding implements Unbinder {
  private ReturnBookManagementActivity activity;

  /**
   * These are the four views given click listeners, kept so unbind can detach them; only the
   * penalty-or-exit button also has a field on the activity.
   */
  private View penaltyOrExitBtn;

  private View scanCodeBtn;

  private View lostBookBtn;

  private View titleBarLeftBtn;

  public ReturnBookManagementActivity_ViewBinding(final ReturnBookManagementActivity activity,
      View source) {
    this.activity = activity;

    // Each required lookup throws if its id is absent from source's layout or the view is not of
    // the given class, so a layout missing any of these ids fails here rather than later in the
    // activity.
    activity.mReturnBookTitle = Utils.findRequiredViewAsType(source, R.id.return_book_title, "field 'mReturnBookTitle'", TitleBarView.class);
    activity.mReaderNameNumberTv = Utils.findRequiredViewAsType(source, R.id.reader_name_number_tv, "field 'mReaderNameNumberTv'", TextView.class);
    activity.mBorrowableSumTv = Utils.findRequiredViewAsType(source, R.id.borrowable_sum_tv, "field 'mBorrowableSumTv'", TextView.class);
    activity.mUsableDepositTv = Utils.findRequiredViewAsType(source, R.id.usable_deposit_tv, "field 'mUsableDepositTv'", TextView.class);
    activity.mEditCodeEt = Utils.findRequiredViewAsType(source, R.id.edit_code_et, "field 'mEditCodeEt'", EditText.class);
    // The list and its surrounding layout are bound separately, so the activity can reach the
    // RecyclerView and its RelativeLayout container independently.
    activity.mReturnBookListRv = Utils.findRequiredViewAsType(source, R.id.return_book_list_rv, "field 'mReturnBookListRv'", RecyclerView.class);
    activity.mBookSumTv = Utils.findRequiredViewAsType(source, R.id.book_sum_tv, "field 'mBookSumTv'", TextView.class);
    activity.mBookPriceTv = Utils.findRequiredViewAsType(source, R.id.book_price_tv, "field 'mBookPriceTv'", TextView.class);
    activity.mBookPenaltyTv = Utils.findRequiredViewAsType(source, R.id.book_penalty_tv, "field 'mBookPenaltyTv'", TextView.class);
    activity.mBookUnderPenaltyTv = Utils.findRequiredViewAsType(source, R.id.book_under_penalty_tv, "field 'mBookUnderPenaltyTv'", TextView.class);
    activity.mReturnBookListRl = Utils.findRequiredViewAsType(source, R.id.return_book_list_rl, "field 'mReturnBookListRl'", RelativeLayout.class);
    // This view is both a field and a click target, so it is found once, cast to Button for the
    // field, and reused for the listener.
    View view = Utils.findRequiredView(source, R.id.penalty_or_exit_btn, "field 'mPenaltyOrExitBtn' and method 'onViewClicked'");
    activity.mPenaltyOrExitBtn = Utils.castView(view, R.id.penalty_or_exit_btn, "field 'mPenaltyOrExitBtn'", Button.class);
    penaltyOrExitBtn = view;
    // The debouncing listener ignores a quick second tap, so one tap yields one onViewClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // From here the view variable is reused for click-only views; none of them is assigned to an
    // activity field.
    view = Utils.findRequiredView(source, R.id.scan_code_btn, "method 'onViewClicked'");
    scanCodeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lost_book_btn, "method 'onViewClicked'");
    lostBookBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // This id belongs to the title bar's left button, presumably inside the TitleBarView bound
    // above; its clicks go to the same handler as the screen's other buttons.
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    titleBarLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReturnBookManagementActivity activity = this.activity;
    // Throws on a second call; nulling this.activity immediately after the check is what arms that
    // guard.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Every field the constructor assigned is nulled, so any later use of them in the activity
    // needs a null check.
    activity.mReturnBookTitle = null;
    activity.mReaderNameNumberTv = null;
    activity.mBorrowableSumTv = null;
    activity.mUsableDepositTv = null;
    activity.mEditCodeEt = null;
    activity.mReturnBookListRv = null;
    activity.mBookSumTv = null;
    activity.mBookPriceTv = null;
    activity.mBookPenaltyTv = null;
    activity.mBookUnderPenaltyTv = null;
    activity.mReturnBookListRl = null;
    activity.mPenaltyOrExitBtn = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the activity and would keep it reachable through the view.
    penaltyOrExitBtn.setOnClickListener(null);
    penaltyOrExitBtn = null;
    scanCodeBtn.setOnClickListener(null);
    scanCodeBtn = null;
    lostBookBtn.setOnClickListener(null);
    lostBookBtn = null;
    titleBarLeftBtn.setOnClickListener(null);
    titleBarLeftBtn = null;
  }
}
