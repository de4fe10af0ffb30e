package com.cynorix.cloundlibrary.manager.logic.presenter;

import com.cynorix.cloundlibrary.manager.remote.error.ApiException;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The answer to a request of the older screens' presenters, on the main thread: the value, a
 * failed answer's message, or no connection.
 */
abstract class Reply<T> implements Observer<T> {

    static <T> Subscription run(Observable<T> request, Reply<T> reply) {
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(reply);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            failed(((ApiException) e).getErrorMessage());
        } else {
            offline();
        }
    }

    abstract void failed(String message);

    abstract void offline();
}
