/*
 * Pages through reader statistics for the view's search condition. loadReaderStatistics(false)
 * restarts at page 1 with a progress indicator, and loadReaderStatistics(true) asks for nextPage.
 * nextPage only advances after a page that returned rows, so a failed or empty load asks for the
 * same page again next time. Query building, error text and page size come from
 * LibraryStatisticsPresenter.
 */
package com.cynorix.cloundlibrary.manager.logic.presenter;

import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.logic.bean.AggregateInformation;
import com.cynorix.cloundlibrary.manager.logic.bean.ReadersStatistics;
import com.cynorix.cloundlibrary.manager.logic.view.ReaderStatisticsView;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ReaderInfoVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ReaderStatisticsVo;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The readers of the search condition, a page at a time: each with the day they registered and
 * the books they have out.
 */
public class ReaderStatisticsPresenter {

    private final ReaderStatisticsView view;
    /**
     * The page a load-more request asks for; it starts at 1 and is set to one past the last page
     * that returned rows.
     */
    private int nextPage = 1;

    public ReaderStatisticsPresenter(ReaderStatisticsView view) {
        this.view = view;
    }

    public void loadReaderStatistics(final boolean loadMore) {
        // Example: after pages 1 and 2 have loaded, nextPage is 3. A refresh still asks for page 1
        // and, if rows come back, sets nextPage to 2.
        final int page = loadMore ? nextPage : 1;
        if (!loadMore) {
            view.showProgress();
        }
        DataManager.getInstance().getReaderStatistics(LibraryStatisticsPresenter.query(view.getCondition(), page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReaderStatisticsVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissProgress();
                        view.showNetError();
                    }

                    @Override
                    public void onNext(ReaderStatisticsVo vo) {
                        view.dismissProgress();
                        if (vo.status != 200) {
                            // A non-200 answer is turned into text by
                            // LibraryStatisticsPresenter.error; when data is missing, error code 0
                            // is passed.
                            view.showLoadFailed(LibraryStatisticsPresenter.error(vo.data == null ? 0 : vo.data.errorCode));
                            return;
                        }
                        if (vo.data.resultList == null || vo.data.resultList.isEmpty()) {
                            // The view is told whether the empty page came from a refresh or a
                            // load-more, so the two cases can be shown differently.
                            view.showNoData(loadMore);
                            return;
                        }
                        List<ReadersStatistics> readers = new ArrayList<>();
                        for (ReaderInfoVo reader : vo.data.resultList) {
                            // The reader's count of books out is turned into text for display.
                            readers.add(new ReadersStatistics(reader.createTime, reader.readerName, reader.idCard,
                                    String.valueOf(reader.borrowerCount)));
                        }
                        nextPage = page + 1;
                        AggregateInformation totals = new AggregateInformation();
                        // Only the total count is filled into the aggregate here.
                        totals.totalSum = String.valueOf(vo.data.totalCount);
                        view.setAggregateInformation(totals);
                        view.setReaderStatistics(readers, loadMore, LibraryStatisticsPresenter.PAGE_SIZE);
                    }
                });
    }
}
