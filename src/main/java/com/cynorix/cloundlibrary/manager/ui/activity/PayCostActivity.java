/*
 * Pays a reader's fines or applies to have them waived. The amount field starts at the "penalty"
 * extra; the reason field is shown only while 申请免单 is ticked. Confirm hands the trimmed amount and
 * password, a success message and a DataManager request to ChargeLibDepositActivity.submit. That
 * request is payPenalties, or applyPenaltyFree with the reason. The done callback marks the result
 * RESULT_OK, which makes PenaltyDealActivity reload.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 缴费: the reader's fines paid in cash with the operator's password, or, with 申请免单 ticked,
 * an application to waive them for the reason given. The result goes back as RESULT_OK.
 */
public class PayCostActivity extends BaseActivity {

    @BindView(R.id.pat_cost_info_tv)
    TextView mPatCostInfoTv;
    @BindView(R.id.pay_cost_money_et)
    EditText mPayCostMoneyEt;
    @BindView(R.id.pay_cost_pwd_et)
    EditText mPayCostPwdEt;
    @BindView(R.id.pay_cost_confirm_btn)
    Button mPayCostConfirmBtn;
    @BindView(R.id.apply_free_charge_cb)
    CheckBox mApplyFreeChargeCb;
    @BindView(R.id.apply_free_charge_reason_et)
    EditText mApplyFreeChargeReasonEt;

    private String mReaderId;
    private double mPenalty;
    private Subscription mSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_cost;
    }

    @Override
    public void initToolbar() {
        titleBar.setTitle("缴费");
    }

    @Override
    public void initView() {
        mReaderId = getIntent().getStringExtra("readerId");
        // A missing extra gives 0, so the field then starts at the formatted zero.
        mPenalty = getIntent().getDoubleExtra("penalty", 0);
        mPatCostInfoTv.setText("应缴滞纳金：" + PriceFormatter.formatPrice(mPenalty));
        // The amount is prefilled but editable, and the edited text is what gets submitted.
        mPayCostMoneyEt.setText(PriceFormatter.formatPrice(mPenalty));
        mApplyFreeChargeCb.setOnCheckedChangeListener((button, checked) ->
                mApplyFreeChargeReasonEt.setVisibility(checked ? View.VISIBLE : View.GONE));
        // Hidden at start to match the unticked box; the listener only reacts to later changes.
        mApplyFreeChargeReasonEt.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.pay_cost_confirm_btn)
    public void onViewClicked(View view) {
        // Passed to submit as its completion callback; this screen only sets the result and does
        // not finish itself here.
        Runnable done = () -> setResult(RESULT_OK);
        if (mApplyFreeChargeCb.isChecked()) {
            String reason = mApplyFreeChargeReasonEt.getText().toString().trim();
            // A waiver needs a reason; cash payment skips this check, and the amount and password
            // go to submit as entered.
            if (TextUtils.isEmpty(reason)) {
                showCustomDialog("请输入免单原因");
                return;
            }
            // submit calls the lambda with the password and amount, and the returned subscription
            // is kept so onDestroy can cancel it.
            mSubscription = ChargeLibDepositActivity.submit(this, mPayCostMoneyEt.getText().toString().trim(),
                    mPayCostPwdEt.getText().toString().trim(), "免单申请已提交",
                    (password, amount) -> DataManager.getInstance().applyPenaltyFree(mReaderId, password, reason, amount), done);
        } else {
            mSubscription = ChargeLibDepositActivity.submit(this, mPayCostMoneyEt.getText().toString().trim(),
                    mPayCostPwdEt.getText().toString().trim(), "缴费成功",
                    (password, amount) -> DataManager.getInstance().payPenalties(mReaderId, password, amount), done);
        }
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
