/*
 * Declares string-based display callbacks and int-position notices for a book code screen. Every
 * method returns void, so implementations report nothing back to the caller.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;

public interface BookCodeView extends Model {
    void showBookCode(String keyword);

    void showBookTitle(String bookCount);

    void onFilterChanged(int position);

    void showBookStatus(String status);

    void showBookMessage(String errorMsg);

    void clearBookInputs();

    /**
     * The max bound comes before the min bound, so callers must pass them in that order.
     */
    void showBookRange(String maxRange, String minRange);

    void onBookCodeSelected(int position);

    void onBookCountChanged(int size);
}
