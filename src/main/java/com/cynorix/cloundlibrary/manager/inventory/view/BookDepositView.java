/*
 * Mirrors the borrow contract for deposits: a book with a filter type and retention time, lists
 * with a count and fee, and loading, empty and message states.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;
import com.cynorix.cloundlibrary.manager.bean.BookInfoBean;

import java.util.List;

public interface BookDepositView extends Model {
    void showDepositBook(BookInfoBean bookInfoBean, int filterType, double retentionTime);

    void onDepositSelected(int position);

    void onDepositRemoved(int position);

    void showDepositBooks(List<BookInfoBean> books, int num, double fee);

    void showNoDepositBooks();

    void showDepositLoading();

    void showDepositMessage(String type);

    void hideDepositLoading();

    /**
     * Count and fee arrive as ints and the third value as a double, the same as the like-named
     * trio on the borrow, list and orders contracts.
     */
    void showDepositCountAndFee(int num, int fee, double type);

}
