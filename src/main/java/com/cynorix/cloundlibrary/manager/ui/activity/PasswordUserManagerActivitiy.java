/*
 * Lets staff set a new password for the reader whose ID-card record arrives in the launching
 * intent. onCreate creates the presenter before binding views, filling the header and reader
 * label, and wiring listeners, so every click path already has a presenter to call. The
 * view-interface getters expose the ID number and both trimmed password fields, and the show*
 * callbacks turn outcomes into toasts or into one reusable dialog. Confirming that dialog finishes
 * the screen, and onDestroy drops the presenter and dismisses any open dialog.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.util.CommonUtils;
import com.cynorix.cloundlibrary.manager.util.KeyboardUtils;
import com.cynorix.cloundlibrary.manager.logic.presenter.PasswordUserManagerPresenter;
import com.cynorix.cloundlibrary.manager.logic.view.PasswordUserManagerView;
import com.cynorix.cloundlibrary.manager.ocr.IdCardBean;
import com.cynorix.cloundlibrary.manager.ui.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;

/**
 * 读者密码管理
 */

public class PasswordUserManagerActivitiy extends BaseActivity implements View.OnClickListener, PasswordUserManagerView {

    private Button confirmButton;
    private TextView userNameView;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private RelativeLayout passwordLayout;
    private PasswordUserManagerPresenter presenter;
    /**
     * Read once in initData from the "IDcardBean" extra; stays null when the intent carries no
     * record.
     */
    private IdCardBean idCardBean;
    /**
     * Built lazily on the first showFinishDialog call and reused afterwards, with only its text
     * replaced.
     */
    private CustomDialog dialog;


    /**
     * Yields null when no record was passed, but an empty string when a record exists without a
     * number, so the two cases stay distinguishable.
     */
    @Override
    public String getIdCardNumber() {
        String idNo = null;
        if (idCardBean != null) {
            idNo = idCardBean.idCardNumber;
            if (TextUtils.isEmpty(idNo)) {
                idNo = "";
            }
        }
        return idNo;
    }

    @Override
    public void showInputError(String msg) {
        showToast(msg);
    }

    @Override
    public String getNewPassword() {
        // Trimmed, so leading or trailing spaces never become part of the password.
        return newPasswordEdit.getText().toString().trim();
    }

    @Override
    public void showResultDialog(String msg) {
        showFinishDialog(msg);
    }

    @Override
    public String getConfirmPassword() {
        return confirmPasswordEdit.getText().toString().trim();
    }

    @Override
    public void showRequestError(String msg) {
        // An empty server message falls back to the generic request-parameter text, so the user
        // never sees a blank toast.
        if (!TextUtils.isEmpty(msg))
            showToast(msg);
        else
            showToast(getString(R.string.request_parameter_error));
    }

    @Override
    public void onChangePasswordSuccess() {
        showFinishDialog(getString(R.string.change_password_success));
    }


    @Override
    public void showChangeFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void showProgress() {
        // The text is set before the base indicator appears, so it reads as sending from the first
        // frame.
        setProgressText(getString(R.string.sending));
        super.showProgress();
    }

    @Override
    public void dismissProgress() {
        dismissProgressDelayed();
    }

    @Override
    public void showNetError() {
        showToast(getString(R.string.network_fault));
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped here, so one tap sends at most one change request.
        if (CommonUtils.isFastDoubleClick())
            return;
        // The keyboard is hidden for every click, including taps on the password layout, which
        // trigger nothing else.
        KeyboardUtils.hideSoftInput(PasswordUserManagerActivitiy.this);
        if (v == confirmButton)
            presenter.changePassword();
    }

    public void initViews() {
        confirmButton = (Button) findViewById(R.id.buttonConfirm);
        userNameView = (TextView) findViewById(R.id.TextViewUserName);
        passwordLayout = (RelativeLayout) findViewById(R.id.mPasswordLayout);
        newPasswordEdit = (EditText) findViewById(R.id.editTextNewPassword1);
        confirmPasswordEdit = (EditText) findViewById(R.id.editTextNewPassword2);
    }

    public void initData() {
        initHeaderWithBack("读者密码管理");

        idCardBean = (IdCardBean) getIntent().getSerializableExtra("IDcardBean");
        if (idCardBean != null) {
            final String idNo = idCardBean.idCardNumber;
            // The name and masked number appear only for a number of 18 or more characters;
            // shorter or empty numbers leave the label as laid out.
            if (!TextUtils.isEmpty(idNo) && idNo.length() >= 18) {
                userNameView.setText(new StringBuffer().append(idCardBean.name).append(" ").append(CommonUtils.maskIdCardNumber(idNo)));
            }
        }
    }

    public void initListeners() {
        passwordLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        confirmPasswordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other IME actions return false so the system still handles them.
                boolean isHandle = false;
                // Pressing Done in the confirm field submits just like the button, but without the
                // double-tap guard.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils.hideSoftInput(PasswordUserManagerActivitiy.this);
                    presenter.changePassword();
                    isHandle = true;
                }
                return isHandle;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_user_manager);
        presenter = new PasswordUserManagerPresenter(this);
        initViews();
        initData();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter = null;
        }

        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
            dialog = null;
        }
    }

    public void showFinishDialog(String msg) {
        try {
            // Null or empty messages open no dialog at all.
            if (msg == null || TextUtils.isEmpty(msg)) {
                return;
            }

            if (dialog == null) {
                dialog = new CustomDialog(PasswordUserManagerActivitiy.this, R.layout.dialog_layout, R.style.DialogTheme, msg);
                dialog.setCancelable(false);
                dialog.hasNoCancel(false);
                dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
                    @Override
                    public void onClickOk() {
                        // OK both closes the dialog and finishes the activity, returning to the
                        // previous screen.
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onClickCancel() {
                        dialog.dismiss();
                    }
                });
            }

            dialog.setText(msg);

            // A dialog that is already visible only gets its new text and is not shown again. Any
            // exception while building or showing it is swallowed below, leaving no dialog.
            if (!dialog.isShowing())
                dialog.show();
        } catch (Exception ignored) {
        }
    }

}
