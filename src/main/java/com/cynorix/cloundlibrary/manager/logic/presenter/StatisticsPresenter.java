/*
 * Pages through takings records for the view's search condition, in the same way as the reader
 * statistics. loadData(false) reloads page 1 with a loading indicator, and loadData(true) asks for
 * nextPage. nextPage moves on only after a page that returned rows. Each record's operation code
 * is turned into a label through ITEMS, and the count and amount totals go to the view before the
 * rows.
 */
package com.cynorix.cloundlibrary.manager.logic.presenter;

import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.logic.bean.AggregateInformation;
import com.cynorix.cloundlibrary.manager.logic.bean.CollectingStatistics;
import com.cynorix.cloundlibrary.manager.logic.view.StatisticsView;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.CollectingStatisticsMoneyVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.CollectingStatisticsVo;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The takings of the search condition, a page at a time: each with its date, order, item, amount
 * and operator.
 */
public class StatisticsPresenter {

    /**
     * Labels indexed by the numeric operation code; codes at or past the table's length get the
     * fallback label instead.
     */
    private static final String[] ITEMS = {"", "", "", "收罚金", "收赔金", "收现金", "退押金"};

    private final StatisticsView view;
    /**
     * The page the next load-more asks for; it advances only after a successful page that returned
     * rows.
     */
    private int nextPage = 1;

    public StatisticsPresenter(StatisticsView view) {
        this.view = view;
    }

    public void loadData(final boolean append) {
        // When append is true, loading continues at nextPage without the loading indicator; when
        // it is false, loading restarts at page 1.
        final int page = append ? nextPage : 1;
        if (!append) {
            view.showLoading();
        }
        DataManager.getInstance().getCollectingStatistics(LibraryStatisticsPresenter.query(view.getConditionBean(), page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollectingStatisticsVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.onNetworkError();
                    }

                    @Override
                    public void onNext(CollectingStatisticsVo vo) {
                        view.hideLoading();
                        if (vo.status != 200) {
                            view.onLoadError(LibraryStatisticsPresenter.error(vo.data == null ? 0 : vo.data.errorCode));
                            return;
                        }
                        if (vo.data.resultList == null || vo.data.resultList.isEmpty()) {
                            // An empty page passes append on, so the view can tell a reload that
                            // found nothing from a load-more past the end.
                            view.setHasMore(append);
                            return;
                        }
                        List<CollectingStatistics> takings = new ArrayList<>();
                        for (CollectingStatisticsMoneyVo money : vo.data.resultList) {
                            CollectingStatistics taking = new CollectingStatistics();
                            // Example: operation "4" takes ITEMS[4], while "12" is past the seven
                            // entries and gets the fallback label.
                            int item = Integer.parseInt(money.operation);
                            taking.desc = item < ITEMS.length ? ITEMS[item] : "其他";
                            taking.value = money.operOrder;
                            taking.userName = money.userName;
                            taking.operDate = money.operDate;
                            taking.deposit = money.deposit;
                            takings.add(taking);
                        }
                        nextPage = page + 1;
                        AggregateInformation totals = new AggregateInformation();
                        totals.totalSum = String.valueOf(vo.data.totalCount);
                        // The count is converted to text, and the total amount is passed on as the
                        // server gives it.
                        totals.priceSum = vo.data.totalSumPrice;
                        view.showAggregate(totals);
                        // PAGE_SIZE lets the view judge from the number of rows whether more pages
                        // may follow.
                        view.onDataLoaded(takings, append, LibraryStatisticsPresenter.PAGE_SIZE);
                    }
                });
    }
}
