/*
 * Loads a known reader's name, ID card and sex, and lets the operator set a new password and
 * phone, confirmed by an SMS code. The static sendCode and save hold the validation and request
 * handling. ReaderRegisterActivity shares them and passes its own request to save. Each returns
 * null when validation stops it, and otherwise returns the subscription, which the caller keeps so
 * it can unsubscribe in onDestroy.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.util.Md5Utils;
import com.cynorix.cloundlibrary.manager.util.PhoneUtils;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 读者账户: sets a known reader's password and phone, confirmed by the SMS code sent to the phone.
 */
public class ReaderPwdManagementActivity extends BaseActivity {

    @BindView(R.id.reader_head_iv)
    ImageView mReaderHeadIv;
    @BindView(R.id.reader_name_tv)
    TextView mReaderNameTv;
    @BindView(R.id.reader_id_card_tv)
    TextView mReaderIdCardTv;
    @BindView(R.id.reader_sex_tv)
    TextView mReaderSexTv;
    @BindView(R.id.reader_pwd_et)
    EditText mReaderPwdEt;
    @BindView(R.id.reader_sure_pwd_et)
    EditText mReaderSurePwdEt;
    @BindView(R.id.reader_phone_et)
    EditText mReaderPhoneEt;
    @BindView(R.id.reader_code_et)
    EditText mReaderCodeEt;
    @BindView(R.id.send_code_tv)
    TextView mSendCodeTv;

    /**
     * The id from the "readerId" extra that ReaderLoginActivity passes; both the info load and the
     * password update use it.
     */
    private String mReaderId;
    /**
     * The info load, the code request and the save all store into this field, so onDestroy
     * unsubscribes only the one started last.
     */
    private Subscription mSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reader_pwd_management;
    }

    @Override
    public void initToolbar() {
        titleBar.setTitle("读者账户");
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
    }

    @Override
    public void initView() {
        mReaderId = getIntent().getStringExtra("readerId");
    }

    @Override
    public void initData() {
        // Load errors are turned into text by ChargeLibDepositActivity.message and shown in a
        // dialog, and the reader fields stay as laid out.
        mSubscription = DataManager.getInstance().getReaderInfo(mReaderId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(reader -> {
                    mReaderNameTv.setText(reader.mName);
                    mReaderIdCardTv.setText(reader.mIdCard);
                    // Gender 1 shows 男 with the male head image; any other value shows 女 with the
                    // female one.
                    mReaderSexTv.setText(reader.mGender == 1 ? "男" : "女");
                    mReaderHeadIv.setImageResource(reader.mGender == 1 ? R.mipmap.ic_head_mr : R.mipmap.ic_head_miss);
                }, e -> showCustomDialog(ChargeLibDepositActivity.message(this, e)));
    }

    /** Sends the SMS code to a valid phone; the button then says it was sent. */
    static Subscription sendCode(final BaseActivity screen, String phone, final TextView button) {
        // An invalid phone stops before any request is made, and the method returns null.
        if (!PhoneUtils.isPhoneNumber(phone)) {
            screen.showCustomDialog(screen.getString(R.string.phone_number_error));
            return null;
        }
        return DataManager.getInstance().sendVerifyCode(phone)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> {
                    // Disabling the button blocks a second send once a code has gone out; a failed
                    // send leaves it enabled for another try.
                    button.setText("已发送");
                    button.setEnabled(false);
                }, e -> screen.showCustomDialog(ChargeLibDepositActivity.message(screen, e)));
    }

    /**
     * Checks the two passwords, the phone and the code; when they are right, runs the request made
     * from the MD5 password and reports the outcome.
     */
    static Subscription save(final BaseActivity screen, String password, String again, String phone, String code,
                             final String done, rx.functions.Func1<String, Observable<?>> request) {
        // The first failing check decides the message, in the order password, match, phone, code.
        // For example, password "a" with repeat "b" and no code shows 两次输入的密码不一致.
        String missing = TextUtils.isEmpty(password) ? screen.getString(R.string.password_cannot_be_empty)
                : !password.equals(again) ? "两次输入的密码不一致"
                : !PhoneUtils.isPhoneNumber(phone) ? screen.getString(R.string.phone_number_error)
                : TextUtils.isEmpty(code) ? "请输入验证码" : null;
        if (missing != null) {
            screen.showCustomDialog(missing);
            return null;
        }
        screen.showLoadingDialog(screen.getString(R.string.loading));
        // The request receives only the MD5 hash of the password, and the done text is shown once
        // it succeeds.
        return request.call(Md5Utils.md5(password))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> {
                    screen.dismissLoadingDialog();
                    screen.showCustomDialog(done);
                }, e -> {
                    screen.dismissLoadingDialog();
                    screen.showCustomDialog(ChargeLibDepositActivity.message(screen, e));
                });
    }

    @OnClick({R.id.send_code_tv, R.id.confirm_btn, R.id.titlebar_left_btn})
    public void onViewClicked(View view) {
        // The phone is read once for every click, so the value save validates is the same one the
        // request sends.
        String phone = mReaderPhoneEt.getText().toString().trim();
        switch (view.getId()) {
            case R.id.send_code_tv:
                mSubscription = sendCode(this, phone, mSendCodeTv);
                break;
            case R.id.confirm_btn:
                final String code = mReaderCodeEt.getText().toString().trim();
                // The new password goes out together with the phone and code that save has just
                // checked.
                mSubscription = save(this, mReaderPwdEt.getText().toString().trim(), mReaderSurePwdEt.getText().toString().trim(),
                        phone, code, "修改成功",
                        password -> DataManager.getInstance().updateReaderPassword(mReaderId, password, phone, code));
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
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
