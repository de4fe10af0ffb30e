package com.cynorix.cloundlibrary.manager.logic.view;

/**
 * A reader of an ID card registers with a password and phone, or activates with a borrowing card.
 */
public interface PerfectInformationView {
    String getPassword();

    String getRePassword();

    String getPhone();

    String getIdCardName();

    String getIdCardNumber();

    String getActiveIdCard();

    String getActiveName();

    String getBorrowCardNum();

    void onRegisterSuccess();

    void onError(String error);

    void onWarning(String warning);

    void onNetworkError();

    void onShowProgress();

    void onHideProgress();
}
