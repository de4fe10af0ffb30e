/*
 * Display callbacks for a filtered book list: one book's fields, list states (no book, empty,
 * reset, refreshing, refresh and load-more completion), the tab index and count, loading and error
 * feedback, and the filter conditions.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.bean.SingleSelectionConditionBean;
import com.cynorix.cloundlibrary.manager.base.Model;

import java.util.List;

public interface BookFilterView extends Model {

    void showTitle(String title);

    void showIsbn(String ISBN);

    void showPublisher(String publisher);

    void showNoBook();

    void showBarcode();

    void showContent();

    void showErrorTip(String tip);

    void showLoadMoreDone();

    void showRefreshDone();

    void showTabIndex(int status);

    void showCount(int count);

    void showLoading();

    void showMessage(String msg);

    void hideLoading();

    void showPrice(String sumValue);

    /**
     * The whole option list arrives here as SingleSelectionConditionBean items, while
     * showSelectedCondition receives a single bean of the same type.
     */
    void showConditions(List<SingleSelectionConditionBean> data);

    void showVersion(String version);

    /**
     * Score is a float here, but the price arrives as a String.
     */
    void showScore(float score);

    void showRemark(String remarks);

    void showEmpty();

    void showReset();

    void showSelectedCondition(SingleSelectionConditionBean selectedCondition);

    void showRefreshing(boolean refreshing);
}
