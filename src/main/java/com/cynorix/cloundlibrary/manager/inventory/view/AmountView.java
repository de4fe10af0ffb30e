/*
 * Display callbacks for an amount screen: a count paired with a double amount, a name, an empty
 * state and a re-login prompt.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;

public interface AmountView extends Model {

    void showReLoginDialog(int count);

    void showName(String abstractStr);

    void showEmpty();

    void showAmount(int count, double amount);

    void showCount(int type);
}
