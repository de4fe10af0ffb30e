/*
 * Declares storeroom callbacks: a StoreroomBean list, single-choice options, a no-choice state, a
 * tip with no arguments, messages, input clearing, and select and remove notices by position.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;
import com.cynorix.cloundlibrary.manager.bean.SingleSelectionConditionBean;
import com.cynorix.cloundlibrary.manager.bean.StoreroomBean;

import java.util.List;

public interface StoreroomView extends Model {
    void showStoreroomList(List<StoreroomBean> beans);

    void showStoreroomRefresh();

    void showStoreroomChoices(List<SingleSelectionConditionBean> beans);

    void onStoreroomSelected(int position);

    void clearStoreroomInputs();

    /**
     * Carries no data, so any detail it shows must come from the implementation itself.
     */
    void showStoreroomHasBookTip();

    void onStoreroomRemoved(int position);

    void hideStoreroomLoading();

    void showStoreroomMessage(String message);

    void showStoreroomNoChoice();
}
