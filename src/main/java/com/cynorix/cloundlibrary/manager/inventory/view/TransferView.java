/*
 * Declares transfer callbacks: a tip, a double amount, an empty state, input clearing, a
 * seven-string detail, and int status and selection notices.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;

public interface TransferView extends Model {
    void showTransferTip(String name);
    void showTransferAmount(double drvUserId);
    void showTransferEmpty();
    void clearTransferInputs();
    /**
     * All seven values are strings in a fixed order, so callers must match each position exactly.
     */
    void showTransferDetail(String status, String location, String cityCode, String beginLendBookDate,
                            String bookCode, String userName, String toLibraryName);
    void onTransferStatusChanged(int status);
    void onTransferSelected(int position);
}
