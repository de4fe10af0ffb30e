/*
 * Validates the operator's password form and sends the change to the server. submit reads the
 * three fields from the view, stops at the first empty or mismatched one with a message, and
 * otherwise hashes both passwords with MD5 before the request. The request runs on an IO thread
 * and answers on the main thread. The loading indicator shown before the call is hidden on both
 * the result path and the error path.
 */
package com.cynorix.cloundlibrary.manager.logic.presenter;

import android.text.TextUtils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.logic.view.PasswordView;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.util.Md5Utils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Changes the operator's own password: the old one, and the new one typed twice.
 */
public class PasswordPresenter {

    private final PasswordView view;

    public PasswordPresenter(PasswordView view) {
        this.view = view;
    }

    public void submit() {
        String oldPassword = view.getOldPassword();
        String newPassword = view.getNewPassword1();
        if (TextUtils.isEmpty(oldPassword)) {
            view.showMessage("请输入原密码");
        } else if (TextUtils.isEmpty(newPassword)) {
            view.showMessage("请输入新密码");
        } else if (!newPassword.equals(view.getNewPassword2())) {
            view.showMessage("两次输入的新密码不一致");
        } else {
            view.showLoading();
            // Both values go out as MD5 digests rather than as typed text. The Boolean the server
            // emits is not read, so any value reaching onNext counts as success.
            DataManager.getInstance().changeOperatorPassword(Md5Utils.md5(oldPassword), Md5Utils.md5(newPassword))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.hideLoading();
                            // There are three outcomes: any error that is not an ApiException is
                            // treated as a network failure, an ApiException with code 1003 shows
                            // the app's own psw_error text, and any other ApiException shows the
                            // server's message.
                            if (!(e instanceof ApiException)) {
                                view.onNetworkError();
                            } else if (((ApiException) e).getCode() == 1003) {
                                view.showFailure(LibraryStatisticsPresenter.text(R.string.psw_error));
                            } else {
                                view.showRequestError(((ApiException) e).getErrorMessage());
                            }
                        }

                        @Override
                        public void onNext(Boolean changed) {
                            view.hideLoading();
                            view.onChangeSuccess();
                        }
                    });
        }
    }
}
