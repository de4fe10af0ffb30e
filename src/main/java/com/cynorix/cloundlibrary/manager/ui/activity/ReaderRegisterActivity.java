/*
 * Registers a new reader from the ID-card details that ReaderAuthenticationActivity passes as
 * extras, adding a password and a phone confirmed by an SMS code. Sending the code and saving
 * reuse ReaderPwdManagementActivity.sendCode and save. This screen only supplies the request,
 * which builds the registration JSON from the extras and the hashed password. The two
 * subscriptions are kept in separate fields so onDestroy can unsubscribe both.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Subscription;

/**
 * Registers the reader of a checked ID card: password, phone and the SMS code sent to it.
 */
public class ReaderRegisterActivity extends BaseActivity {

    @BindView(R.id.reader_head_iv)
    ImageView mReaderHeadIv;
    @BindView(R.id.reader_name_tv)
    TextView mReaderNameTv;
    @BindView(R.id.reader_id_card_tv)
    TextView mReaderIdCardTv;
    @BindView(R.id.reader_sex_tv)
    TextView mReaderSexTv;
    @BindView(R.id.register_pwd_et)
    EditText mRegisterPwdEt;
    @BindView(R.id.register_sure_pwd_et)
    EditText mRegisterSurePwdEt;
    @BindView(R.id.register_phone_et)
    EditText mRegisterPhoneEt;
    @BindView(R.id.register_code_et)
    EditText mRegisterCodeEt;
    @BindView(R.id.register_send_code_tv)
    TextView mRegisterSendCodeTv;

    private Subscription mSubscription;
    private Subscription mCodeSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reader_register;
    }

    @Override
    public void initToolbar() {
        titleBar.setTitle("读者注册");
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
    }

    @Override
    public void initView() {
        // Everything shown comes from the intent, which is why initData has nothing to load.
        mReaderNameTv.setText(getIntent().getStringExtra("name"));
        mReaderIdCardTv.setText(getIntent().getStringExtra("idCard"));
        mReaderSexTv.setText(getIntent().getStringExtra("sex"));
        // Only an exact 男 picks the male head image; any other sex text, null included, shows the
        // female one.
        mReaderHeadIv.setImageResource("男".equals(getIntent().getStringExtra("sex")) ? R.mipmap.ic_head_mr : R.mipmap.ic_head_miss);
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.register_send_code_tv, R.id.register_btn, R.id.titlebar_left_btn})
    public void onViewClicked(View view) {
        // The phone is final because the request lambda below captures it, so the registered phone
        // is the one save validated.
        final String phone = mRegisterPhoneEt.getText().toString().trim();
        switch (view.getId()) {
            case R.id.register_send_code_tv:
                mCodeSubscription = ReaderPwdManagementActivity.sendCode(this, phone, mRegisterSendCodeTv);
                break;
            case R.id.register_btn:
                final String code = mRegisterCodeEt.getText().toString().trim();
                mSubscription = ReaderPwdManagementActivity.save(this, mRegisterPwdEt.getText().toString().trim(),
                        mRegisterSurePwdEt.getText().toString().trim(), phone, code, "注册成功", password -> {
                            JSONObject reader = new JSONObject();
                            try {
                                // gender is sent as 1 for 男 and 2 otherwise. password is the MD5
                                // hash that save hands in, not the typed text.
                                reader.put("idCard", getIntent().getStringExtra("idCard"))
                                        .put("readerName", getIntent().getStringExtra("name"))
                                        .put("gender", "男".equals(getIntent().getStringExtra("sex")) ? 1 : 2)
                                        .put("nation", getIntent().getStringExtra("nation"))
                                        .put("birthday", getIntent().getStringExtra("birthday"))
                                        .put("password", password).put("phone", phone).put("code", code);
                            } catch (JSONException e) {
                                // Func1.call cannot throw a checked exception, so a JSON failure
                                // is rethrown as an unchecked one.
                                throw new IllegalArgumentException(e);
                            }
                            return DataManager.getInstance().registerReader(reader);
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
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        if (mCodeSubscription != null) {
            mCodeSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
