/*
 * Declares a status screen contract shaped like the book code and library select contracts: text
 * output, a range with max before min, input clearing and index notices.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;

public interface BookStatusView extends Model {
    void showStatusCode(String keyword);

    void showStatusDetail(String bookCount);

    void onStatusFilterChanged(int position);

    void showStatusMessage(String errorMsg);

    void clearStatusInputs();

    void onStatusSelected(int position);

    void showStatusRange(String maxRange, String minRange);

    void onStatusCountChanged(int size);
}
