/*
 * Declares a circulation detail contract: two CharSequence header values, a book list with an int
 * and a flag, progress and empty states, and hooks to hide the panel or set a single enable flag.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;
import com.cynorix.cloundlibrary.manager.bean.CirculateBookInfoBean;

import java.util.List;

public interface CirculateDetailView extends Model {
    void showDetailText(CharSequence orderId, CharSequence createDate);
    void showDetailProgress();
    void showDetailEmpty();
    void showDetailBooks(List<CirculateBookInfoBean> beans, int num, boolean device);
    void hideDetailProgress();
    void showDetailTip(int position, String position1);
    void onDetailChanged(int position);
    void onDetailSelected(int position);
    void hideDetailPanel();
    /**
     * ListPageView binds Presenter to this type, so a change here also changes what that contract
     * works with.
     */
    void setDetailEnabled(boolean isBatchButtonEnable);
}
