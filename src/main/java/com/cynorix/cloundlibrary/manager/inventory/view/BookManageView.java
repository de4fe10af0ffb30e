/*
 * Display callbacks for managing one book: title, subtitle, author, ISBN, barcode, category,
 * location, cover, price, version, score and remarks, plus list states, tab index, count, loading,
 * messages and a removal confirmation.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;

public interface BookManageView extends Model {

    void showAuthor(String str);

    void showTitle(String title);

    void showIsbn(String ISBN);

    void showPublisher(String publisher);

    void showNoBook();

    void showBarcode(String barcode);

    void showLoadMoreDone();

    void showRefreshDone();

    void showBookRemoved();

    void showCategory(String title);

    void showLocation(String storageLocation);

    void showCoverUrl(String imgUrl);

    void showTabIndex(int status);

    void showCount(int count);

    void showLoading();

    void showMessage(String msg);

    void hideLoading();

    void showPrice(String sumValue);

    void showVersion(String version);

    void showRemark(String remarks);

    void showEmpty();

    void showSubtitle(String subtitle);

    void showRefreshing(boolean refreshing);

    /**
     * Score is a double here but a float in BookFilterView.showScore, so one class implementing
     * both interfaces needs both overloads.
     */
    void showScore(double score);
}
