/*
 * Declares an empty generic interface that bounds the view type of BasePresenter.
 */
package com.cynorix.cloundlibrary.manager.base;

public interface Model<T> {

}
