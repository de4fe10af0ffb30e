/*
 * Display callbacks for inventory orders: lend and return statistics with a goods value, the check
 * range and manage code, and opening an order for a time range. It also covers a paged
 * InventoryOrderBean list, progress-dialog show and dismiss, toasts, dialogs, a re-login prompt
 * and an empty state.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.bean.InventoryOrderBean;
import com.cynorix.cloundlibrary.manager.base.Model;

import java.util.List;

public interface InventoryOrderView extends Model {

    void setInventoryStatistics(int lendCount, int returnCount, double goodValue);

    /**
     * The times are longs, the same shape that InventoryCheckView.showCheckRange takes.
     */
    void setInventoryInfo(long startTime, long endTime, String manageCode);

    void openInventoryOrder(long startTime, long endTime);

    void showToastMsg(int index);

    void showReLoginDialog(int count);

    void showDialogMsg(String msg);

    void showProgressDialog();

    void setInventoryOrderList(List<InventoryOrderBean> list, int pageNumber, boolean needComment);

    void dismissProgressDialog();

    void showNoInventory();
}
