/*
 * Display callbacks for a statistics list: flat or grouped StatisticsItem data, and a summary of a
 * long quantity, an int total count and a double borrowed figure. It also covers the year period,
 * tab index, count, messages, and the loading, refreshing, load-more, empty-list and no-data
 * states.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.bean.StatisticsItem;
import com.cynorix.cloundlibrary.manager.base.Model;

import java.util.List;

public interface StatisticsListView extends Model {

    void showNoData();

    void showRefreshing(boolean refreshing);

    void showEmptyList();

    void showItems(List<StatisticsItem> data);

    void showTabIndex(int index);

    void showCount(int count);

    void showMessage(String msg);

    void hideLoading();

    void showPeriod(String startYear, String endYear);

    void showSummary(long quantity, int totalCount, double totalBrrowed);

    void showGroupedItems(List<List<StatisticsItem>> items, int total, boolean isRefresh);

    void showLoading();

    void showLoadMoreDone();
}
