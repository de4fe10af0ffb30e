package com.cynorix.cloundlibrary.manager.logic.view;

/**
 * A reader's password change by the reader's ID card: the passwords typed, and the outcome.
 */
public interface PasswordUserManagerView {
    String getIdCardNumber();

    String getNewPassword();

    String getConfirmPassword();

    void showInputError(String msg);

    void showProgress();

    void dismissProgress();

    void onChangePasswordSuccess();

    void showChangeFailed(String msg);

    void showResultDialog(String msg);

    void showRequestError(String msg);

    void showNetError();
}
