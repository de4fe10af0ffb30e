/*
 * Login screen contract: hands over the library number, user name and password typed, then shows
 * progress, errors, or opens the main screen.
 */
package com.cynorix.cloundlibrary.manager.logic.view;

public interface LoginView {
    String getLibraryNum();

    String getUserName();

    String getPassword();

    void showLoading();

    void hideLoading();

    void showNetworkError();

    void showLoginError(String msg);

    void showMessage(String msg);

    void openMainActivity(String libraryOperatorName);
}
