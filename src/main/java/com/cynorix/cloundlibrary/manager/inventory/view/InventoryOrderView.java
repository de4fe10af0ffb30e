package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.bean.InventoryOrderBean;
import com.cynorix.cloundlibrary.manager.base.Model;

import java.util.List;

/**
 * Callbacks for inventory orders. Times are long timestamps.
 */
public interface InventoryOrderView extends Model {

    void showOrderSummary(int lendCount, int returnCount, double goodValue);

    /**
     * The manage code arrives together with the time range.
     */
    void showOrderRange(long startTime, long endTime, String manageCode);

    void showTimeRange(long startTime, long endTime);

    void showTabIndex(int index);

    void showCount(int count);

    void showMessage(String msg);

    void showEmpty();

    /**
     * needComment is passed through with each page of orders.
     */
    void showOrders(List<InventoryOrderBean> list, int pageNumber, boolean needComment);

    void showRetry();

    void showLoadMoreDone();
}
