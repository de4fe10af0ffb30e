package com.cynorix.cloundlibrary.manager.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter<T extends Model> implements Presenter<T> {

    protected T view;

    protected CompositeSubscription subscriptions;

    @Override
    public void detachView() {
        view = null;
        unsubscribe();
    }

    protected void addSubscription(Subscription s) {
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }

        this.subscriptions.add(s);
    }

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    protected void unsubscribe() {
        if (subscriptions != null) {
            // An unsubscribed CompositeSubscription unsubscribes anything added later right away,
            // so work added after detachView never runs.
            subscriptions.unsubscribe();
        }
    }

}
