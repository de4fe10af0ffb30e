/*
 * Pages through the inter-library orders addressed to this library. The view's search condition
 * and the page number become query arguments, and this library's hall code is added. Each returned
 * order becomes an InflowManage row, shown under a summary of count and money. Success and failure
 * both call view.onRetry first. nextPage, the only state kept, moves on only after a non-empty
 * page.
 */
package com.cynorix.cloundlibrary.manager.logic.presenter;

import android.util.ArrayMap;

import com.cynorix.cloundlibrary.manager.bean.CirculateOrdersAggregationBean;
import com.cynorix.cloundlibrary.manager.bean.CirculateOrdersBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.logic.bean.AggregateInflow;
import com.cynorix.cloundlibrary.manager.logic.bean.InflowManage;
import com.cynorix.cloundlibrary.manager.logic.view.InflowManagementView;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders other libraries sent to this one, of the search condition, ten to a page.
 */
public class InflowManagementPresenter {

    private final InflowManagementView view;
    private int nextPage = 1;

    public InflowManagementPresenter(InflowManagementView view) {
        this.view = view;
    }

    public void loadList(boolean loadMore) {
        // A fresh list asks for page 1. With loadMore it asks for the page after the last
        // non-empty one, for example page 4 after three non-empty pages.
        final int page = loadMore ? nextPage : 1;
        view.loadOnce();
        ArrayMap<String, String> args = OutflowPresenter2.query(view.getCondition(), page);
        args.put("inHallCode", DataManager.getInstance().getLibraryInfo().mHallCode);
        Reply.run(DataManager.getInstance().getCirculateOrders(args), new Reply<CirculateOrdersAggregationBean<CirculateOrdersBean>>() {
            @Override
            public void onNext(CirculateOrdersAggregationBean<CirculateOrdersBean> orders) {
                view.onRetry();
                // An empty page leaves nextPage as it was, so another load-more asks for the same
                // page again.
                if (orders.mList.isEmpty()) {
                    view.onEmpty();
                    view.setLoadMoreFinished(loadMore);
                    return;
                }
                nextPage = page + 1;
                AggregateInflow totals = new AggregateInflow();
                totals.totalAllSum = String.valueOf(orders.mTotalCount);
                // Totals come from the response, not from summing the rows on this page.
                totals.totalAllPrice = String.valueOf(orders.mCirculateTotalMoney);
                view.showSummary(totals);
                List<InflowManage> rows = new ArrayList<>();
                for (CirculateOrdersBean order : orders.mList) {
                    InflowManage row = new InflowManage();
                    // The id must be a decimal integer string; otherwise parseInt throws
                    // NumberFormatException inside onNext.
                    row.id = Integer.parseInt(order.getId());
                    row.name = order.getOutLibraryName();
                    row.outDate = String.valueOf(order.getOutDate());
                    row.outHallCode = order.getOutHallCode();
                    row.totalSum = order.getBookNum();
                    row.totalPrice = order.getSumPrice();
                    row.conperson = order.getOutOperUserName();
                    row.desc = order.getCode();
                    row.inState = order.getStatus();
                    row.userName = order.getOutOperUserName();
                    rows.add(row);
                }
                view.showList(rows, loadMore);
            }

            // Failures call onRetry and show the server's message; offline shows the network error
            // instead.
            @Override
            void failed(String message) {
                view.onRetry();
                view.showLoadFailed(message);
            }

            @Override
            void offline() {
                view.onRetry();
                view.onNetworkError();
            }
        });
    }
}
