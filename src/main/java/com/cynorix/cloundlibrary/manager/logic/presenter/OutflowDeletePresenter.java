/*
 * Works on the outflow order whose id the view holds. It pages through the order's books, removes
 * books by row or by scan, adds scanned books, and deletes, sends or revokes the order. Every
 * request goes through run, which shows loading and hands the request to Reply with a Step. Step
 * reports failures the same way for all requests, and each onNext must hide the loading itself.
 * The only state kept between calls is nextPage; order() builds the order anew from the view's id
 * and the stored LibraryInfo on each call.
 */
package com.cynorix.cloundlibrary.manager.logic.presenter;

import com.cynorix.cloundlibrary.manager.bean.BaseListBean;
import com.cynorix.cloundlibrary.manager.bean.CirculateBookInfoBean;
import com.cynorix.cloundlibrary.manager.bean.CirculateOrdersBean;
import com.cynorix.cloundlibrary.manager.bean.LibraryInfo;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.logic.bean.AggregateInformation;
import com.cynorix.cloundlibrary.manager.logic.bean.LibraryStatistics;
import com.cynorix.cloundlibrary.manager.logic.view.OutflowDeleteView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * One outflow order of the library: its books a page at a time, books scanned on or off it, and
 * its deletion, sending or revocation.
 */
public class OutflowDeletePresenter {

    private final OutflowDeleteView view;
    /**
     * Next page of books for loadMore. It moves forward only when a page has rows.
     */
    private int nextPage = 1;

    public OutflowDeletePresenter(OutflowDeleteView view) {
        this.view = view;
    }

    /** The order's book of the row: its id is the row's. */
    static LibraryStatistics row(CirculateBookInfoBean book) {
        // The book's hall code fills both hall code fields, and attachPrice is copied along with
        // price.
        LibraryStatistics row = new LibraryStatistics();
        row.id = book.circulateMapId;
        row.hallCode = book.mBookInfoBean.mBelongLibraryHallCode;
        row.belongLibraryHallCode = book.mBookInfoBean.mBelongLibraryHallCode;
        row.properTitle = book.mBookInfoBean.mProperTitle;
        row.barNumber = book.mBookInfoBean.mBarNumber;
        row.price = book.mBookInfoBean.mPrice;
        row.attachPrice = book.mBookInfoBean.mAttachPrice;
        return row;
    }

    public void loadBookList(final boolean loadMore) {
        final int page = loadMore ? nextPage : 1;
        // Pages hold OutflowPresenter2.PAGE_SIZE books, which is 10.
        run(DataManager.getInstance().loadBooks(page, OutflowPresenter2.PAGE_SIZE, view.getOutflowId()), new Step<BaseListBean<CirculateBookInfoBean>>() {
            @Override
            public void onNext(BaseListBean<CirculateBookInfoBean> books) {
                view.hideLoading();
                // The totals are shown before the empty check, so they update even when a page
                // brings no rows.
                AggregateInformation totals = new AggregateInformation();
                totals.totalSum = String.valueOf(books.mTotalCount);
                totals.priceSum = String.valueOf(books.mTotalPrice);
                view.showAggregate(totals);
                if (books.mList.isEmpty()) {
                    // An empty page reports onLoadMoreResult(loadMore) and leaves nextPage as it
                    // is.
                    view.onLoadMoreResult(loadMore);
                    return;
                }
                // Example: rows for page 2 make the next loadMore ask for page 3.
                nextPage = page + 1;
                List<LibraryStatistics> rows = new ArrayList<>();
                for (CirculateBookInfoBean book : books.mList) {
                    rows.add(row(book));
                }
                view.showBookList(rows, loadMore);
            }
        });
    }

    public void deleteBook(final String id) {
        run(DataManager.getInstance().deleteCirculateBook(view.getOutflowId(), id), new Step<Boolean>() {
            @Override
            public void onNext(Boolean deleted) {
                view.hideLoading();
                // The view gets a row carrying only the id, which matches the ids that row()
                // assigns.
                LibraryStatistics row = new LibraryStatistics();
                row.id = id;
                view.onBookDeleted(row);
            }
        });
    }

    /** Counting books off: the book scanned leaves the order. */
    public void removeScannedBook() {
        // The book is found by the library code and bar number entered on the view. Afterwards the
        // view reloads instead of removing one row.
        run(DataManager.getInstance().removeCirculateBook(view.getOutflowId(), view.getLibraryCode(), view.getBarNumber()), new Step<Boolean>() {
            @Override
            public void onNext(Boolean removed) {
                view.hideLoading();
                view.onReload();
            }
        });
    }

    /** The book scanned joins the order. */
    public void addScannedBook() {
        CirculateOrdersBean order = order();
        // circulate takes the same argument order as in OutflowPresenter.queryBook. Here the order
        // id is already known and the fourth argument is null.
        run(DataManager.getInstance().circulate(view.getBarNumber(), order.getId(), order.getInHallCode(), null,
                order.getOutHallCode(), order.getOutOperUserId()), new Step<String>() {
            @Override
            public void onNext(String id) {
                view.hideLoading();
                view.onRefresh();
            }
        });
    }

    public void deleteOrder() {
        run(DataManager.getInstance().deleteCirculateOrder(view.getOutflowId()), new Step<Boolean>() {
            @Override
            public void onNext(Boolean deleted) {
                view.hideLoading();
                view.onDeleteFinished();
            }
        });
    }

    public void sendOrder() {
        // The operator id comes from order(), that is, from the stored LibraryInfo.
        run(DataManager.getInstance().confirmCirculateOut(view.getOutflowId(), order().getOutOperUserId()), new Step<Boolean>() {
            @Override
            public void onNext(Boolean sent) {
                view.hideLoading();
                view.onSubmitFinished();
            }
        });
    }

    /** Takes a sent order back, as the library's own order. */
    public void revokeOrder() {
        // The order is stored on DataManager before cancelOrder is requested; the second argument
        // of cancelOrder is fixed text.
        DataManager.getInstance().setCirculateOrder(order());
        run(DataManager.getInstance().cancelOrder(view.getOutflowId(), "撤回"), new Step<Boolean>() {
            @Override
            public void onNext(Boolean revoked) {
                view.hideLoading();
                view.onRevokeFinished();
            }
        });
    }

    /** The order as the library's own, sent by the operator. */
    private CirculateOrdersBean order() {
        // Only the id, the library's hall code and the operator id are given; all other arguments
        // are null, 0 or false.
        LibraryInfo info = DataManager.getInstance().getLibraryInfo();
        return new CirculateOrdersBean(view.getOutflowId(), null, 0, 0, 0, null, null, null, null, null, 0,
                info.mHallCode, null, info.mOperaterId, null, 0, false);
    }

    private <T> void run(Observable<T> request, Step<T> step) {
        // Loading is shown before each request, and each Step callback hides it again.
        view.showLoading();
        Reply.run(request, step);
    }

    /** The failures all requests share. */
    private abstract class Step<T> extends Reply<T> {
        @Override
        void failed(String message) {
            view.hideLoading();
            view.onLoadFailed(message);
        }

        @Override
        void offline() {
            view.hideLoading();
            view.onNetworkError();
        }
    }
}
