/*
 * Keeps a reference to the attached view and a CompositeSubscription created on the first
 * addSubscription call. detachView drops the view and unsubscribes everything added so far.
 */
package com.cynorix.cloundlibrary.manager.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter<T extends Model> implements Presenter {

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

    /**
     * Takes the presenter's view type T; the presenters implement Presenter raw, hence Object.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attachView(Object view) {
        this.view = (T) view;
    }

    /**
     * An unsubscribed CompositeSubscription also unsubscribes anything added to it later, so
     * subscriptions added after detachView end at once.
     */
    protected void unsubscribe() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

}
