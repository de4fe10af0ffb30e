/*
 * Requests an order number from DataManager and passes it to the view together with the caller's
 * ErrorCallback. On failure the view and the callback both receive the message. The one
 * Subscription kept lets destroy cancel the request.
 */
package com.cynorix.cloundlibrary.manager.logic.presenter;

import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.logic.view.BorrowView;

import rx.Subscription;

/**
 * Fetches the order number a screen works under: type 0 a borrowing number, any other type an
 * inter-library order number.
 */
public class BorrowPresenter {

    private final BorrowView view;
    /**
     * Each requestUserCode call replaces this, so destroy reaches only the latest request.
     */
    private Subscription subscription;

    public BorrowPresenter(BorrowView view) {
        this.view = view;
    }

    public void requestUserCode(int type, final ErrorCallback callback) {
        subscription = Reply.run(DataManager.getInstance().getOrderNumber(type), new Reply<String>() {
            @Override
            public void onNext(String code) {
                view.onUserCodeReceived(code, callback);
            }

            @Override
            void failed(String message) {
                view.onGetBarNumberFailed(message);
                if (callback != null) {
                    callback.onError(message);
                }
            }

            @Override
            void offline() {
                // Offline goes down the failure path with a null message, so the view and the
                // callback must accept null.
                failed(null);
            }
        });
    }

    public void destroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
