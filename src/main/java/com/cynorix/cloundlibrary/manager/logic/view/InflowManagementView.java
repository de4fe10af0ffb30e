package com.cynorix.cloundlibrary.manager.logic.view;

import com.cynorix.cloundlibrary.manager.logic.bean.AggregateInflow;
import com.cynorix.cloundlibrary.manager.logic.bean.ConditionBean;
import com.cynorix.cloundlibrary.manager.logic.bean.InflowManage;

import java.util.List;

/**
 * The inflow orders of the search condition, a page at a time, with their totals.
 */
public interface InflowManagementView {
    ConditionBean getCondition();

    void showSummary(AggregateInflow aggregateInflow);

    void showList(List<InflowManage> list, boolean isLoadMore);

    void showLoadFailed(String msg);

    void onEmpty();

    /** No rows came: true after those shown, false when there are none at all. */
    void setLoadMoreFinished(boolean finished);

    void loadOnce();

    void onRetry();

    void onNetworkError();
}
