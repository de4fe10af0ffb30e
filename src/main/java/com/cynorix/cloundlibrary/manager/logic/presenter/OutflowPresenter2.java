/*
 * Lists the outflow orders sent from the current library that match the view's condition, ten to a
 * page, together with their totals. The query is built by LibraryStatisticsPresenter.query, with
 * pageCount reset and outHallCode set to the library's own hall code. Each order is mapped by
 * outflow() into an OutflowManage row. nextPage is the only state between calls and moves forward
 * only when a page has orders.
 */
package com.cynorix.cloundlibrary.manager.logic.presenter;

import android.util.ArrayMap;

import com.cynorix.cloundlibrary.manager.bean.CirculateOrdersAggregationBean;
import com.cynorix.cloundlibrary.manager.bean.CirculateOrdersBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.logic.bean.AggregateInflow;
import com.cynorix.cloundlibrary.manager.logic.bean.ConditionBean;
import com.cynorix.cloundlibrary.manager.logic.bean.OutflowManage;
import com.cynorix.cloundlibrary.manager.logic.view.OutflowManageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's outflow orders of the search condition, ten to a page.
 */
public class OutflowPresenter2 {

    /**
     * Also the page size of OutflowDeletePresenter's book list.
     */
    static final int PAGE_SIZE = 10;

    private final OutflowManageView view;
    private int nextPage = 1;

    public OutflowPresenter2(OutflowManageView view) {
        this.view = view;
    }

    /** The query of the page: the condition's keys, ten rows to a page. */
    static ArrayMap<String, String> query(ConditionBean condition, int page) {
        ArrayMap<String, String> args = LibraryStatisticsPresenter.query(condition, page);
        // ArrayMap keeps one value per key, so this replaces the 20 set by
        // LibraryStatisticsPresenter.query with 10.
        args.put("pageCount", String.valueOf(PAGE_SIZE));
        return args;
    }

    public void loadData(boolean loadMore) {
        // A first load is page 1, and a loadMore is nextPage.
        loadPage(loadMore ? nextPage : 1);
    }

    /** Pages after the first are added to the rows shown. */
    public void loadPage(final int page) {
        // Page 1 replaces the rows shown; any higher page, even one passed in directly, is treated
        // as a loadMore.
        view.showLoading();
        ArrayMap<String, String> args = query(view.getQueryCondition(), page);
        // Set after the condition's keys, so an outHallCode key in the condition is overwritten by
        // the library's own hall code.
        args.put("outHallCode", DataManager.getInstance().getLibraryInfo().mHallCode);
        Reply.run(DataManager.getInstance().getCirculateOrders(args), new Reply<CirculateOrdersAggregationBean<CirculateOrdersBean>>() {
            @Override
            public void onNext(CirculateOrdersAggregationBean<CirculateOrdersBean> orders) {
                view.hideLoading();
                if (orders.mList.isEmpty()) {
                    // An empty page reports onEmptyData and then onLoadFinished(page > 1), and it
                    // leaves nextPage as it is.
                    view.onEmptyData();
                    view.onLoadFinished(page > 1);
                    return;
                }
                // Example: orders on page 1 make the next loadMore ask for page 2.
                nextPage = page + 1;
                AggregateInflow totals = new AggregateInflow();
                totals.totalAllSum = String.valueOf(orders.mTotalCount);
                // The totals are the server's over all pages: the order count and the circulated
                // money.
                totals.totalAllPrice = String.valueOf(orders.mCirculateTotalMoney);
                view.showAggregate(totals);
                List<OutflowManage> rows = new ArrayList<>();
                for (CirculateOrdersBean order : orders.mList) {
                    rows.add(outflow(order));
                }
                // page > 1 appends the rows; the third argument is always false here.
                view.showOutflowList(rows, page > 1, false);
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

    static OutflowManage outflow(CirculateOrdersBean order) {
        OutflowManage row = new OutflowManage();
        // The order id must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException.
        row.id = Integer.parseInt(order.getId());
        row.name = order.getInLibraryName();
        row.outDate = String.valueOf(order.getOutDate());
        row.outHallCode = order.getOutHallCode();
        row.inHallCode = order.getInHallCode();
        // The receiving library's code fills both inHallCode and hallCode.
        row.hallCode = order.getInHallCode();
        row.totalSum = String.valueOf(order.getBookNum());
        row.totalPrice = order.getSumPrice();
        row.conperson = order.getInLibraryConPerson();
        row.phone = order.getInLibraryPhone();
        // Date values become text through String.valueOf.
        row.auditDate = String.valueOf(order.getAuditDate());
        row.auditPerson = order.getAuditContactName();
        row.outCode = order.getCode();
        row.outState = order.getStatus();
        row.userName = order.getOutOperUserName();
        return row;
    }
}
