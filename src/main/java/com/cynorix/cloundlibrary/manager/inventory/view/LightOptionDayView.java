/*
 * Declares twenty-one callbacks for managing option days. Eight of them take a LightOptionDayBean
 * for per-item actions, while the rest carry text, positions or nothing.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;
import com.cynorix.cloundlibrary.manager.bean.LightOptionDayBean;

public interface LightOptionDayView extends Model {
    void showOptionDayEmpty();
    void showOptionDayCheck(LightOptionDayBean lightOptionDayBean);
    void showOptionDayChoice(LightOptionDayBean lightOptionDayBean);
    void showOptionDayError(String message);
    void showOptionDayConfirm();
    void showOptionDayReset();
    void showOptionDayRemove(LightOptionDayBean lightOptionDayBean);
    /**
     * Clears every entry at once, whereas the remove and delete calls each take a single bean.
     */
    void clearOptionDays();
    void showOptionDayAdd(LightOptionDayBean lightOptionDayBean);
    void showOptionDayEdit(LightOptionDayBean lightOptionDayBean);
    /**
     * Takes two strings, unlike the max/min ranges elsewhere, and the interface fixes no format
     * for either.
     */
    void showOptionDayRange(String location, String locationType);
    void showOptionDayDelete(LightOptionDayBean lightOptionDayBean);
    void showOptionDayDetail(LightOptionDayBean lightOptionDayBean);
    void showOptionDayTip(String datas);
    void showOptionDayUpdate(LightOptionDayBean lightOptionDayBean);
    void onOptionDayStatusChanged(int status);
    void onOptionDaySelected(int position);
    void onOptionDayItemChanged(int position);
    void onOptionDayCountChanged(int position);
    void setTitle(String name);
    void hideOptionDayLoading();
}
