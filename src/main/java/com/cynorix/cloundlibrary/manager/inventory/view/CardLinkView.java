/*
 * Declares card linking callbacks: a success signal with no arguments, loading and empty states, a
 * message, and int notices for status, selection, paging, linking and removal.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;

public interface CardLinkView extends Model {
    void showLinkSuccess();
    void showCardLoading();
    void showCardMessage(String message);
    void onCardStatusChanged(int status);
    void showCardEmpty();
    void clearCardInput();
    void onCardSelected(int position);
    void onCardPageChanged(int size);
    void onCardLinked(int position);
    void onCardRemoved(int position);
    void hideCardLoading();
}
