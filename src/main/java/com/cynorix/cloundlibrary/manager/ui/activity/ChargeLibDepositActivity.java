/*
 * Takes a deposit payment for one reader. The reader id comes from the intent, showReader fills
 * the header, and the confirm button passes the typed amount and password to submit. submit
 * validates them, calls DataManager.chargeDeposit with the MD5 of the password and, on success,
 * clears both fields and reloads the header. Failures from either request become dialog text
 * through message, and both subscriptions are kept so onDestroy can cancel whatever is still
 * running.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.bean.ReaderInfo;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.remote.error.BusinessException;
import com.cynorix.cloundlibrary.manager.util.Md5Utils;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 收馆押金: the operator takes an amount into the reader's deposit, confirmed with the operator's
 * password.
 */
public class ChargeLibDepositActivity extends BaseActivity {

    @BindView(R.id.reader_name_number_tv)
    TextView mReaderNameNumberTv;
    @BindView(R.id.borrowable_sum_tv)
    TextView mBorrowableSumTv;
    @BindView(R.id.usable_deposit_tv)
    TextView mUsableDepositTv;
    @BindView(R.id.pay_cost_money_et)
    EditText mPayCostMoneyEt;
    @BindView(R.id.pay_cost_pwd_et)
    EditText mPayCostPwdEt;
    @BindView(R.id.pay_cost_confirm_btn)
    Button mPayCostConfirmBtn;

    /**
     * Read once in initView; every later request for the reader and for the payment uses it.
     */
    private String mReaderId;
    /**
     * Holds the last payment request, or null when submit stopped at validation, hence the null
     * check in onDestroy.
     */
    private Subscription mSubscription;
    private Subscription mReaderSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_lib_deposit;
    }

    @Override
    public void initToolbar() {
        titleBar.setTitle("收馆押金");
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
    }

    @Override
    public void initView() {
        mReaderId = getIntent().getStringExtra("readerId");
    }

    @Override
    public void initData() {
        // Runs again after a successful payment so the usable deposit shown reflects the charge;
        // each call stores the new subscription in place of the old one.
        mReaderSubscription = showReader(this, mReaderId, mReaderNameNumberTv, mBorrowableSumTv, mUsableDepositTv);
    }

    /** Loads the reader and shows name, borrowable count and usable deposit in the header. */
    static Subscription showReader(BaseActivity screen, String readerId, TextView name, TextView borrowable, TextView deposit) {
        return DataManager.getInstance().getReaderInfo(readerId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((ReaderInfo reader) -> {
                    name.setText(reader.mName + "(" + reader.mBorrowCard + ")");
                    borrowable.setText("可借：" + reader.mBorrowableSum + "册");
                    deposit.setText("可用押金：" + PriceFormatter.formatPrice(reader.mUsableDeposit));
                }, e -> screen.showCustomDialog(message(screen, e)));
    }

    /** The server's message of a failure, the wrong-password text, or the network fault. */
    public static String message(Context screen, Throwable e) {
        // Only ApiException and BusinessException carry a code; any other throwable yields 0,
        // which never matches the password case.
        int code = e instanceof ApiException ? ((ApiException) e).getCode()
                : e instanceof BusinessException ? ((BusinessException) e).getCode() : 0;
        // Code 3103 is answered with the local psw_error text, ahead of whatever message the
        // server sent.
        if (code == 3103) {
            return screen.getString(R.string.psw_error);
        }
        String message = e instanceof ApiException ? ((ApiException) e).getErrorMessage()
                : e instanceof BusinessException ? ((BusinessException) e).getErrorMessage() : null;
        // Example: an IOException has neither code nor message, so it falls through to the
        // network_fault text; an ApiException with an empty message ends the same way.
        return TextUtils.isEmpty(message) ? screen.getString(R.string.network_fault) : message;
    }

    /**
     * Checks the amount and the password; when both are there, runs the request they make and
     * reports its outcome, else reports what is missing. The request gets the MD5 password.
     */
    static Subscription submit(final BaseActivity screen, String amount, String password, final String done,
                               rx.functions.Func2<String, Double, Observable<Boolean>> request, final Runnable after) {
        // The checks run in order (amount empty, amount format or not above zero, password empty),
        // and the first failure shows its dialog and returns null without starting a request.
        if (TextUtils.isEmpty(amount)) {
            screen.showCustomDialog(screen.getString(R.string.money_not_empty));
            return null;
        }
        // An amount that parses to 0 or less is refused with the same text as a malformed one.
        if (!PriceFormatter.isValidAmount(amount) || PriceFormatter.parseAmount(amount) <= 0) {
            screen.showCustomDialog(screen.getString(R.string.enter_correct_amount));
            return null;
        }
        if (TextUtils.isEmpty(password)) {
            screen.showCustomDialog(screen.getString(R.string.password_cannot_be_empty));
            return null;
        }
        // The loading dialog is dismissed in both the success and the error callback, so every
        // started request closes it.
        screen.showLoadingDialog(screen.getString(R.string.loading));
        // The request receives the hashed password, never the typed one, and the amount as a
        // double.
        return request.call(Md5Utils.md5(password), PriceFormatter.parseAmount(amount))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> {
                    screen.dismissLoadingDialog();
                    screen.showCustomDialog(done);
                    // after runs only on success, once the success dialog is showing.
                    after.run();
                }, e -> {
                    screen.dismissLoadingDialog();
                    screen.showCustomDialog(message(screen, e));
                });
    }

    @OnClick({R.id.pay_cost_confirm_btn, R.id.titlebar_left_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay_cost_confirm_btn:
                // Both fields are trimmed before validation, so a password made only of spaces
                // counts as empty.
                mSubscription = submit(this, mPayCostMoneyEt.getText().toString().trim(), mPayCostPwdEt.getText().toString().trim(),
                        "缴纳押金成功", (password, amount) -> DataManager.getInstance().chargeDeposit(mReaderId, password, amount), () -> {
                            mPayCostMoneyEt.setText("");
                            mPayCostPwdEt.setText("");
                            // Reloading the reader refreshes the borrowable count and the usable
                            // deposit after the charge.
                            initData();
                        });
                break;
            case R.id.titlebar_left_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps pending callbacks from touching the views and dialogs of a screen that
        // is going away.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        if (mReaderSubscription != null) {
            mReaderSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
