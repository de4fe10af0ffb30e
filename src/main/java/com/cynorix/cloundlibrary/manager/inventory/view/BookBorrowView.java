/*
 * Declares the borrow display contract: single books, whole lists with a count and fee, empty and
 * loading states, and selection or removal updates by position.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;
import com.cynorix.cloundlibrary.manager.bean.BookInfoBean;

import java.util.List;

public interface BookBorrowView extends Model {
    void showBorrowBook(BookInfoBean bookInfoBean, int filterType, double retentionTime);

    void onBorrowBookSelected(int position);

    void onBorrowBookRemoved(int position);

    /**
     * The int and double travel alongside the list, and nothing in the signature ties the int to
     * the list's size.
     */
    void showBorrowBooks(List<BookInfoBean> beans, int size, double fee);

    void showBorrowEmpty();

    void showBorrowLoading();

    void showBorrowMessage(String type);

    void dismissBorrowLoading();

    void onBorrowCountChanged(int size);

    void showBorrowCountAndFee(int num, int fee, double type);
}
