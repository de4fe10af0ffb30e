/*
 * Looks up a reader by ID card for the return screen. reader() resolves the account id and, when
 * one exists, zips the reader info and the fine list into one CheckReader. checkReader shows that
 * reader or an unregistered state, and loadCurrentNumber counts the books out and their deposit
 * value. Requests are held in a CompositeSubscription that destroy cancels, and the Step base ends
 * the refresh indicator and reports failures.
 */
package com.cynorix.cloundlibrary.manager.logic.presenter;

import com.cynorix.cloundlibrary.manager.bean.BookInfoBean;
import com.cynorix.cloundlibrary.manager.bean.PenaltyBean;
import com.cynorix.cloundlibrary.manager.bean.ReaderInfo;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.logic.bean.CheckReader;
import com.cynorix.cloundlibrary.manager.logic.bean.CurrentNumber;
import com.cynorix.cloundlibrary.manager.logic.view.ReturnView;

import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * The reader of an ID card, with deposit and fines, and the books the reader has out.
 */
public class ReturnPresenter {

    private final ReturnView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public ReturnPresenter(ReturnView view) {
        this.view = view;
    }

    /** The reader of the card in this library, with the deposit and the fines owed; null when there is none. */
    public static Observable<CheckReader> reader(final String idCard) {
        final DataManager data = DataManager.getInstance();
        // An empty account id means the card has no reader here, so a null CheckReader is emitted
        // instead of an error. Otherwise both detail requests run, and zip waits for one result
        // from each before building the reader.
        return data.checkReaderAccount(idCard).flatMap(id -> id.isEmpty() ? Observable.just((CheckReader) null)
                : Observable.zip(data.getReaderInfo(id), data.getPenalties(id), (ReaderInfo info, List<PenaltyBean> penalties) -> {
            CheckReader reader = new CheckReader();
            // mReaderId is parsed as an int, so it must hold a decimal integer; parseInt throws
            // otherwise and the stream ends with an error.
            reader.id = Integer.parseInt(info.mReaderId);
            reader.cardName = info.mName;
            reader.idCard = info.mIdCard;
            reader.userDeposit = String.valueOf(info.mUsableDeposit);
            // The same usable deposit fills both the reader's and the platform's deposit fields.
            reader.platformDeposit = reader.userDeposit;
            // Fines are summed into one amount: for example, fines of 2.5 and 1.0 give "3.5", and
            // an empty list gives "0.0".
            double owed = 0;
            for (PenaltyBean penalty : penalties) {
                owed += penalty.mPenalty;
            }
            reader.penalty = String.valueOf(owed);
            return reader;
        }));
    }

    public void checkReader(String idCard) {
        view.onDialogShown();
        subscriptions.add(Reply.run(reader(idCard), new Step<CheckReader>() {
            @Override
            public void onNext(CheckReader reader) {
                view.onRefresh();
                if (reader == null) {
                    // A null reader is shown as the unregistered state with the value 0 rather
                    // than as an error.
                    view.onUserStateResult("未注册", 0);
                } else {
                    view.onReaderChecked(reader);
                }
            }
        }));
    }

    /** The books the reader has out and their deposit, for both the reader's and the platform's deposit. */
    public void loadCurrentNumber(String idCard) {
        final DataManager data = DataManager.getInstance();
        // The account id resolved from the card is passed on to getBorrowedBooks through the
        // method reference.
        subscriptions.add(Reply.run(data.checkReaderAccount(idCard).flatMap(data::getBorrowedBooks), new Step<List<BookInfoBean>>() {
            @Override
            public void onNext(List<BookInfoBean> books) {
                double price = 0;
                for (BookInfoBean book : books) {
                    // Every book counts toward the number out, but only books whose deposit flag
                    // is 1 add their price plus attached price. For example, a deposit book of 30
                    // with an attachment of 5 and a non-deposit book of 40 give a count of 2 and a
                    // price of 35.0.
                    price += book.mDeposit == 1 ? book.mPrice + book.mAttachPrice : 0;
                }
                CurrentNumber number = new CurrentNumber();
                number.totalUserSum = String.valueOf(books.size());
                // The platform totals repeat the reader totals.
                number.totalPlatSum = number.totalUserSum;
                number.totalUserPrice = String.valueOf(price);
                number.totalPlatPrice = number.totalUserPrice;
                view.onCurrentNumberLoaded(number);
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
            // Any server error here shows the same user-info failure, and the server's message is
            // not used.
            view.onRefresh();
            view.onGetUserInfoFailed();
        }

        @Override
        void offline() {
            view.onRefresh();
            view.showNetworkError();
        }
    }
}
