/*
 * Shows the details of a scanned ID card whose holder has no reader account yet, then forwards the
 * checked values to ReaderRegisterActivity. Some details are worked out from the card number and
 * the rest are passed in as extras. initView takes the number from the intent, and initData then
 * fills every field from it. The nationality can be replaced through ReaderNationSelectActivity
 * and onActivityResult, and the name becomes editable only after its edit button is pressed.
 * Submitting, retrying the scan, skipping and going back each finish this screen.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.bean.MenuBean;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The details of an ID card that has no reader account yet: the operator checks and corrects the
 * name and nationality, then goes on to register the reader.
 */
public class ReaderAuthenticationActivity extends BaseActivity {
    /**
     * Request code for the nationality picker; onActivityResult accepts a result only when it
     * carries this code.
     */
    private static final int REQUEST_NATION = 1;

    @BindView(R.id.multi_state_layout)
    MultiStateLayout mEmptyView;
    @BindView(R.id.reader_id_card_number_tv)
    TextView mReaderIdCardNumberTv;
    @BindView(R.id.reader_sex_tv)
    TextView mReaderSexTv;
    @BindView(R.id.reader_nationality_tv)
    TextView mReaderNationalityTv;
    @BindView(R.id.reader_birthday_tv)
    TextView mReaderBirthdayTv;
    @BindView(R.id.reader_name_et)
    EditText mReaderNameEt;
    @BindView(R.id.reader_submit_btn)
    Button mReaderSubmitBtn;
    @BindView(R.id.reader_skip_btn)
    Button mReaderSkipBtn;
    @BindView(R.id.reader_name_edit_btn)
    ImageButton mReaderNameEditBtn;
    @BindView(R.id.reader_nationality_edit_btn)
    ImageButton mReaderNationalityEditBtn;

    /**
     * The ID-card number from the "idCard" extra. initData reads up to index 16 of it, so it must
     * hold at least 17 characters.
     */
    private String mIdCard;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reader_authentication;
    }

    @Override
    public void initToolbar() {
        titleBar.setTitle("读者认证");
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
    }

    @Override
    public void initView() {
        mIdCard = getIntent().getStringExtra("idCard");
    }

    /** Sex and birthday are read from the 18-digit ID-card number, name and nationality off the card where it was read. */
    @Override
    public void initData() {
        mEmptyView.showContentView();
        mReaderIdCardNumberTv.setText(mIdCard);
        // The 17th digit gives the sex: odd is 男 and even is 女. In 000000199003070010 that digit
        // is 1, so the screen shows 男.
        mReaderSexTv.setText((mIdCard.charAt(16) - '0') % 2 == 1 ? "男" : "女");
        // Digits 7 to 14 hold the birth date as yyyyMMdd and are shown as yyyy-MM-dd; the number
        // above gives 1990-03-07.
        mReaderBirthdayTv.setText(mIdCard.substring(6, 10) + "-" + mIdCard.substring(10, 12) + "-" + mIdCard.substring(12, 14));
        String nation = getIntent().getStringExtra("nation");
        // An empty or missing nation falls back to 汉族, and 族 is appended when it is absent, so
        // both 汉 and 汉族 display as 汉族.
        mReaderNationalityTv.setText(TextUtils.isEmpty(nation) ? "汉族" : nation.endsWith("族") ? nation : nation + "族");
        mReaderNameEt.setText(getIntent().getStringExtra("name"));
        // The name stays read-only until the name edit button enables it and moves focus to it.
        mReaderNameEt.setEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NATION && resultCode == RESULT_OK) {
            // The picked nation replaces the displayed text exactly as returned, without the 族
            // handling that initData applies.
            mReaderNationalityTv.setText(data.getStringExtra("nation"));
        }
    }

    @OnClick({R.id.reader_submit_btn, R.id.reader_skip_btn, R.id.reader_name_edit_btn, R.id.reader_nationality_edit_btn,
            R.id.titlebar_left_btn, R.id.reader_retry_scanning_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reader_name_edit_btn:
                mReaderNameEt.setEnabled(true);
                mReaderNameEt.requestFocus();
                break;
            case R.id.reader_nationality_edit_btn:
                ReaderNationSelectActivity.startForResult(this, REQUEST_NATION);
                break;
            case R.id.reader_submit_btn:
                // Only the name is validated. Sex, nation and birthday are sent as the text views
                // currently show them, under the extra keys that ReaderRegisterActivity reads.
                String name = mReaderNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showCustomDialog("请输入读者姓名");
                    return;
                }
                startActivity(new Intent(this, ReaderRegisterActivity.class)
                        .putExtra("idCard", mIdCard)
                        .putExtra("name", name)
                        .putExtra("sex", mReaderSexTv.getText().toString())
                        .putExtra("nation", mReaderNationalityTv.getText().toString())
                        .putExtra("birthday", mReaderBirthdayTv.getText().toString()));
                // Because this screen finishes, going back from the registration screen does not
                // return to this check.
                finish();
                break;
            case R.id.reader_retry_scanning_btn:
                // Reopens the scanning screen for the 读者账户 entry, which is the only menu type
                // whose unknown ID cards lead here.
                ReaderLoginActivity.start(this, new MenuBean("读者账户", MenuBean.MenuType.READER_ACCOUNT));
                finish();
                break;
            case R.id.reader_skip_btn:
            case R.id.titlebar_left_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
