/*
 * Builds a new outflow order by scanning books toward the library chosen on the view. orderId is
 * null until the first scan, and circulate's answer sets it. Each scan then reloads the order's
 * books to find the scanned one. Deleting and sending act on that orderId, and sending refuses
 * while none exists. Every request goes through run and a Step, which bracket it with
 * onRequestStart and onRequestEnd.
 */
package com.cynorix.cloundlibrary.manager.logic.presenter;

import com.cynorix.cloundlibrary.manager.bean.BaseListBean;
import com.cynorix.cloundlibrary.manager.bean.CirculateBookInfoBean;
import com.cynorix.cloundlibrary.manager.bean.LibraryInfo;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.logic.view.OutflowListView;

import rx.Observable;

/**
 * A new outflow order to the library picked: the first book scanned makes the order under the
 * number fetched, each book scanned joins it, and the order is sent.
 */
public class OutflowPresenter {

    private final OutflowListView view;
    /**
     * Null until a scan succeeds, and then the id returned by the latest circulate.
     */
    private String orderId;

    public OutflowPresenter(OutflowListView view) {
        this.view = view;
    }

    public void queryBook(String hallCode, final String barNumber) {
        // onNext matches books against the view's last bar number as read when the answer arrives,
        // not against this call's barNumber.
        view.setLastBarNumber(barNumber);
        final LibraryInfo info = DataManager.getInstance().getLibraryInfo();
        Observable<BaseListBean<CirculateBookInfoBean>> request = DataManager.getInstance()
                .circulate(barNumber, orderId, view.getOutflowHallCode(), view.getHallCode(), info.mHallCode, info.mOperaterId)
                .flatMap(id -> {
                    // The id is stored before the books are loaded, so later scans, deletes and
                    // sends use it.
                    orderId = id;
                    // One page of up to 1000 books, so the scanned book is found with a single
                    // request.
                    return DataManager.getInstance().loadBooks(1, 1000, id);
                });
        run(request, new Step<BaseListBean<CirculateBookInfoBean>>() {
            @Override
            public void onNext(BaseListBean<CirculateBookInfoBean> books) {
                view.onRequestEnd();
                // The first book whose bar number matches is reported as found. If none matches,
                // onBookNotFound is called.
                for (CirculateBookInfoBean book : books.mList) {
                    if (book.mBookInfoBean.mBarNumber.equals(view.getLastBarNumber())) {
                        view.onBookFound(OutflowDeletePresenter.row(book));
                        return;
                    }
                }
                view.onBookNotFound();
            }
        });
    }

    public void deleteBook(String bookId, final int position) {
        run(DataManager.getInstance().deleteCirculateBook(orderId, bookId), new Step<Boolean>() {
            @Override
            public void onNext(Boolean deleted) {
                view.onRequestEnd();
                // The position given by the caller goes back to the view, so it removes that list
                // item.
                view.onItemRemoved(position);
            }
        });
    }

    public void send() {
        // Without an order id no book has been scanned yet, so the view gets a "no books" error
        // and nothing is requested.
        if (orderId == null) {
            view.onLoadError("没有书籍！");
            return;
        }
        // The operator id comes from the stored LibraryInfo, not from the view.
        run(DataManager.getInstance().confirmCirculateOut(orderId, DataManager.getInstance().getLibraryInfo().mOperaterId), new Step<Boolean>() {
            @Override
            public void onNext(Boolean sent) {
                view.onRequestEnd();
                view.onSendSuccess();
            }
        });
    }

    private <T> void run(Observable<T> request, Step<T> step) {
        // onRequestStart comes before each request, and each Step callback ends with onRequestEnd.
        view.onRequestStart();
        Reply.run(request, step);
    }

    /** The failures all requests share. */
    private abstract class Step<T> extends Reply<T> {
        @Override
        void failed(String message) {
            view.onRequestEnd();
            view.onLoadError(message);
        }

        @Override
        void offline() {
            view.onRequestEnd();
            view.onNetworkError();
        }
    }
}
