package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.bean.SingleSelectionConditionBean;
import com.cynorix.cloundlibrary.manager.base.Model;

import java.util.List;

/**
 * Three condition levels are delivered through separate callbacks, each with its own list.
 */
public interface ConditionSelectionView extends Model {

    void showFirstConditions(List<SingleSelectionConditionBean> data);

    /**
     * The index is a position in a list already shown.
     */
    void showSelectedIndex(int index);

    void showCount(int count);

    void showLoading();

    void hideLoading();

    void showEmpty();

    void showSecondConditions(List<SingleSelectionConditionBean> data);

    void showReset();

    void showThirdConditions(List<SingleSelectionConditionBean> data);

    void showFilterDialog();
}
