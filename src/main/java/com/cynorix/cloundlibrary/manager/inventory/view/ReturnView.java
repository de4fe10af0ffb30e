/*
 * Declares return callbacks: input clearing, a message with a boolean outcome, an empty state, and
 * int status and selection notices.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;

public interface ReturnView extends Model {
    void clearReturnInputs();
    void onReturnStatusChanged(int position);
    void showReturnResult(String message, boolean verdict);
    void showReturnEmpty();
    void onReturnSelected(int position);
}
