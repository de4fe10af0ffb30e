/*
 * Declares an inventory order list contract: pages of InventoryOrderBean with a refresh flag,
 * refreshing and load-more states, and summaries that mix long ids and times, ints and a double.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;
import com.cynorix.cloundlibrary.manager.bean.InventoryOrderBean;

import java.util.List;

public interface InventoryOrderView2 extends Model {
    void onOrderSelected(int position);
    void showOrderId(long id);
    void showOrders(List<InventoryOrderBean> beans, int page, boolean isPullRefresh);
    void onOrderCountChanged(int page);
    /**
     * Ids and the start time are longs while the order time is text, so two time forms reach the
     * implementation.
     */
    void showOrderRange(long recommendId, long startTime, String orderTime);
    void showOrdersRefreshing();
    void showOrdersLoadMore();
    void hideOrdersRefreshing();
    void showOrderSummary(int context, int unit, double fine);
    void showEmptyOrders();
}
