/*
 * Declares reader detail callbacks: name and phone strings, a message, a no-data state, loading
 * show and hide, and int page and click notices.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;

public interface ReaderDetailView extends Model {
    /**
     * ReaderBorrowView has the same signature, so a class implementing both uses one method for
     * the two contracts.
     */
    void showReaderName(String name);
    void showReaderPhone(String phone);
    void showDetailLoading();
    void showDetailMessage(String message);
    void showNoReaderData();
    void onDetailPageChanged(int size);
    void hideDetailLoading();
    void onDetailItemClicked(int position);
}
