/*
 * Declares renew callbacks: two text outputs, a success signal with no arguments, and select and
 * remove notices by position.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;

public interface RenewView extends Model {
    void showRenewMessage(String title);
    void showRenewTitle(String boolLend);
    void showRenewSuccess();
    void onRenewSelected(int position);
    void onRenewRemoved(int position);
}
