/*
 * Display callbacks for a book's borrow records: bibliographic fields, borrow count and total, a
 * list of BookInfoBean entries, per-record reader, status and date, the page index, loading, and
 * an outcome flag with its message.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.bean.BookInfoBean;
import com.cynorix.cloundlibrary.manager.base.Model;

import java.util.List;

public interface BorrowRecordView extends Model {

    void showBorrowCount(int borrowTimes);

    void showNoRecord();

    void showBookTitle(String title);

    void showReaderName(String userNumber);

    void showStatus(int status);

    void showDueDate(String borrowAt);

    void showPageIndex(int pageIndex);

    void showTitle(String title);

    void showAuthor(String authorName, String authorNameEn);

    void showPublisher(String publisher);

    void showIsbn(String ISBN);

    void showLoading();

    void showBooks(List<BookInfoBean> bookInfoBeen);

    void showTotal(int total);

    /**
     * Outcome and text come in one call, so no separate error callback is declared.
     */
    void showResult(boolean success, String message);
}
