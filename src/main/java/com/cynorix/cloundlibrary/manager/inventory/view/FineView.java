/*
 * Declares fine output as an int paired with a double total, plus status, selection and
 * empty-state callbacks.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;

public interface FineView extends Model {
    void showFineAmount(int size, double total);
    void onFineStatusChanged(int status);
    void onFineSelected(int position);
    void showFineEmpty();
}
