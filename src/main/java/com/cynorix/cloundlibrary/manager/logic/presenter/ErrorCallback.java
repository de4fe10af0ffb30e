package com.cynorix.cloundlibrary.manager.logic.presenter;

/**
 * Told when a request that a number was fetched for fails.
 */
public interface ErrorCallback {
    void onError(String message);
}
