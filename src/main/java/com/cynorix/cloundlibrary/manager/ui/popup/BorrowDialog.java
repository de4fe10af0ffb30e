/*
 * Builds the popup's views in code. On confirm it runs one Rx chain off the main thread:
 * checkReaderAccount turns the ID card into an id, the mode picks settlePenalties, payPenalties or
 * chargeDeposit, and ReturnPresenter.reader reloads the reader. Back on the main thread, the popup
 * closes and the mode picks which listener method gets the reloaded reader. A failure shows a
 * toast and keeps the popup open.
 */
package com.cynorix.cloundlibrary.manager.ui.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.logic.bean.CheckReader;
import com.cynorix.cloundlibrary.manager.logic.presenter.ReturnPresenter;
import com.cynorix.cloundlibrary.manager.ui.activity.ChargeLibDepositActivity;
import com.cynorix.cloundlibrary.manager.util.Md5Utils;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Money for the borrowing reader of an ID card, shown at the bottom of the screen at once: mode 0
 * takes the fines from the deposit, mode 1 takes the fines in cash, mode 3 takes a deposit; the
 * cash modes ask the amount and the operator's password. The reader, as it then stands, goes to
 * the listener.
 */
public class BorrowDialog extends PopupWindow {

    public interface OnBorrowListener {
        void onDepositDeducted(CheckReader reader);

        void onDepositPaid(CheckReader reader);

        void onDepositRequired(CheckReader reader);

        void onScanFinished();
    }

    public BorrowDialog(final Activity activity, View parent, final int mode, final String idCard, String userCode,
                        String penalty, final OnBorrowListener listener) {
        super(new LinearLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout content = (LinearLayout) getContentView();
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(32, 32, 32, 32);
        TextView title = new TextView(activity);
        // Any mode other than 0 or 1 is treated as the deposit mode, here and in the request and
        // callback below.
        title.setText(mode == 0 ? "从押金中扣除罚金" : mode == 1 ? "缴罚金" : "缴押金");
        content.addView(title);
        final EditText amount = new EditText(activity);
        amount.setHint("金额");
        amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        amount.setText(penalty == null ? "" : PriceFormatter.formatAmount(penalty));
        final EditText password = new EditText(activity);
        password.setHint("操作员密码");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Mode 0 shows only the title and the confirm button. The fields are still built, and
        // their texts are still read on confirm, but settlePenalties takes neither of them.
        if (mode != 0) {
            content.addView(amount);
            content.addView(password);
        }
        Button confirm = new Button(activity);
        confirm.setText("确定");
        content.addView(confirm);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // Runs on every dismiss; because onNext calls dismiss first, onScanFinished fires before
        // the mode's result callback.
        setOnDismissListener(listener::onScanFinished);
        confirm.setOnClickListener(v -> {
            final DataManager data = DataManager.getInstance();
            // The password is trimmed and sent only as its Md5Utils hash; the amount is trimmed
            // and parsed by PriceFormatter.
            final String md5 = Md5Utils.md5(password.getText().toString().trim());
            final double money = PriceFormatter.parseAmount(amount.getText().toString().trim());
            // flatMap starts the payment call only after checkReaderAccount emits the reader's id,
            // so a failed lookup skips the payment and goes straight to onError.
            Observable<Boolean> paid = data.checkReaderAccount(idCard).flatMap(id -> mode == 0 ? data.settlePenalties(id)
                    : mode == 1 ? data.payPenalties(id, md5, money) : data.chargeDeposit(id, md5, money));
            // The reader is reloaded by ID card after the payment, so the listener gets it as
            // updated; the emitted Boolean itself is not inspected.
            paid.flatMap(done -> ReturnPresenter.reader(idCard))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CheckReader>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The popup stays open on error, so the operator can change the amount
                            // or password and confirm again; each confirm starts a new
                            // subscription.
                            Toast.makeText(activity, ChargeLibDepositActivity.message(activity, e), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(CheckReader reader) {
                            dismiss();
                            if (mode == 0) {
                                listener.onDepositDeducted(reader);
                            } else if (mode == 1) {
                                listener.onDepositPaid(reader);
                            } else {
                                listener.onDepositRequired(reader);
                            }
                        }
                    });
        });
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
