package com.cynorix.cloundlibrary.manager.logic.view;

import com.cynorix.cloundlibrary.manager.logic.bean.AggregateInformation;
import com.cynorix.cloundlibrary.manager.logic.bean.LibraryStatistics;

import java.util.List;

/**
 * One inflow order: its books, a page at a time, and its signing or refusal.
 */
public interface InflowDetailView {
    void clearList();

    void showSummary(AggregateInformation aggregateInformation);

    void showStatistics(List<LibraryStatistics> list, boolean isLoadMore);

    /** No rows came: true after those shown, false when there are none at all. */
    void setLoadMoreFinished(boolean finished);

    void showLoadFailed(String msg);

    void showMessage(String msg);

    void showNotice(String msg);

    void showConfirmDialog(int requestCode);

    void closeView();

    void loadOnce();

    void onRetry();

    void onNetworkError();
}
