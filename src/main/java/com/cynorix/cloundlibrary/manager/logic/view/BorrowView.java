package com.cynorix.cloundlibrary.manager.logic.view;

import com.cynorix.cloundlibrary.manager.logic.presenter.ErrorCallback;

/**
 * A screen that works under an order number fetched from the server.
 */
public interface BorrowView {
    void onUserCodeReceived(String userCode, ErrorCallback callback);

    void onGetBarNumberFailed(String message);
}
