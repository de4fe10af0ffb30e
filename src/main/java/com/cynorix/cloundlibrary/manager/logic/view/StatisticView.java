/*
 * Callbacks a presenter uses to fill the search screen: three setters hand over the
 * CollectingDesipot, GetHallCode and CollectingOperator lists, and the other calls show progress,
 * an empty result, a message or an error.
 */
package com.cynorix.cloundlibrary.manager.logic.view;

import com.cynorix.cloundlibrary.manager.logic.bean.CollectingDesipot;
import com.cynorix.cloundlibrary.manager.logic.bean.CollectingOperator;
import com.cynorix.cloundlibrary.manager.logic.bean.GetHallCode;

import java.util.List;

/**
 * The statistic analysis search screen: the lists its condition values are picked from.
 */
public interface StatisticView {
    void showLoading();

    void hideLoading();

    void showNoData();

    void setCollectingDesipots(List<CollectingDesipot> collectingDesipotList);

    void setHallCodes(List<GetHallCode> getHallCodeList);

    void setCollectingOperators(List<CollectingOperator> collectingOperatorList);

    void showMessage(String msg);

    void showError(String msg);
}
