/*
 * Display callbacks for a statistics chart: a single StatisticsItem series or grouped series with
 * a total and refresh flag, plus a count, label, unit, a year period as strings and a tab index.
 * It also covers messages and the empty-chart, no-data, retry, reset and refreshing states.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.bean.StatisticsItem;
import com.cynorix.cloundlibrary.manager.base.Model;

import java.util.List;

public interface StatisticsChartView extends Model {

    void hideLoading();

    void showRetry();

    void showReset();

    void showRefreshing(boolean refreshing);

    void showGroupedChart(List<List<StatisticsItem>> items, int total, boolean isRefresh);

    void showTotal(int total);

    void showTabIndex(int index);

    void showLabel(String label);

    void showSeries(List<StatisticsItem> data);

    void showUnit(String unit);

    void showPeriod(String startYear, String endYear);

    void showNoData();

    void showCount(int delta);

    void showMessage(String msg);

    void showEmptyChart();
}
