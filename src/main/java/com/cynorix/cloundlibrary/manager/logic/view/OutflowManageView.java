package com.cynorix.cloundlibrary.manager.logic.view;

import com.cynorix.cloundlibrary.manager.logic.bean.AggregateInflow;
import com.cynorix.cloundlibrary.manager.logic.bean.ConditionBean;
import com.cynorix.cloundlibrary.manager.logic.bean.OutflowManage;

import java.util.List;

/**
 * The outflow orders of the search condition, a page at a time, with their totals.
 */
public interface OutflowManageView {
    void showLoading();

    void hideLoading();

    void onNetworkError();

    void onEmptyData();

    ConditionBean getQueryCondition();

    void showAggregate(AggregateInflow aggregateInflow);

    void onLoadError(String error_msg);

    void showOutflowList(List<OutflowManage> manages, boolean isAppendData, boolean isEmpty);

    /** No rows came: true after those shown, false when there are none at all. */
    void onLoadFinished(boolean resetScrollPosition);
}
