/*
 * Drives the borrowing screen for one reader. Each request first resolves the reader's account
 * from the ID card through checkReaderAccount and flatMaps into the real call, so checkBook and
 * postBorrow each make two chained server calls. Subscriptions are collected in one
 * CompositeSubscription, which destroy unsubscribes so that no callback reaches the view
 * afterwards. The shared Step base routes server errors and connection failures to the view,
 * ending the refresh indicator in each case.
 */
package com.cynorix.cloundlibrary.manager.logic.presenter;

import android.text.TextUtils;

import com.cynorix.cloundlibrary.manager.bean.BookInfoBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.logic.bean.LibraryStatistics;
import com.cynorix.cloundlibrary.manager.logic.view.CheckReaderView;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.BorrowBookVo;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * Borrowing for the reader of the screen's ID card: fines first, then each book checked, then the
 * books listed borrowed together.
 */
public class ReaderPresenter {

    private final CheckReaderView view;
    /**
     * Holds every running request so destroy can cancel them together. Once a
     * CompositeSubscription is unsubscribed, anything added to it later is unsubscribed at once.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public ReaderPresenter(CheckReaderView view) {
        this.view = view;
    }

    /** A reader who owes fines settles them before borrowing: true, and the fine dialog opens. */
    public boolean checkPenalty(String penalty, String deposit) {
        // Only the fine decides; the deposit parameter is not read. When PriceFormatter gives a
        // positive amount, the fine dialog opens and true tells the caller to stop; otherwise
        // borrowing may go on.
        if (PriceFormatter.parseAmount(penalty) > 0) {
            view.initBorrowDialog();
            return true;
        }
        return false;
    }

    /** The book of the barcode, if this library lends it to the reader. */
    public void checkBook(String hallCode, final String barNumber) {
        final DataManager data = DataManager.getInstance();
        // The account id resolved from the reader's card is passed to getBorrowBook together with
        // the scanned barcode; the hallCode parameter is not used.
        subscriptions.add(Reply.run(data.checkReaderAccount(view.getCurrentBarNumber()).flatMap(id -> data.getBorrowBook(barNumber, id)),
                new Step<BookInfoBean>() {
                    @Override
                    public void onNext(BookInfoBean book) {
                        // Copies the server's book into the row type the list uses; the book's own
                        // hall code fills both hallCode and belongLibraryHallCode.
                        LibraryStatistics row = new LibraryStatistics();
                        row.id = String.valueOf(book.mId);
                        row.hallCode = book.mBelongLibraryHallCode;
                        row.belongLibraryHallCode = book.mBelongLibraryHallCode;
                        row.properTitle = book.mProperTitle;
                        row.barNumber = book.mBarNumber;
                        row.price = book.mPrice;
                        row.attachPrice = book.mAttachPrice;
                        row.deposit = book.mDeposit;
                        view.onBookChecked(row);
                    }

                    @Override
                    void failed(String message) {
                        // Overrides the shared failure so that a rejected barcode shows the
                        // barcode error instead of the server's message.
                        view.onBarNumberError();
                    }
                }));
    }

    /**
     * Borrows the books listed. Type 1 is the deposit mode: the books' deposit must fit in the
     * reader's, or the deposit is paid first.
     */
    public void postBorrow(int type) {
        // The checks run in order, and the first that fails returns without a request: nothing
        // scanned, no order number, then, in deposit mode, a book deposit above the reader's.
        if (view.getBorrowCount() == 0) {
            view.onWarning("请扫描图书！");
            return;
        }
        if (TextUtils.isEmpty(view.getUserCode())) {
            view.onNoBarNumber();
            return;
        }
        // Example: with type 1, a total deposit of 80 against a reader deposit of 50 opens the
        // payment dialog; with any other type the deposits are not compared.
        if (type == 1 && PriceFormatter.parseAmount(view.getTotalDeposit()) > PriceFormatter.parseAmount(view.getDepositText())) {
            view.showDepositPaymentDialog();
            return;
        }
        // getBarIds gives the book ids comma-separated. ids keeps the text form so that refused
        // books can be found by position later, and bookIds carries the numeric form sent to the
        // server. Long.valueOf throws on any non-numeric piece, before the dialog is shown.
        final List<String> ids = Arrays.asList(view.getBarIds().split(","));
        List<Long> bookIds = new ArrayList<>();
        for (String id : ids) {
            bookIds.add(Long.valueOf(id));
        }
        final DataManager data = DataManager.getInstance();
        view.onDialogShown();
        subscriptions.add(Reply.run(data.checkReaderAccount(view.getCurrentBarNumber()).flatMap(id -> data.borrowBooks(id, bookIds)),
                new Step<BorrowBookVo>() {
                    @Override
                    public void onNext(BorrowBookVo vo) {
                        view.onRefresh();
                        // A status of 200 is success. Otherwise the refused books are shown when
                        // the server lists them, and the server's message is shown when it does
                        // not.
                        if (vo.status == 200) {
                            view.onBorrowSuccess();
                        } else if (vo.data.errorData != null && vo.data.errorData.libraryBooks != null) {
                            List<String> barNumbers = Arrays.asList(view.getBarNumbers().split(","));
                            List<String> hallCodes = Arrays.asList(view.getQueueHallCodes().split(","));
                            List<LibraryStatistics> refused = new ArrayList<>();
                            for (BorrowBookVo.LibraryBook book : vo.data.errorData.libraryBooks) {
                                // The refused book's id is looked up in ids, and its index picks
                                // the matching barcode and hall code. This relies on getBarIds,
                                // getBarNumbers and getQueueHallCodes listing the same books in
                                // the same order. For example, ids [7, 9, 12] and refused id 9
                                // give index 1, which selects the second barcode and the second
                                // hall code.
                                int at = ids.indexOf(String.valueOf(book.libraryBookId.longValue()));
                                LibraryStatistics row = new LibraryStatistics();
                                row.barNumber = barNumbers.get(at);
                                row.belongLibraryHallCode = hallCodes.get(at);
                                refused.add(row);
                            }
                            view.showDuplicateBooks(refused);
                        } else {
                            view.onOptionalMessage(vo.data.message);
                        }
                    }
                }));
    }

    public void destroy() {
        subscriptions.unsubscribe();
    }

    /** The failures all requests share. */
    private abstract class Step<T> extends Reply<T> {
        @Override
        void failed(String message) {
            view.onRefresh();
            view.onWarning(message);
        }

        @Override
        void offline() {
            view.onRefresh();
            view.showNetworkError();
        }
    }
}
