/*
 * Passes the summary data held by DataManager straight to the view as categories, synchronously
 * and without any network subscription.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.inventory.view.CategoryListView;

public class SummaryPresenter extends BasePresenter<CategoryListView> implements Presenter {

    public void loadData() {
        view.showCategories(DataManager.getInstance().getSummary());
    }
}
