/*
 * Declares nine search callbacks: name, title, result, error and tip text, int page, selection and
 * count notices, and a loading hide.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;

public interface SearchView extends Model {
    void showSearchName(String name);
    void showSearchTitle(String title);
    void onSearchPageChanged(int boolAdd);
    void showSearchResult(String msg);
    void showSearchError(String message);
    void onSearchSelected(int boolLend);
    void showSearchTip(String userPhone);
    void onSearchCountChanged(int size);
    void hideSearchLoading();

}
