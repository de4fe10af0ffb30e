/*
 * Display callbacks for a paged list of circulation orders, with a lend and return summary and a
 * double goods value, the order count, refresh state and load-more state.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.bean.CirculateOrdersBean;
import com.cynorix.cloundlibrary.manager.base.Model;

import java.util.List;

public interface CirculateOrdersView extends Model {

    void showRefreshing(boolean refreshing);

    void showOrders(List<CirculateOrdersBean> list, int page, boolean ifNeedShowNored);

    void showOrderSummary(int lendCount, int returnCount, double goodValue);

    void showOrderCount(int count);

    void showLoadMore(boolean expectedChecked);
}
