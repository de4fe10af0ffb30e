/*
 * Completes a new registration or activates an existing user, depending on the registerType extra
 * (0 register, 1 activate). It uses an ID card name and number passed as intent extras. The screen
 * shows the name beside a masked card number and switches between the register and activate
 * layouts. The presenter reads field values through the getters and reports back through the
 * callbacks. Both exits shown here finish with result code 100 and a boolean "success" extra: true
 * from onRegisterSuccess, false when the user backs out.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.logic.presenter.PerfectInformationPresenter;
import com.cynorix.cloundlibrary.manager.logic.view.PerfectInformationView;
import com.cynorix.cloundlibrary.manager.ui.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.util.CommonUtils;
import com.cynorix.cloundlibrary.manager.util.KeyboardUtils;

public class LibraryManagementPerfectInformationActivity extends BaseActivity implements
        View.OnClickListener, PerfectInformationView

{
    private Button confirmButton2, activateButton;
    private TextView nameText, bookSumText, titleText;
    private EditText passwordEdit, rePasswordEdit;

    private RelativeLayout registerLayout, activateLayout;
    private EditText phoneEdit, activeIdCardEdit, activeNameEdit, borrowCardEdit;
    private PerfectInformationPresenter presenter;

    /**
     * Shows a placeholder when the number is missing or shorter than 18 characters. Otherwise the
     * ten characters from index 4 through 13 are taken as a substring, and every occurrence of it
     * is replaced by one asterisk. An 18-character number therefore shows as its first 4
     * characters, an asterisk and its last 4 characters.
     */
    private void showIdCardInfo(Intent intent) {
        String name = intent.getStringExtra("IDcardName");
        if (name == null) name = "";
        String idCard = intent.getStringExtra("IDcardNumber");
        if (TextUtils.isEmpty(idCard) || idCard.length() < 18) {
            nameText.setText(R.string.no_information);
        } else {
            String mask = idCard.substring(4, 14);
            String hideIdCard = idCard.replace(mask, "*");
            nameText.setText(new StringBuffer().append(name).append(" ").append(hideIdCard));
        }
    }

    private void showRegisterMode() {
        initHeader(getString(R.string.register));
        titleText.setText(R.string.complete_information);
        confirmButton2.setText(getString(R.string.confirm));
        registerLayout.setVisibility(View.VISIBLE);
        activateLayout.setVisibility(View.GONE);
    }

    /**
     * Prefills the ID card and name from the extras and disables the ID card field, so it keeps
     * the value that was passed in.
     */
    private void showActivateMode() {
        initHeader(getString(R.string.activate_user));
        titleText.setText(R.string.please_activate_user);
        confirmButton2.setText(getString(R.string.activate));
        String idCard = getIdCardNumber();
        activeIdCardEdit.setText(idCard);
        activeNameEdit.setText(getIdCardName());
        activeIdCardEdit.setEnabled(false);
        registerLayout.setVisibility(View.GONE);
        activateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reports failure with the same result code 100 used for success, so the caller tells the
     * outcomes apart only by the success extra.
     */
    private void cancelAndFinish() {
        Intent intent = new Intent();
        intent.putExtra("success", false);
        setResult(100, intent);
        finish();
    }

    /**
     * Views are bound in initActionBar before the other two init steps use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library_management_prefect_information);
        presenter = new PerfectInformationPresenter(this);
        initActionBar();
        initProgressDialog();
        initNoCancelDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any back key press reports failure and finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            cancelAndFinish();
        }
        return false;
    }

    public void initActionBar() {
        nameText = (TextView) findViewById(R.id.mTextViewName);
        titleText = (TextView) findViewById(R.id.mTextViewBookInfo);
        bookSumText = (TextView) findViewById(R.id.mTextViewBooksum);
        registerLayout = (RelativeLayout) findViewById(R.id.mLoginRegisterLayout);
        activateLayout = (RelativeLayout) findViewById(R.id.mLoginActvieLayout);
        passwordEdit = (EditText) findViewById(R.id.editTextPerfectInformationPassword);
        rePasswordEdit = (EditText) findViewById(R.id.editTextPerfectInformationRePassword);
        phoneEdit = (EditText) findViewById(R.id.editTextPhoneNumber);
        activeIdCardEdit = (EditText) findViewById(R.id.editTextActiveIdcard);
        activeNameEdit = (EditText) findViewById(R.id.editTextActiveName);
        borrowCardEdit = (EditText) findViewById(R.id.editTextActiveBorrowCardNum);
        confirmButton2 = (Button) findViewById(R.id.buttonConfirm);
        activateButton = (Button) findViewById(R.id.buttonActvate);
    }

    /**
     * The book-count text is hidden on this screen. A registerType other than 0 or 1 leaves the
     * header and layouts as the layout file defines them.
     */
    public void initProgressDialog() {
        bookSumText.setVisibility(View.GONE);
        Intent intent = getIntent();
        showIdCardInfo(intent);
        int registerType = intent.getIntExtra("registerType", 0);
        if (registerType == 0) {
            showRegisterMode();
        } else if (registerType == 1) {
            showActivateMode();
        }
    }

    /**
     * backButton is inherited from BaseActivity. An editor action on the phone field submits for
     * any action id and returns false, leaving the event unhandled.
     */
    public void initNoCancelDialog() {
        backButton.setOnClickListener(this);
        confirmButton2.setOnClickListener(this);
        activateButton.setOnClickListener(this);
        phoneEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                presenter.submit();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Fast double taps are ignored, and the keyboard is hidden before any action runs.
        if (!CommonUtils.isFastDoubleClick()) {
            KeyboardUtils.hideKeyboard(this);
            if (v == confirmButton2) {
                presenter.submit();
            } else if (v == backButton) {
                cancelAndFinish();
            } else if (v == activateButton) {
                presenter.activate();
            }
        }
    }

    @Override
    public void onError(String error) {
        showToast(error);
    }

    @Override
    public void onWarning(String warning) {
        if (!TextUtils.isEmpty(warning)) {
            showToast(warning);
        }
    }

    @Override
    public void onNetworkError() {
        showToast(getString(R.string.network_fault));
    }

    @Override
    public void onShowProgress() {
        showProgress();
    }

    @Override
    public void onHideProgress() {
        dismissProgressDelayed();
    }

    @Override
    public void onRegisterSuccess() {
        Intent intent = new Intent();
        intent.putExtra("success", true);
        setResult(100, intent);
        finish();
    }

    @Override
    public String getPassword() {
        return passwordEdit.getText().toString().trim();
    }

    @Override
    public String getRePassword() {
        return rePasswordEdit.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        return phoneEdit.getText().toString().trim();
    }

    /**
     * Reads the intent on every call and turns null into an empty string, the same way
     * getIdCardNumber does.
     */
    @Override
    public String getIdCardName() {
        String name = getIntent().getStringExtra("IDcardName");
        return name == null ? "" : name;
    }

    @Override
    public String getIdCardNumber() {
        String idCard = getIntent().getStringExtra("IDcardNumber");
        return idCard == null ? "" : idCard;
    }


    @Override
    public String getActiveIdCard() {
        return activeIdCardEdit.getText().toString().trim();
    }

    @Override
    public String getActiveName() {
        return activeNameEdit.getText().toString().trim();
    }

    @Override
    public String getBorrowCardNum() {
        return borrowCardEdit.getText().toString().trim();
    }
}
