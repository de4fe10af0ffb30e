/*
 * Connects the lost-book screen's views to a LostBookActivity. The constructor fetches every
 * required view under source and assigns the title bar, text views, password field, list and
 * compensation layouts to activity fields. Clicks from four views (confirm, platform deposit, cash
 * compensation and the title bar's left button) go through debounced listeners to the activity's
 * one onViewClicked method. unbind then nulls those fields and detaches the listeners, and may be
 * called only once.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.widget.TitleBarView;

public class LostBookActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to reject a repeated call with an exception.
   */
  private LostBookActivity target;

  /**
   * These four views are remembered solely so unbind can remove their listeners, including the
   * title bar button, which the activity never receives as a field.
   */
  private View confirmBtnView;

  private View titlebarLeftBtnView;

  private View usePlatformDepositBtnView;

  private View cashCompensateBtnView;

  public LostBookActivity_ViewBinding(final LostBookActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws, naming the quoted field, if the id is absent or the
    // view is not of the given class. A layout missing any of these views therefore stops binding
    // at that point rather than leaving a null field.
    target.mLostBookTitle = Utils.findRequiredViewAsType(source, R.id.lost_book_title, "field 'mLostBookTitle'", TitleBarView.class);
    target.mReaderNameNumberTv = Utils.findRequiredViewAsType(source, R.id.reader_name_number_tv, "field 'mReaderNameNumberTv'", TextView.class);
    target.mBorrowableSumTv = Utils.findRequiredViewAsType(source, R.id.borrowable_sum_tv, "field 'mBorrowableSumTv'", TextView.class);
    target.mUsableDepositTv = Utils.findRequiredViewAsType(source, R.id.usable_deposit_tv, "field 'mUsableDepositTv'", TextView.class);
    target.mBookSumTv = Utils.findRequiredViewAsType(source, R.id.book_sum_tv, "field 'mBookSumTv'", TextView.class);
    target.mBookPriceTv = Utils.findRequiredViewAsType(source, R.id.book_price_tv, "field 'mBookPriceTv'", TextView.class);
    target.mOperatorPwdEt = Utils.findRequiredViewAsType(source, R.id.operator_pwd_et, "field 'mOperatorPwdEt'", EditText.class);
    target.mLostBookListRv = Utils.findRequiredViewAsType(source, R.id.lost_book_list_rv, "field 'mLostBookListRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'onViewClicked'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'mConfirmBtn'", Button.class);
    confirmBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been
    // processed, so a quick double tap on confirm reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mUnableCompensateLl = Utils.findRequiredViewAsType(source, R.id.unable_compensate_ll, "field 'mUnableCompensateLl'", LinearLayout.class);
    target.mCompensateBookLl = Utils.findRequiredViewAsType(source, R.id.compensate_book_ll, "field 'mCompensateBookLl'", LinearLayout.class);
    target.mCompensateMoneyTv = Utils.findRequiredViewAsType(source, R.id.compensate_money_tv, "field 'mCompensateMoneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.use_platform_deposit_btn, "field 'mUsePlatformDepositBtn' and method 'onViewClicked'");
    target.mUsePlatformDepositBtn = Utils.castView(view, R.id.use_platform_deposit_btn, "field 'mUsePlatformDepositBtn'", Button.class);
    usePlatformDepositBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_compensate_btn, "field 'mCashCompensateBtn' and method 'onViewClicked'");
    target.mCashCompensateBtn = Utils.castView(view, R.id.cash_compensate_btn, "field 'mCashCompensateBtn'", Button.class);
    cashCompensateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title bar's left button is found by id anywhere under source and gets only a listener,
    // with no activity field.
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    titlebarLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LostBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLostBookTitle = null;
    target.mReaderNameNumberTv = null;
    target.mBorrowableSumTv = null;
    target.mUsableDepositTv = null;
    target.mBookSumTv = null;
    target.mBookPriceTv = null;
    target.mOperatorPwdEt = null;
    target.mLostBookListRv = null;
    target.mConfirmBtn = null;
    target.mUnableCompensateLl = null;
    target.mCompensateBookLl = null;
    target.mCompensateMoneyTv = null;
    target.mUsePlatformDepositBtn = null;
    target.mCashCompensateBtn = null;

    // Detaching listeners matters because each one captures the activity; nulling the view
    // references afterwards lets them be collected together with this binding.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    usePlatformDepositBtnView.setOnClickListener(null);
    usePlatformDepositBtnView = null;
    cashCompensateBtnView.setOnClickListener(null);
    cashCompensateBtnView = null;
    titlebarLeftBtnView.setOnClickListener(null);
    titlebarLeftBtnView = null;
  }
}
