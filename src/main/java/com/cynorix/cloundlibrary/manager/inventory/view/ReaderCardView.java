/*
 * Declares reader card callbacks: card number, error, status and tip as strings, a clear action,
 * and int notices for change and selection.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;

public interface ReaderCardView extends Model {
    void showReaderCardNumber(String cardNumber);
    void showReaderCardError(String msg);
    void showReaderCardStatus(String status);
    void clearReaderCard();
    void showReaderCardTip(String title);
    void onReaderCardChanged(int position);
    void onReaderCardSelected(int position);
}
