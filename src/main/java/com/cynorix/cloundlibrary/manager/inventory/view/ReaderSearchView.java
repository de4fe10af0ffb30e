/*
 * Display callbacks for a reader search: the keyword, result count, page index, subtitle, loading,
 * error, hint, and a combined success flag and message.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;

public interface ReaderSearchView extends Model {

    void showKeyword(String key);

    void showResultCount(int count);

    void showLoading();

    void showPageIndex(int totalPage);

    void showError(String message);

    void showHint(String msg);

    void showSubtitle(String subtitle);

    void showResult(boolean success, String message);
}
