/*
 * Shows an order's status as an int code; unlike the sibling views, it extends Presenter.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Presenter;

public interface CirculateOrderDetailView extends Presenter {

    void showStatus(int type);
}
