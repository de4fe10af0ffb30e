/*
 * Declares statistics callbacks that take items as a flat list or as groups, a long total and a
 * five-string summary, with paging, refresh, empty, progress and selection hooks.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;
import com.cynorix.cloundlibrary.manager.bean.StatisticsItem;

import java.util.List;

public interface StatisticsView2 extends Model {
    void onStatisticsPageChanged(int position);
    void showStatisticsItems(List<StatisticsItem> beans);
    void onStatisticsCountChanged(int size);
    void showStatisticsRefreshing();
    void showStatisticsTotal(long statistic);
    void clearStatistics();
    void onStatisticsSelected(int position);
    void showStatisticsEmpty();
    /**
     * Groups come with an int and a refresh flag, whereas showStatisticsItems takes a flat list on
     * its own.
     */
    void showStatisticsGroups(List<List<StatisticsItem>> groups, int condition, boolean refresh);
    void hideStatisticsProgress();
    void setStatisticsEnabled(boolean isRefreshing);
    /**
     * All five summary values, including the amount and both times, arrive as text, and the end
     * time is passed before the start time.
     */
    void showStatisticsSummary(String amount, String condition, String num, String endTime, String startTime);
}
