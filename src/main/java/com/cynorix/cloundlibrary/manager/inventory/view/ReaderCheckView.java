/*
 * Declares reader check callbacks: a tip, an enable call that takes an int and a flag, a selection
 * notice, and loading show and hide.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;

public interface ReaderCheckView extends Model {
    void showReaderCheckTip(String state);
    void setReaderCheckEnabled(int num, boolean device);
    void onReaderCheckSelected(int position);
    void showReaderCheckLoading();
    void hideReaderCheckLoading();
}
