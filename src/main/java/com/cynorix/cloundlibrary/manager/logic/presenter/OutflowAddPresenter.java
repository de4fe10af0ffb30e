/*
 * Lists the libraries that the current library may send books to and shows them with their count.
 * Every load is a single search request, and its answer holds all rows, so a loadMore never asks
 * the server. Each library becomes an OutflowManage row, and Reply's failed and offline hooks
 * report errors.
 */
package com.cynorix.cloundlibrary.manager.logic.presenter;

import com.cynorix.cloundlibrary.manager.bean.SameRangeLibraryBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.logic.bean.AggregateInformation;
import com.cynorix.cloundlibrary.manager.logic.bean.OutflowManage;
import com.cynorix.cloundlibrary.manager.logic.view.OutflowAddView;

import java.util.ArrayList;
import java.util.List;

/**
 * The libraries this one may send books to, all of them or those whose code or name holds the
 * text searched; the server answers them in one page.
 */
public class OutflowAddPresenter {

    private final OutflowAddView view;

    public OutflowAddPresenter(OutflowAddView view) {
        this.view = view;
    }

    public void loadData(boolean loadMore) {
        // Loading is a search with an empty keyword.
        searchData("", loadMore);
    }

    public void searchData(String keyword, boolean loadMore) {
        // All rows arrive in one answer, so more pages are reported as finished without a request.
        if (loadMore) {
            view.onLoadFinished(true);
            return;
        }
        view.showLoading();
        Reply.run(DataManager.getInstance().searchCirculateLibraries(keyword), new Reply<List<SameRangeLibraryBean>>() {
            @Override
            public void onNext(List<SameRangeLibraryBean> libraries) {
                view.hideLoading();
                // An empty answer reports onLoadFinished(false) and shows no count.
                if (libraries.isEmpty()) {
                    view.onLoadFinished(false);
                    return;
                }
                AggregateInformation total = new AggregateInformation();
                // The count is the size of the list returned, and no price is set.
                total.totalSum = String.valueOf(libraries.size());
                view.showAggregate(total);
                List<OutflowManage> rows = new ArrayList<>();
                for (SameRangeLibraryBean library : libraries) {
                    OutflowManage row = new OutflowManage();
                    row.hallCode = library.hallCode;
                    // The library listed is the receiving one, so its code fills both hallCode and
                    // inHallCode.
                    row.inHallCode = library.hallCode;
                    row.name = library.name;
                    row.conperson = library.conperson;
                    row.phone = library.phone;
                    rows.add(row);
                }
                // Passing false replaces the list instead of appending.
                view.showOutflowList(rows, false);
            }

            @Override
            void failed(String message) {
                view.hideLoading();
                view.onLoadError(message);
            }

            @Override
            void offline() {
                view.hideLoading();
                view.onNetworkError();
            }
        });
    }
}
