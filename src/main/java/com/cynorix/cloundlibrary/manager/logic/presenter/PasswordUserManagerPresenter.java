/*
 * Resets the password of the reader identified by the ID card already read on the screen.
 * changePassword checks the card number, the new password and its confirmation in that order, then
 * sends the card number with the MD5 digest of the password. Progress is shown before the request
 * and dismissed on the main thread whether it succeeds or fails.
 */
package com.cynorix.cloundlibrary.manager.logic.presenter;

import android.text.TextUtils;

import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.logic.view.PasswordUserManagerView;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.util.Md5Utils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sets the password of the reader whose ID card was read: the new one typed twice.
 */
public class PasswordUserManagerPresenter {

    private final PasswordUserManagerView view;

    public PasswordUserManagerPresenter(PasswordUserManagerView view) {
        this.view = view;
    }

    public void changePassword() {
        String idCard = view.getIdCardNumber();
        String password = view.getNewPassword();
        // An empty card number means no card has been read yet, so it is checked before the
        // password fields and nothing is sent.
        if (TextUtils.isEmpty(idCard)) {
            view.showInputError("请先识别读者身份证");
        } else if (TextUtils.isEmpty(password)) {
            view.showInputError("请输入新密码");
        } else if (!password.equals(view.getConfirmPassword())) {
            view.showInputError("两次输入的密码不一致");
        } else {
            view.showProgress();
            DataManager.getInstance().resetReaderPassword(idCard, Md5Utils.md5(password))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.dismissProgress();
                            // Server rejections carry their own message through ApiException; any
                            // other error, such as a failed connection, gets the generic network
                            // error instead.
                            if (e instanceof ApiException) {
                                view.showChangeFailed(((ApiException) e).getErrorMessage());
                            } else {
                                view.showNetError();
                            }
                        }

                        @Override
                        public void onNext(Boolean changed) {
                            // The emitted Boolean is ignored; receiving any value is taken as
                            // success.
                            view.dismissProgress();
                            view.onChangePasswordSuccess();
                        }
                    });
        }
    }
}
