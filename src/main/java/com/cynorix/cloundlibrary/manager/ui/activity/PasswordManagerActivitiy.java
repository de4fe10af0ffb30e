/*
 * Provides a form for changing the operator password. It shows the operator name passed in the
 * Intent as "operatorName", plus the old password and two new-password fields. Either the confirm
 * button or the keyboard's Done action on the second new-password field calls presenter.submit,
 * which reads the form back through the getters. On success, a non-cancelable dialog opens whose
 * OK button closes the screen. Failures and network errors appear in message dialogs, and plain
 * messages appear as toasts.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.logic.presenter.PasswordPresenter;
import com.cynorix.cloundlibrary.manager.logic.view.PasswordView;
import com.cynorix.cloundlibrary.manager.ui.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;
import com.cynorix.cloundlibrary.manager.util.CommonUtils;
import com.cynorix.cloundlibrary.manager.util.KeyboardUtils;

public class PasswordManagerActivitiy extends BaseActivity implements View.OnClickListener,
        PasswordView {

    private LinearLayout passwordLayout;
    private TextView userNameText;
    private EditText oldPassword;
    private EditText newPassword1;
    private EditText newPassword2;
    private Button confirmButton3;

    private PasswordPresenter presenter;

    /**
     * Created by the first showDialog call and reused afterwards, with only its text replaced.
     */
    private CustomDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_manager_activitiy);

        // Created before the init methods, because the listeners set up in initNoCancelDialog call
        // presenter.submit.
        presenter = new PasswordPresenter(this);

        initActionBar();
        initProgressDialog();
        initNoCancelDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter = null;
        }
    }

    public void initActionBar() {
        confirmButton3 = (Button) findViewById(R.id.buttonConfirm);
        userNameText = (TextView) findViewById(R.id.TextViewUserName);
        passwordLayout = (LinearLayout) findViewById(R.id.mPasswordLayout);
        oldPassword = (EditText) findViewById(R.id.editTextOldPassword);
        newPassword1 = (EditText) findViewById(R.id.editTextNewPassword1);
        newPassword2 = (EditText) findViewById(R.id.editTextNewPassword2);
    }

    public void initProgressDialog() {
        initHeaderWithBack(getString(R.string.operator_password_management));

        String operatorName = getOperatorName();
        // Without an "operatorName" extra, the name label keeps its layout text.
        if (operatorName != null)
            userNameText.setText(operatorName);
    }

    public void initNoCancelDialog() {
        // The background layout is a click target so that tapping outside the fields reaches
        // onClick and hides the keyboard.
        passwordLayout.setOnClickListener(this);
        confirmButton3.setOnClickListener(this);
        newPassword2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action submits; returning true consumes it. Other editor actions
                // return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils.hideKeyboard(PasswordManagerActivitiy.this);
                    presenter.submit();
                    return true;
                }
                return false;
            }
        });
    }

    public String getOperatorName() {
        Intent intent = getIntent();

        return intent.getStringExtra("operatorName");
    }

    @Override
    public void onClick(View v) {
        // Clicks that come too soon after the previous one are dropped, so one tap cannot submit
        // twice.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        KeyboardUtils.hideKeyboard(this);

        if (v == confirmButton3) {
            presenter.submit();
        }
    }

    @Override
    public String getOldPassword() {
        // Leading and trailing spaces are trimmed, so "  abc " is returned as "abc". The same
        // applies to both new-password getters.
        String oldPassword = this.oldPassword.getText().toString().trim();
        return oldPassword;
    }

    @Override
    public String getNewPassword1() {
        String newPassword1 = this.newPassword1.getText().toString().trim();
        return newPassword1;
    }

    @Override
    public String getNewPassword2() {
        String newPassword2 = this.newPassword2.getText().toString().trim();
        return newPassword2;
    }

    public void showDialog(String message) {
        try {
            // A null or empty message shows nothing.
            if (message == null || TextUtils.isEmpty(message))
                return;

            if (dialog == null) {
                dialog = new CustomDialog(this, R.layout.dialog_layout, R.style.DialogTheme, message);
                // With no cancel on back, the only ways out are the two buttons. OK closes the
                // dialog and finishes the screen.
                dialog.setCancelable(false);
                dialog.hasNoCancel(false);
                dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
                    public void onClickOk() {
                        dialog.dismiss();
                        finish();
                    }

                    public void onClickCancel() {
                        dialog.dismiss();
                    }
                });
            }
            dialog.setText(message);
            // show is skipped while the dialog is already visible, so a repeat call only updates
            // its text.
            if (!dialog.isShowing())
                dialog.show();
        } catch (Exception ex) {

        }
    }

    @Override
    public void showLoading() {
        // The progress dialog text is set to the "sending" string before it is shown.
        setDialogText(getString(R.string.sending));
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgressDelayed();
    }

    @Override
    public void onNetworkError() {
        showMessageDialog(getString(R.string.network_fault));
    }

    @Override
    public void onChangeSuccess() {
        showDialog(getString(R.string.change_password_success));
    }

    @Override
    public void showFailure(String error_msg) {
        showMessageDialog(error_msg);
    }

    @Override
    public void showRequestError(String error_msg) {
        // An empty error message falls back to the generic request-parameter error string.
        if (!TextUtils.isEmpty(error_msg)) {
            showMessageDialog(error_msg);
        } else {
            showMessageDialog(getString(R.string.request_parameter_error));
        }
    }

    @Override
    public void showMessage(String error_msg) {
        showToast(error_msg);
    }
}
