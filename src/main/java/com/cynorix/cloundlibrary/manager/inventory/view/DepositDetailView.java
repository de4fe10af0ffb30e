/*
 * Declares a deposit detail list contract: pages of LibraryDepositDetailBean with an int and a
 * flag, a loading switch, a tip, an enable switch and a selection notice.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;
import com.cynorix.cloundlibrary.manager.bean.LibraryDepositDetailBean;

import java.util.List;

public interface DepositDetailView extends Model {
    void showDepositDetails(List<LibraryDepositDetailBean> beans, int context, boolean ex1);
    void setDepositDetailLoading(boolean isCleaning);
    void showDepositDetailTip(String name);
    void setDepositDetailEnabled(boolean isLoadingMore);
    void onDepositDetailSelected(int position);
}
