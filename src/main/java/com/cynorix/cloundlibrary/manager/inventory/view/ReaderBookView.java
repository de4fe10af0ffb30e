/*
 * Display callbacks for one book in a reader context: borrow status, title, author as two strings,
 * publisher, ISBN, three detail strings and a page count.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;

public interface ReaderBookView extends Model {

    void showBorrowStatus(int borrowStatus);

    void showBookDetail(String itemClassNum, String itemClassNum1, String author);

    void showPageCount(int borrowTimes);

    void showTitle(String title);

    void showAuthor(String authorName, String authorNameEn);

    void showPublisher(String publisher);

    void showIsbn(String ISBN);
}
