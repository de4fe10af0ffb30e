/*
 * Two forms share one request path. submit registers a new reader as a JSON object built from the
 * ID-card fields, the MD5 of the password and the phone. activate links an already registered
 * reader to a borrowing card by name and card number. Both hand their Observable to run, which
 * shows progress, maps whatever the server emits to true, and routes the answer through Reply to
 * the view's success, error or network callback.
 */
package com.cynorix.cloundlibrary.manager.logic.presenter;

import android.text.TextUtils;

import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.logic.view.PerfectInformationView;
import com.cynorix.cloundlibrary.manager.util.Md5Utils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * The reader of an ID card registers in this library with a password and phone, or, registered
 * already, is activated with a borrowing card.
 */
public class PerfectInformationPresenter {

    private final PerfectInformationView view;

    public PerfectInformationPresenter(PerfectInformationView view) {
        this.view = view;
    }

    public void submit() {
        String password = view.getPassword();
        if (TextUtils.isEmpty(password)) {
            view.onWarning("请输入密码");
        } else if (!password.equals(view.getRePassword())) {
            view.onWarning("两次输入的密码不一致");
        } else if (TextUtils.isEmpty(view.getPhone())) {
            view.onWarning("请输入手机号");
        } else {
            JSONObject reader = new JSONObject();
            try {
                reader.put("idCard", view.getIdCardNumber()).put("readerName", view.getIdCardName())
                        .put("password", Md5Utils.md5(password)).put("phone", view.getPhone());
            } catch (JSONException e) {
                // JSONObject.put only throws for a null name or a non-finite number, and neither
                // can happen with these fixed keys and string values, so the checked exception is
                // rethrown unchecked.
                throw new IllegalStateException(e);
            }
            run(DataManager.getInstance().registerReader(reader));
        }
    }

    public void activate() {
        if (TextUtils.isEmpty(view.getActiveName()) || TextUtils.isEmpty(view.getBorrowCardNum())) {
            view.onWarning("请输入姓名和借书证号");
        } else {
            run(DataManager.getInstance().activateReader(view.getActiveIdCard(), view.getActiveName(), view.getBorrowCardNum()));
        }
    }

    private void run(Observable<?> request) {
        view.onShowProgress();
        // map(done -> true) lets the two requests, whose result types differ, share one
        // Reply<Boolean>. Each emitted value becomes true and triggers the same success callback.
        Reply.run(request.map(done -> true), new Reply<Boolean>() {
            @Override
            public void onNext(Boolean done) {
                view.onHideProgress();
                view.onRegisterSuccess();
            }

            @Override
            void failed(String message) {
                view.onHideProgress();
                view.onError(message);
            }

            @Override
            void offline() {
                view.onHideProgress();
                view.onNetworkError();
            }
        });
    }
}
