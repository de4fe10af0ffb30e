/*
 * Drives the tag-binding screen in two requests: queryBook checks a barcode with the server and,
 * on any answer, moves the view to waiting for a tag; bindTag then binds the tag read to that
 * barcode and adds the returned book to the screen's list. The list, its count and the price total
 * live only in this presenter, and removeBook takes entries out again. Every failure goes through
 * onFailure, which ends the loading and chooses the message.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.bean.BookInfoBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.inventory.view.BookDepositView;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Binds RFID tags to books: a barcode is checked, then the tag read next is bound to it. The
 * books bound on this screen are listed with their count and price.
 */
public class ChipBindPresenter extends BasePresenter<BookDepositView> implements Presenter {

    /**
     * Books bound during this screen's life, in binding order; removeBook's position is an index
     * into this list.
     */
    private final List<BookInfoBean> books = new ArrayList<>();

    /**
     * Starts at 0 and folds each book's mPrice in with PriceFormatter.add, so an empty list gives
     * 0.
     */
    private double sum() {
        double sum = 0;
        for (BookInfoBean book : books) {
            sum = PriceFormatter.add(sum, book.mPrice);
        }
        return sum;
    }

    private void onFailure(Throwable e) {
        if (view == null) {
            return;
        }
        view.hideDepositLoading();
        // Anything that is not an ApiException is shown as network_fault; of API errors, 1005 and
        // 1006 end the session with kicked_offline or operate_timeout, 2228 shows chip_has_bind,
        // and any other code shows the server's own message.
        if (!(e instanceof ApiException)) {
            view.onDepositSelected(R.string.network_fault);
            return;
        }
        int code = ((ApiException) e).getCode();
        if (code == 1005 || code == 1006) {
            view.onDepositRemoved(code == 1005 ? R.string.kicked_offline : R.string.operate_timeout);
        } else if (code == 2228) {
            view.onDepositSelected(R.string.chip_has_bind);
        } else {
            view.showDepositMessage(((ApiException) e).getErrorMessage());
        }
    }

    /** Checks that the book can take a tag; then the screen waits for the tag. */
    public void queryBook(String barcode) {
        view.showDepositLoading();
        addSubscription(DataManager.getInstance().checkBookTag(barcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailure(e);
                    }

                    @Override
                    public void onNext(Boolean free) {
                        // Whatever Boolean comes back, true or false, the view leaves loading and
                        // goes to its waiting state.
                        if (view != null) {
                            view.hideDepositLoading();
                            view.showNoDepositBooks();
                        }
                    }
                }));
    }

    public void bindTag(String barcode, String tag) {
        view.showDepositLoading();
        addSubscription(DataManager.getInstance().bindBookTag(barcode, tag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookInfoBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailure(e);
                    }

                    @Override
                    public void onNext(BookInfoBean book) {
                        if (view != null) {
                            view.hideDepositLoading();
                            // Membership uses BookInfoBean's equals, so binding a book already
                            // listed changes neither the list nor the view.
                            if (!books.contains(book)) {
                                books.add(book);
                                view.showDepositBook(book, books.size(), sum());
                            }
                        }
                    }
                }));
    }

    public void removeBook(int position) {
        // position must be a valid index into books, or List.remove throws; the view then gets the
        // removed position with the new count and total.
        books.remove(position);
        view.showDepositCountAndFee(position, books.size(), sum());
    }

    public void release() {
        detachView();
    }
}
