/*
 * Display callbacks for a book detail screen: bibliographic fields, the cover URL, an int status,
 * page, copy and borrow counts, the borrowing ReaderInfo, and a list of BookInfoBean records. It
 * also reports the outcome of renew and save actions and shows or hides a loading indicator.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.bean.BookInfoBean;
import com.cynorix.cloundlibrary.manager.bean.ReaderInfo;
import com.cynorix.cloundlibrary.manager.base.Model;

import java.util.List;

public interface BookInfoView extends Model {

    void showReaderInfo(ReaderInfo readerInfo);

    void showBookStatus(int status);

    void showBookDetail(String itemClassNum, String clcName, String author);

    void showBorrowCount(int count);

    void showNoBorrow();

    void showBarcode(String barcode);

    void showRenewSuccess();

    void showPageCount(int count);

    void showCopyCount(int count);

    void showLoading();

    void hideLoading();

    void showTitle(String title);

    /**
     * The author arrives as two separate strings, not as one composed name.
     */
    void showAuthor(String name, String von);

    void showPublisher(String publisher);

    void showIsbn(String stdno);

    void showBooks(List<BookInfoBean> orgBookList);

    void showCoverUrl(String imgUrl);

    void showEmptyBooks();

    void showBookCount(int pageIndex);

    void showBookInfo(BookInfoBean bookInfo);

    void showBookSaved();
}
