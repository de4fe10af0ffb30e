package com.cynorix.cloundlibrary.manager.logic.view;

import com.cynorix.cloundlibrary.manager.logic.bean.LibraryStatistics;

import java.util.List;

/**
 * Borrowing for one reader: the books checked one by one, the fines and deposit that stand in the
 * way, and the borrowing of the books listed.
 */
public interface CheckReaderView {
    void onBookChecked(LibraryStatistics statistics);

    void onBarNumberError();

    void onBarNumberInvalid(String barNumber);

    void onNoBarNumber();

    void onWarning(String message);

    void onToastMessage(String message);

    void onOptionalMessage(String message);

    void onNotice(String message);

    void showDepositPaymentDialog();

    void showDuplicateBooks(List<LibraryStatistics> duplicateBooks);

    void onBorrowSuccess();

    void onDialogShown();

    void onRefresh();

    void showNetworkError();

    /** Asks for an order number when there is none. */
    void initActionBar();

    /** The fine dialog: pay it in cash. */
    void initProgressDialog();

    /** The fine dialog of the library's deposit type. */
    void initBorrowDialog();

    /** The fine dialog: take it from the deposit. */
    void initNoCancelDialog();

    String getQueueHallCodes();

    String getBarIds();

    String getPrices();

    String getBarNumbers();

    String getUserCode();

    /** The reader's ID-card number. */
    String getCurrentBarNumber();

    String getDepositText();

    String getTotalDeposit();

    String getDepositTypes();

    String getPenalty();

    int getBorrowableCount();

    int getBorrowCount();
}
