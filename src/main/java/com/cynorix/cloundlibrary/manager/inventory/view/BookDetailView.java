/*
 * Declares seventeen void callbacks for a book detail screen. Output is split into price, name,
 * code, tip, amount and total pieces, alongside list, empty, refresh and loading states, and an
 * implementation decides how these combine on screen.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;
import com.cynorix.cloundlibrary.manager.bean.BookInfoBean;

import java.util.List;

public interface BookDetailView extends Model {
    void showBookDetailEmpty();
    void showBookDetailMessage(String type);
    /**
     * Price comes in as text with a separate double, whereas showBookDetailAmount takes an int
     * with a double, so the two price-like values use different types.
     */
    void showBookDetailPrice(String price, double priceType);
    void showBookDetailName(String bookName);
    void showBookDetailCode(String order);
    void showBookDetailTip(int state, String stateType);
    void showBookDetailNoData();
    void showBookDetailRefresh();
    void hideBookDetailLoading();
    void showBookDetailList(List<BookInfoBean> beans);
    void showBookDetailAmount(int money, double moneyType);
    void showBookDetailTotal(double redType);
    void onBookDetailCountChanged(int size);
    void onBookDetailPageChanged(int size);
    void onBookDetailSelected(int position);
    void clearBookDetail();
    void onBookDetailStatusChanged(int position);
}
