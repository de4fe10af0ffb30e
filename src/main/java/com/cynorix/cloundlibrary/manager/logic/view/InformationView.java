package com.cynorix.cloundlibrary.manager.logic.view;

import com.cynorix.cloundlibrary.manager.logic.bean.Information;
import com.cynorix.cloundlibrary.manager.logic.bean.InformationDetail;

import java.util.List;

/**
 * What InformationPresenter reports: list loads to the news list, detail loads to the detail
 * screen. Each screen implements the calls it shows; the others do nothing.
 */
public interface InformationView {
    /* the list */
    default void onFetchStart() {
    }

    default void onShowLoading() {
    }

    default void onHideLoading() {
    }

    default void onInformationsLoaded(List<Information> informations, boolean append, int total) {
    }

    /** false: the first page is empty; true: a later page is, so there is no more. */
    default void onHasMoreData(boolean hasMore) {
    }

    default void onLoadError(String message) {
    }

    default void onNetworkFault() {
    }

    default void onNetworkError(String message) {
    }

    /* the detail */
    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void onDetailLoaded(InformationDetail detail) {
    }

    default void showError(String error) {
    }

    default void onNetworkError() {
    }

    default void onLoadStart() {
    }

    default void setHasMore(boolean moreData) {
    }

    default void onListLoaded(List<Information> data, boolean append, int pageSize) {
    }
}
