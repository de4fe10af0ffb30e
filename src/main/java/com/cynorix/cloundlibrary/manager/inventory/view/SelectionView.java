/*
 * Display callbacks for a two-level picker: first and second option lists of
 * SingleSelectionConditionBean, the selected index, a count, and loading show and hide.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.bean.SingleSelectionConditionBean;
import com.cynorix.cloundlibrary.manager.base.Model;

import java.util.List;

public interface SelectionView extends Model {

    void showFirstOptions(List<SingleSelectionConditionBean> data);

    void showSelectedIndex(int index);

    void showCount(int count);

    void showLoading();

    void hideLoading();

    void showSecondOptions(List<SingleSelectionConditionBean> data);
}
