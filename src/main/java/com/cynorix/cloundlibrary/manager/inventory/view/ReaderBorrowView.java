/*
 * Declares seventeen callbacks for a reader's borrowing. Reader details come as a ReaderInfo or as
 * separate strings, alongside a BookInfoBean list and count, loading, empty, error and index
 * notices, and a deposit result.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;
import com.cynorix.cloundlibrary.manager.bean.BookInfoBean;
import com.cynorix.cloundlibrary.manager.bean.ReaderInfo;

import java.util.List;

public interface ReaderBorrowView extends Model {
    void showReaderName(String name);
    void showReaderInfo(ReaderInfo readerInfo);
    void showBorrowCount(int count);
    void showReaderStatus(String status);
    void showReaderAddress(String address);
    void showReaderPhone(String phone);
    void showBorrowedBooks(List<BookInfoBean> books);
    /**
     * Generic names such as showLoading and showMessage are satisfied by any method with the same
     * signature that an implementing class already has.
     */
    void showLoading();
    void hideLoading();
    void showEmptyBorrows();
    void showBorrowError(String errorMsg);
    void showMessage(String message);
    void showBorrowPosition(int size);
    void onBorrowItemSelected(int position);
    void onBorrowStatusChanged(int status);
    void onBorrowRemoved(int position);
    /**
     * ReaderEditView has the same four-argument signature under the name showEditDepositResult, so
     * a class implementing both needs two separate methods.
     */
    void showDepositResult(String message, String category, String userName, double money);
}
