package com.cynorix.cloundlibrary.manager.logic.view;

import com.cynorix.cloundlibrary.manager.logic.bean.AggregateInformation;
import com.cynorix.cloundlibrary.manager.logic.bean.ConditionBean;
import com.cynorix.cloundlibrary.manager.logic.bean.ReadersStatistics;

import java.util.List;

/**
 * The reader statistics screen: a page of readers at a time, with their count.
 */
public interface ReaderStatisticsView {
    ConditionBean getCondition();

    void showProgress();

    void dismissProgress();

    void setAggregateInformation(AggregateInformation info);

    /** clear: the readers follow those shown. */
    void setReaderStatistics(List<ReadersStatistics> results, boolean clear, int limit);

    /** No readers came: true after those shown, false when there are none at all. */
    void showNoData(boolean hasDatas);

    void showMessage(String msg);

    void showLoadFailed(String msg);

    void showNetError();
}
