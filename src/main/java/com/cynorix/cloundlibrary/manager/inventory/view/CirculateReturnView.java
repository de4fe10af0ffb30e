/*
 * Declares the return flow contract with fifteen callbacks. They cover list paging, a two-flag
 * enable switch, detail text, loading, tips, errors, messages, success and refresh.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;
import com.cynorix.cloundlibrary.manager.bean.CirculateBookInfoBean;

import java.util.List;

public interface CirculateReturnView extends Model {
    /**
     * Unlike setReturnBookEnabled, this takes two flags, so callers must supply both states
     * together.
     */
    void setCirculateReturnEnabled(boolean isSearching, boolean isRerurning);
    void showReturnBooks(List<CirculateBookInfoBean> beans, int num, boolean isLoadingMore);
    void setReturnBookEnabled(boolean isRerurning);
    void showReturnEmptyState();
    void showReturnBookDetail(CharSequence content, CharSequence month);
    void onReturnBookCountChanged(int num);
    void showReturnLoading();
    void showReturnTip(int page, String position);
    void clearReturnBooks();
    /**
     * Errors carry an int alongside a string, separate from the text-only showReturnMessage.
     */
    void showReturnError(int type, String location);
    void showReturnMessage(String bookDetail);
    void hideReturnLoading();
    void showReturnSuccess();
    void onReturnBookSelected(int position);
    void showReturnRefresh();
}
