/*
 * Display callbacks for a statistics screen: flat or grouped StatisticsItem data, a keep and
 * discard count pair, a total, a date string, a range as two longs, a year period as two strings
 * and a tab index. It also covers the refreshing, retry, empty, no-data and load-more states.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.bean.StatisticsItem;
import com.cynorix.cloundlibrary.manager.base.Model;

import java.util.List;

public interface StatisticsView extends Model {

    void hideLoading();

    void showRefreshing(boolean refreshing);

    void showRetry();

    void showEmptyState();

    void showLoadMoreDone();

    void showGroupedItems(List<List<StatisticsItem>> items, int total, boolean isRefresh);

    void showCountPair(int keepCount, int discardCount);

    void showTotal(int total);

    void showTabIndex(int index);

    void showDate(String date);

    void showItems(List<StatisticsItem> data);

    void showRange(long startTime, long endTime);

    void showPeriod(String startYear, String endYear);

    void showNoData();

    void shutRefreshing();
}
