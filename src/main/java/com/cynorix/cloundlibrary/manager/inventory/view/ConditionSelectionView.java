/*
 * Display callbacks for a three-level condition picker: each level receives its own list of
 * SingleSelectionConditionBean. Loading and progress dialogs each have a show and dismiss pair,
 * and there is a load-failure state and toast or dialog messages selected by an int.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.bean.SingleSelectionConditionBean;
import com.cynorix.cloundlibrary.manager.base.Model;

import java.util.List;

public interface ConditionSelectionView extends Model {

    void showFirstConditions(List<SingleSelectionConditionBean> data);

    void showMsgToast(int index);

    void showMsgDialog(int count);

    void dismissLoading();

    void showLoading();

    void showLoadFailed();

    void showSecondConditions(List<SingleSelectionConditionBean> data);

    void dismissProgressDialog();

    void showThirdConditions(List<SingleSelectionConditionBean> data);

    void showProgressDialog();
}
