/*
 * Declares a circulated-book list contract. Results are paged through showCirculateBooks, whose
 * int and boolean accompany the list, and a single record is shown through a six-argument detail
 * call.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;
import com.cynorix.cloundlibrary.manager.bean.CirculateBookInfoBean;

import java.util.List;

public interface CirculateBookView extends Model {
    void showCirculateBooks(List<CirculateBookInfoBean> beans, int num, boolean isLoadingMore);
    void setCirculateBookEnabled(boolean isSearching);
    void showCirculateBookLoading();
    void hideCirculateBookLoading();
    void onCirculateBookCountChanged(int num);
    void showCirculateBookTip(int page, String position);
    /**
     * Content and month are typed as CharSequence, so any CharSequence, not only a String, can be
     * passed; the other values are plain strings and an int.
     */
    void showCirculateBookDetail(CharSequence content, CharSequence month, String day, String bookName, String userId, int time);
    void onCirculateBookSelected(int position);
}
