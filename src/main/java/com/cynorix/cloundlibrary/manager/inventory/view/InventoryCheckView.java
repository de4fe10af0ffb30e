/*
 * Display callbacks for an inventory check: a time range as two longs with a manage code, count,
 * tab index, messages, and loading, retry, done or no-record states.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;

public interface InventoryCheckView extends Model {

    void showCheckRange(long startTime, long endTime, String manageCode);

    void showMessage(String msg);

    void showNoRecord();

    void showTabIndex(int index);

    void showCount(int count);

    void showLoading();

    void showRetry();

    void showDone();
}
