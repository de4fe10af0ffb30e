/*
 * Declares order list callbacks: paged order lists with an int and a flag, removal by position, a
 * count-and-fee summary, and two single-boolean switches.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;
import com.cynorix.cloundlibrary.manager.bean.CirculateOrdersBean;

import java.util.List;

public interface CirculateOrdersView2 extends Model {
    void setOrdersEnabled(boolean isSearching);
    void onOrderRemoved(int position);

    void showOrdersList(List<CirculateOrdersBean> beans, int num, boolean isLoadingMore);

    void showOrdersCountAndFee(int num, int fee, double type);

    void setOrdersLoading(boolean isSearching);

}
