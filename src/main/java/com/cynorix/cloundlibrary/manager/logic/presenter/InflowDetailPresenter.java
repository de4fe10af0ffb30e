/*
 * Loads one order's books through DataManager a page at a time and shows each page as summary
 * totals plus statistic rows. It also signs or refuses the order and closes the view on success.
 * Every request passes through run, which calls view.loadOnce first. Every outcome, success or
 * failure, calls view.onRetry before anything else. nextPage is the only state kept between calls.
 */
package com.cynorix.cloundlibrary.manager.logic.presenter;

import com.cynorix.cloundlibrary.manager.bean.BaseListBean;
import com.cynorix.cloundlibrary.manager.bean.CirculateBookInfoBean;
import com.cynorix.cloundlibrary.manager.bean.CirculateOrdersBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.logic.bean.AggregateInformation;
import com.cynorix.cloundlibrary.manager.logic.bean.LibraryStatistics;
import com.cynorix.cloundlibrary.manager.logic.view.InflowDetailView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * An order sent to this library: its books a page at a time, and its signing or refusal.
 */
public class InflowDetailPresenter {

    private final InflowDetailView view;
    /**
     * This moves on only after a non-empty page arrives, so after an empty or failed page the next
     * load-more asks for the same page again.
     */
    private int nextPage = 1;

    public InflowDetailPresenter(InflowDetailView view) {
        this.view = view;
    }

    public void loadDetail(String id, final boolean loadMore) {
        // A fresh load always asks for page 1. After pages 1 and 2 have come back with books,
        // nextPage is 3 and a load-more asks for page 3.
        final int page = loadMore ? nextPage : 1;
        run(DataManager.getInstance().loadBooks(page, OutflowPresenter2.PAGE_SIZE, id), new Step<BaseListBean<CirculateBookInfoBean>>() {
            @Override
            public void onNext(BaseListBean<CirculateBookInfoBean> books) {
                view.onRetry();
                // An empty page shows no summary or rows and only tells the view whether it was a
                // load-more.
                if (books.mList.isEmpty()) {
                    view.setLoadMoreFinished(loadMore);
                    return;
                }
                nextPage = page + 1;
                AggregateInformation totals = new AggregateInformation();
                // Totals are taken from the response's count and price fields, not summed from
                // this page's rows.
                totals.totalSum = String.valueOf(books.mTotalCount);
                totals.priceSum = String.valueOf(books.mTotalPrice);
                view.showSummary(totals);
                List<LibraryStatistics> rows = new ArrayList<>();
                for (CirculateBookInfoBean book : books.mList) {
                    rows.add(OutflowDeletePresenter.row(book));
                }
                view.showStatistics(rows, loadMore);
            }
        });
    }

    public void signInflow(String id, String reason) {
        finish(DataManager.getInstance().handoverCirculate(id, DataManager.getInstance().getLibraryInfo().mOperaterId), "签收成功！");
    }

    /** Refuses the order, which another library sent. */
    public void rejectInflow(String id, String reason) {
        // Stores on DataManager an order bean that carries only this library's hall code, before
        // the cancel request is issued.
        DataManager.getInstance().setCirculateOrder(new CirculateOrdersBean(DataManager.getInstance().getLibraryInfo().mHallCode,
                null, null, null, null, null, null, null));
        finish(DataManager.getInstance().cancelOrder(id, reason), "拒收成功！");
    }

    private void finish(Observable<Boolean> request, final String done) {
        run(request, new Step<Boolean>() {
            @Override
            public void onNext(Boolean finished) {
                view.onRetry();
                view.showNotice(done);
                view.closeView();
            }
        });
    }

    private <T> void run(Observable<T> request, Step<T> step) {
        view.loadOnce();
        Reply.run(request, step);
    }

    /** The failures all requests share. */
    private abstract class Step<T> extends Reply<T> {
        @Override
        void failed(String message) {
            view.onRetry();
            view.showLoadFailed(message);
        }

        @Override
        void offline() {
            view.onRetry();
            view.onNetworkError();
        }
    }
}
