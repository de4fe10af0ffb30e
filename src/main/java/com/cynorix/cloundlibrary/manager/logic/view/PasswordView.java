package com.cynorix.cloundlibrary.manager.logic.view;

/**
 * The operator's password change: the passwords typed, and the outcome.
 */
public interface PasswordView {
    String getOldPassword();

    String getNewPassword1();

    String getNewPassword2();

    void showLoading();

    void hideLoading();

    void onNetworkError();

    void onChangeSuccess();

    void showFailure(String error_msg);

    void showRequestError(String error_msg);

    void showMessage(String error_msg);
}
