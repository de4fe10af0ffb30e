package com.cynorix.cloundlibrary.manager.logic.view;

import com.cynorix.cloundlibrary.manager.logic.bean.LibraryStatistics;

/**
 * A new outflow order: the books scanned into it, and its sending.
 */
public interface OutflowListView {
    /** The order number. */
    String getHallCode();

    /** The receiving library. */
    String getOutflowHallCode();

    String getLastBarNumber();

    void setLastBarNumber(String barNumber);

    void onBookFound(LibraryStatistics libraryStatistics);

    void onBookNotFound();

    void onItemRemoved(int position);

    void onSendSuccess();

    void onLoadError(String errorMsg);

    void onNetworkError();

    void onRequestStart();

    void onRequestEnd();
}
