/*
 * Declares a book list contract that combines list and detail output with a MenuBean, a
 * count-and-fee summary, and switches for load-more, refresh and batch checking of items.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;
import com.cynorix.cloundlibrary.manager.bean.BookInfoBean;
import com.cynorix.cloundlibrary.manager.bean.MenuBean;

import java.util.List;

public interface BookListView extends Model {
    void showBookList(List<BookInfoBean> beans);

    void showListTitle(String title);

    void showListCountAndFee(int num, int fee, double type);

    void onListItemSelected(int position);

    void onListItemRemoved(int position);

    void showMenu(MenuBean menu);

    void showBookDetail(BookInfoBean book);

    void showListEmpty();

    void hideListProgress();

    /**
     * These three setters each take a single flag and return nothing, which leaves the mapping
     * from flag to widget state to the implementation.
     */
    void setLoadMoreEnabled(boolean isLoadingMore);

    void setRefreshEnabled(boolean isRefreshing);

    void setItemsChecked(boolean boolBatchChecked);
}
