/*
 * Declares how a view of type T is attached to and detached from a presenter.
 */
package com.cynorix.cloundlibrary.manager.base;

public interface Presenter<T> {

    void attachView(T view);

    void detachView();
}
