/*
 * Extends Presenter bound to CirculateDetailView and adds an empty state, an int selection notice
 * and a loading hide.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Presenter;

public interface ListPageView extends Presenter<CirculateDetailView> {
    void showListPageEmpty();
    void onListPageSelected(int requestCode);
    void hideListPageLoading();
}
