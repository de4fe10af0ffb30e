package com.cynorix.cloundlibrary.manager.logic.view;

import com.cynorix.cloundlibrary.manager.logic.bean.AggregateInformation;
import com.cynorix.cloundlibrary.manager.logic.bean.OutflowManage;

import java.util.List;

/**
 * The libraries an outflow order can go to, a page at a time.
 */
public interface OutflowAddView {
    void showAggregate(AggregateInformation aggregateInflow);

    void onLoadError(String error_msg);

    void showOutflowList(List<OutflowManage> manages, boolean isAppendData);

    /** No rows came: true after those shown, false when there are none at all. */
    void onLoadFinished(boolean resetScrollPosition);

    void showLoading();

    void hideLoading();

    void onNetworkError();
}
