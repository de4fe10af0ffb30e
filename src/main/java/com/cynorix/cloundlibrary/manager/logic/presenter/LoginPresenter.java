/*
 * Logs an operator in from the library number, user name and password given on the view. The login
 * answer's token is stored first, and then the operator's info and the library's record are
 * requested together. The two answers are merged into one LibraryInfo, and a Library copy is
 * stored in AppSingleton. On success the LibraryInfo goes to DataManager, the account is
 * remembered and the main screen opens. Any failure along the chain arrives in onError as a code
 * and becomes a network or login message.
 */
package com.cynorix.cloundlibrary.manager.logic.presenter;

import android.text.TextUtils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.application.CloundLibraryMangerApplication;
import com.cynorix.cloundlibrary.manager.bean.LibraryInfo;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.logic.bean.Library;
import com.cynorix.cloundlibrary.manager.logic.cache.AccountCache;
import com.cynorix.cloundlibrary.manager.logic.view.LoginView;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.LibraryUserInfoVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.LibraryVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.LoginVo;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.remote.error.BusinessException;
import com.cynorix.cloundlibrary.manager.remote.error.ErrorHandler;
import com.cynorix.cloundlibrary.manager.util.Md5Utils;
import com.cynorix.cloundlibrary.manager.util.singleton.AppSingleton;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Logs the operator in: the token first, then the operator and the library, which together become
 * the session's LibraryInfo.
 */
public class LoginPresenter {

    private final LoginView loginView;

    public LoginPresenter(LoginView loginView) {
        this.loginView = loginView;
    }

    public void login() {
        // The inputs are checked in the order library number, user name, password. The first empty
        // one shows a prompt and no request is made.
        final String libraryNum = loginView.getLibraryNum();
        final String userName = loginView.getUserName();
        String password = loginView.getPassword();
        if (TextUtils.isEmpty(libraryNum)) {
            loginView.showMessage("请输入图书馆编号");
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            loginView.showMessage("请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            loginView.showMessage("请输入密码");
            return;
        }
        loginView.showLoading();
        final DataManager dataManager = DataManager.getInstance();
        // The password is sent only as its MD5 hash.
        dataManager.login(libraryNum, userName, Md5Utils.md5(password))
                .flatMap(new Func1<LoginVo, Observable<LibraryInfo>>() {
                    @Override
                    public Observable<LibraryInfo> call(LoginVo loginVo) {
                        // A missing token counts as failure too. Throwing a BusinessException
                        // inside flatMap ends the chain in onError, carrying data.errorCode when
                        // data is present and the status otherwise.
                        if (loginVo.status != 200 || loginVo.data == null || TextUtils.isEmpty(loginVo.data.value)) {
                            throw new BusinessException(loginVo.data == null ? loginVo.status : loginVo.data.errorCode, null);
                        }
                        // The token is stored before the two follow-up requests are built below.
                        dataManager.setToken(loginVo.data.value);
                        // zip waits for both answers and combines them once. If either request
                        // errors, the combined result fails.
                        return Observable.zip(dataManager.getLoginUserInfo(),
                                dataManager.getLibraryByHallCode(libraryNum),
                                new Func2<LibraryUserInfoVo, LibraryVo, LibraryInfo>() {
                                    @Override
                                    public LibraryInfo call(LibraryUserInfoVo userVo, LibraryVo libraryVo) {
                                        // The code is the library's errorCode when the library
                                        // answer failed and has data, and otherwise the user
                                        // answer's status. Example: the library fails with null
                                        // data while the user answer is 200, so the code is 200
                                        // and errorMessage gives error_code_500.
                                        if (userVo.status != 200 || libraryVo.status != 200) {
                                            throw new BusinessException(libraryVo.status != 200 && libraryVo.data != null
                                                    ? libraryVo.data.errorCode : userVo.status, null);
                                        }
                                        // The operator's own data object becomes the session info
                                        // and gains the library's fields.
                                        LibraryInfo info = userVo.data;
                                        info.mLibraryName = libraryVo.data.name;
                                        // A missing hall type is stored as -1.
                                        info.hallType = libraryVo.data.hallType == null ? -1 : libraryVo.data.hallType.index;
                                        info.mLibraryLev = libraryVo.data.libraryLevelName;
                                        info.mHaveRefundAccount = libraryVo.data.haveRefundAccount;
                                        Library library = new Library();
                                        library.name = libraryVo.data.name;
                                        library.hallCode = libraryVo.data.hallCode;
                                        library.libraryLevel = libraryVo.data.libraryLevelName;
                                        library.agreement = libraryVo.data.haveAgreement;
                                        library.deposit = libraryVo.data.needDeposit;
                                        library.borrowNum = libraryVo.data.borrowNum;
                                        library.rent = libraryVo.data.rent;
                                        library.operatorName = info.mOperaterName;
                                        // The Library copy is stored as soon as both answers
                                        // succeed, before onNext stores the LibraryInfo.
                                        AppSingleton.getInstance().setLibrary(library);
                                        return info;
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LibraryInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loginView.hideLoading();
                        // ErrorHandler turns any throwable into an ApiException code. Codes -3 and
                        // -4 count as network errors, and every other code is shown through
                        // errorMessage.
                        ApiException apiException = ErrorHandler.toApiException(e);
                        int code = apiException.getCode();
                        if (code == -3 || code == -4) {
                            loginView.showNetworkError();
                        } else {
                            loginView.showLoginError(errorMessage(code));
                        }
                    }

                    @Override
                    public void onNext(LibraryInfo info) {
                        // The stored LibraryInfo supplies the hall code and operator id that the
                        // other presenters read.
                        dataManager.setLibraryInfo(info);
                        // The account is remembered only after a full success.
                        AccountCache.saveAccount(libraryNum, userName);
                        loginView.hideLoading();
                        loginView.openMainActivity(info.mOperaterName);
                    }
                });
    }

    private static String errorMessage(int code) {
        // Codes not listed fall to error_code_500.
        int resId;
        switch (code) {
            case 1001:
                resId = R.string.library_is_not_exists;
                break;
            case 1002:
                resId = R.string.account_is_not_exists;
                break;
            case 1003:
                resId = R.string.psw_error;
                break;
            case 1004:
                resId = R.string.validation_fails;
                break;
            case 1014:
                resId = R.string.account_is_lost;
                break;
            case 1015:
                resId = R.string.library_has_stopped;
                break;
            default:
                resId = R.string.error_code_500;
        }
        return CloundLibraryMangerApplication.getInstance().getString(resId);
    }
}
