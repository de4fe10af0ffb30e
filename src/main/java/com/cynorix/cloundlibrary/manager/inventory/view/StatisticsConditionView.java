/*
 * Declares statistics condition callbacks with two list forms, SingleSelectionConditionBean for
 * single choice and StatisticsConditionBean for the full conditions, plus loading, error, tip and
 * index notices.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;
import com.cynorix.cloundlibrary.manager.bean.SingleSelectionConditionBean;
import com.cynorix.cloundlibrary.manager.bean.StatisticsConditionBean;

import java.util.List;

public interface StatisticsConditionView extends Model {

    void showConditionLoading();
    /**
     * StoreroomView also takes SingleSelectionConditionBean lists, so changes to that bean reach
     * both contracts.
     */
    void showSingleChoiceList(List<SingleSelectionConditionBean> beans);
    void showConditionList(List<StatisticsConditionBean> beans);
    void hideConditionLoading();
    void showConditionError(String message);
    void showConditionTip(String tip);
    void onConditionSelected(int position);
    void onConditionRemoved(int position);
}
