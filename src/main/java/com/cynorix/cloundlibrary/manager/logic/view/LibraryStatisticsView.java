package com.cynorix.cloundlibrary.manager.logic.view;

import com.cynorix.cloundlibrary.manager.logic.bean.AggregateInformation;
import com.cynorix.cloundlibrary.manager.logic.bean.ConditionBean;
import com.cynorix.cloundlibrary.manager.logic.bean.LibraryStatistics;

import java.util.List;

/**
 * The borrowing or return statistics screen: a page of rows at a time, with their totals.
 */
public interface LibraryStatisticsView {
    ConditionBean getCondition();

    /** 0 borrowing, 1 returns. */
    int getAnalysisType();

    void loadFirstPage();

    void showLoading();

    void showSummary(AggregateInformation collectStatus);

    /** isRefresh: the rows follow those shown. */
    void showStatistics(List<LibraryStatistics> statistics, boolean isRefresh, int pageSize);

    /** No rows came: true after those shown, false when there are none at all. */
    void onLoadResult(boolean hasMoreData);

    void onLoadError(String message);

    void onNetworkError();
}
