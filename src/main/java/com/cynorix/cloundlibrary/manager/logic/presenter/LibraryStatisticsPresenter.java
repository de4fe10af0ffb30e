/*
 * Loads borrowing or return statistics a page at a time and hands the rows and their totals to the
 * view. The view's condition is turned into a query, and the view's analysis type picks which
 * DataManager request runs. Each answer is mapped into LibraryStatistics rows. Both answer kinds
 * share Answer, which reports failures and shows the page. The field nextPage is the only state
 * between calls, and it moves forward only when a page arrives with rows.
 */
package com.cynorix.cloundlibrary.manager.logic.presenter;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.application.CloundLibraryMangerApplication;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.logic.bean.AggregateInformation;
import com.cynorix.cloundlibrary.manager.logic.bean.ConditionBean;
import com.cynorix.cloundlibrary.manager.logic.bean.LibraryStatistics;
import com.cynorix.cloundlibrary.manager.logic.view.LibraryStatisticsView;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.BorrowBookStatisticsVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ReturnBookStatisticsVo;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The borrowing (analysis type 0) or return (1) records of the search condition, a page at a time.
 */
public class LibraryStatisticsPresenter {

    /**
     * Rows asked for per page. It is sent as pageCount and passed to showStatistics;
     * OutflowPresenter2 reuses query but overwrites pageCount with its own size.
     */
    static final int PAGE_SIZE = 20;

    private final LibraryStatisticsView view;
    /**
     * Page that the next loadMore asks for. A failed or empty answer leaves it unchanged, so
     * asking again repeats the same page.
     */
    private int nextPage = 1;

    public LibraryStatisticsPresenter(LibraryStatisticsView view) {
        this.view = view;
    }

    /**
     * Reads the string resource through the application singleton, so that instance must exist
     * before any message is built.
     */
    static String text(int resId) {
        return CloundLibraryMangerApplication.getInstance().getString(resId);
    }

    /** The message of a failed answer's error code. */
    static String error(int code) {
        // Code 1005 gives kicked_offline and 1006 gives operate_timeout. Every other code,
        // including the 0 that callers pass when an answer has no data, gives error_code_500.
        return text(code == 1005 ? R.string.kicked_offline : code == 1006 ? R.string.operate_timeout : R.string.error_code_500);
    }

    /**
     * The query of the page for the condition: a capitalised key is a range, sent as start + key
     * and end + key, any other key one value.
     */
    static ArrayMap<String, String> query(ConditionBean condition, int page) {
        // Example: key "Date" with begin "a" and end "b" adds startDate=a and endDate=b, and an
        // empty bound is left out. Key "barNumber" adds barNumber=beginCondition and ignores
        // endCondition. A null condition or an empty key leaves only the three paging arguments.
        ArrayMap<String, String> args = new ArrayMap<>();
        // The hall code comes from the LibraryInfo that LoginPresenter stores after a successful
        // login.
        args.put("hallCode", DataManager.getInstance().getLibraryInfo().mHallCode);
        args.put("pageNo", String.valueOf(page));
        args.put("pageCount", String.valueOf(PAGE_SIZE));
        if (condition != null && !TextUtils.isEmpty(condition.key)) {
            if (Character.isUpperCase(condition.key.charAt(0))) {
                if (!TextUtils.isEmpty(condition.beginCondition)) {
                    args.put("start" + condition.key, condition.beginCondition);
                }
                if (!TextUtils.isEmpty(condition.endCondition)) {
                    args.put("end" + condition.key, condition.endCondition);
                }
            } else {
                // A lower-case key is sent even when beginCondition is empty.
                args.put(condition.key, condition.beginCondition);
            }
        }
        return args;
    }

    /**
     * The one hall code fills both hallCode and belongLibraryHallCode.
     */
    private static LibraryStatistics row(String hallCode, String barNumber, String title, double price) {
        LibraryStatistics row = new LibraryStatistics();
        row.hallCode = hallCode;
        row.belongLibraryHallCode = hallCode;
        row.barNumber = barNumber;
        row.properTitle = title;
        row.price = price;
        return row;
    }

    public void loadData(final boolean loadMore) {
        // A first load always asks for page 1 and calls loadFirstPage before the request; loadMore
        // asks for nextPage.
        final int page = loadMore ? nextPage : 1;
        if (!loadMore) {
            view.loadFirstPage();
        }
        ArrayMap<String, String> args = query(view.getCondition(), page);
        // Type 0 requests borrowing statistics, and any other value requests return statistics.
        if (view.getAnalysisType() == 0) {
            DataManager.getInstance().getBorrowBookStatistics(args)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Answer<BorrowBookStatisticsVo>(loadMore, page) {
                        @Override
                        public void onNext(BorrowBookStatisticsVo vo) {
                            if (vo.status != 200) {
                                // A non-200 status reports data.errorCode when data is present,
                                // and otherwise 0, which error() turns into the generic message.
                                failed(vo.data == null ? 0 : vo.data.errorCode);
                                return;
                            }
                            List<LibraryStatistics> rows = new ArrayList<>();
                            for (BorrowBookStatisticsVo.BorrowingBookVo book : vo.data.resultList) {
                                rows.add(row(book.belongLibraryHallCode, book.barNumber, book.properTitle, book.price));
                            }
                            show(rows, vo.data.totalCount, vo.data.totalSumPrice);
                        }
                    });
        } else {
            DataManager.getInstance().getReturnBookStatistics(args)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Answer<ReturnBookStatisticsVo>(loadMore, page) {
                        @Override
                        public void onNext(ReturnBookStatisticsVo vo) {
                            if (vo.status != 200) {
                                failed(vo.data == null ? 0 : vo.data.errorCode);
                                return;
                            }
                            List<LibraryStatistics> rows = new ArrayList<>();
                            for (ReturnBookStatisticsVo.BorrowingBookVo book : vo.data.resultList) {
                                // Return records give their hall code as hallCode, where borrow
                                // records give belongLibraryHallCode.
                                rows.add(row(book.hallCode, book.barNumber, book.properTitle, book.price));
                            }
                            show(rows, vo.data.totalCount, vo.data.totalSumPrice);
                        }
                    });
        }
    }

    /** What both kinds of answer do with their page. */
    private abstract class Answer<T> implements Observer<T> {
        private final boolean loadMore;
        private final int page;

        /**
         * Keeps loadMore and the page of this request, so show advances nextPage from the page
         * actually answered, even if the view asks again in the meantime.
         */
        Answer(boolean loadMore, int page) {
            this.loadMore = loadMore;
            this.page = page;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // Any thrown error, such as a failed connection, goes to onNetworkError rather than
            // onLoadError.
            view.showLoading();
            view.onNetworkError();
        }

        void failed(int code) {
            view.showLoading();
            view.onLoadError(error(code));
        }

        void show(List<LibraryStatistics> rows, int total, String price) {
            view.showLoading();
            // An empty page reports onLoadResult(loadMore) without a summary and without moving
            // nextPage.
            if (rows.isEmpty()) {
                view.onLoadResult(loadMore);
                return;
            }
            // Example: rows for page 3 make the next loadMore ask for page 4.
            nextPage = page + 1;
            AggregateInformation totals = new AggregateInformation();
            // The summary holds the server's totals over all pages, not only the rows of this
            // page.
            totals.totalSum = String.valueOf(total);
            totals.priceSum = price;
            view.showSummary(totals);
            view.showStatistics(rows, loadMore, PAGE_SIZE);
        }
    }
}
