package com.cynorix.cloundlibrary.manager.logic.view;

import com.cynorix.cloundlibrary.manager.logic.bean.AggregateInformation;
import com.cynorix.cloundlibrary.manager.logic.bean.LibraryStatistics;

import java.util.List;

/**
 * One outflow order: its books, a page at a time, and what can be done with it.
 */
public interface OutflowDeleteView {
    String getOutflowId();

    String getLibraryCode();

    String getBarNumber();

    void showAggregate(AggregateInformation aggregateInformation);

    void showBookList(List<LibraryStatistics> bookList, boolean loadingMore);

    /** No rows came: true after those shown, false when there are none at all. */
    void onLoadMoreResult(boolean hasLoaded);

    void onBookDeleted(LibraryStatistics entity);

    void resumeScan();

    void onReload();

    void onRefresh();

    void showNoBook();

    void onSubmitFinished();

    void onDeleteFinished();

    void onRevokeFinished();

    void onLoadFailed(String msg);

    void showLoading();

    void hideLoading();

    void onNetworkError();
}
