package com.cynorix.cloundlibrary.manager.logic.view;

import com.cynorix.cloundlibrary.manager.logic.bean.AggregateInformation;
import com.cynorix.cloundlibrary.manager.logic.bean.CollectingStatistics;
import com.cynorix.cloundlibrary.manager.logic.bean.ConditionBean;

import java.util.List;

/**
 * The takings statistics screen: a page of takings at a time, with their totals.
 */
public interface StatisticsView {
    ConditionBean getConditionBean();

    void showLoading();

    void hideLoading();

    void showAggregate(AggregateInformation aggregateInformation);

    void onDataLoaded(List<CollectingStatistics> data, boolean append, int pageSize);

    /** No takings came: true after those shown, false when there are none at all. */
    void setHasMore(boolean moreData);

    void onLoadError(String error);

    void onNetworkError();
}
