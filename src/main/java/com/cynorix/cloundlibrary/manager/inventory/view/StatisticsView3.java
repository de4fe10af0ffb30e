/*
 * Declares the display callbacks a statistics screen implements: loading state, messages given as
 * text or resource ids, empty and no-data states, flat or grouped StatisticsItem lists, totals and
 * info text.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;
import com.cynorix.cloundlibrary.manager.bean.StatisticsItem;

import java.util.List;

public interface StatisticsView3 extends Model {
    void setLoading(boolean isLoading);

    void refreshList();

    void setEmptyVisible(boolean visible);

    void showMessage(String message);

    /**
     * Takes an Android string resource id rather than text, unlike showMessage; showErrorRes below
     * takes one the same way.
     */
    void showStringRes(int resId);

    void showErrorRes(int resId);

    void showEmpty();

    void showNoData();

    void showStatistics(List<StatisticsItem> list);

    void showGroupedStatistics(List<List<StatisticsItem>> list,
                               int dividerHeight,
                               boolean showDiver);

    void showTotals(int totalVolume, int totalVaryVolume);

    void showGroups(List<List<StatisticsItem>> list);

    void showInfo(String infoString, String scanNum);

    void clearList();

    void onLoadFinished();
}
