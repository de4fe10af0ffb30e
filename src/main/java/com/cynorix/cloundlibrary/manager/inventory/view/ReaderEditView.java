/*
 * Declares reader edit callbacks: a reader group id, a ReaderInfo, edit texts, a deposit result
 * with three strings and a double, a position and a save status.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;
import com.cynorix.cloundlibrary.manager.bean.ReaderInfo;

public interface ReaderEditView extends Model {
    void showReaderType(int readerGroupId);
    void onReaderTypeChanged(int position);
    void showReaderDetail(ReaderInfo readerRules);
    void showEditMessage(String errorMsg);
    void showEditName(String boolAdd);
    void showEditAddress(String address);
    /**
     * Matches showDepositResult on ReaderBorrowView argument for argument.
     */
    void showEditDepositResult(String message, String category, String userName, double money);
    void showEditPosition(int size);
    void onReaderSaved(int status);
}
