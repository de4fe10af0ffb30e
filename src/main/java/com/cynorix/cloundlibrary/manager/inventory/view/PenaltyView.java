/*
 * Declares eighteen penalty callbacks. Data arrives either field by field through string setters
 * or in aggregate through a PenaltyBean list and amount totals, with loading, empty, error and
 * index notices around them.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;
import com.cynorix.cloundlibrary.manager.bean.PenaltyBean;

import java.util.List;

public interface PenaltyView extends Model {
    void showPenaltyName(String bookName);
    void showPenaltyReason(String create);
    void showPenaltyDate(String boolLend);
    void showPenaltyAmount(double payAmount);
    void showPenaltyTip(String userId);
    void showPenaltyNote(String result);
    void showPenaltyLoading();
    /**
     * Takes an int and two doubles, while showPenaltyAmount and showPenaltyTotal each take a
     * single double.
     */
    void showPenaltyAmounts(int size, double total, double money);
    void showPenaltyList(List<PenaltyBean> beans);
    void showPenaltyEmpty();
    void showPenaltyTotal(double fee);
    void hidePenaltyLoading();
    void onPenaltyStatusChanged(int msg);
    /**
     * Pairs a string with a double rather than passing a number alone.
     */
    void showPenaltyFee(String payStatus, double type);
    void showPenaltyError(String message);
    void onPenaltySelected(int position);
    void onPenaltyRemoved(int position);
    void onPenaltyChanged(int position);
}
