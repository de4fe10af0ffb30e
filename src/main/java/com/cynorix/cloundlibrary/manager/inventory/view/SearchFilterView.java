/*
 * Declares ten filter callbacks, mostly text output: alert and warning take one string, confirm
 * and dialog take two, and the rest cover scan confirmation, mode changes, reset, loading and
 * empty states.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;

public interface SearchFilterView extends Model {
    void onScanConfirmed();

    void onFilterModeChanged(int position);

    void resetFilter();

    void showFilterAlert(String msg);

    void showFilterConfirm(String lockTime, String lock);

    void showFilterDialog(String content, String openid);

    void showFilterLoading();

    void hideFilterLoading();

    void showFilterWarning(String warn);

    void showFilterEmpty();

}
