/*
 * Loads one page of circulation orders, 20 rows at a time, filtered by the statistics condition
 * that DataManager holds, and passes the results to the view. loadPage reads the shared condition
 * and the library's hall code, and returns early if either is missing. Otherwise it builds the
 * query parameters, fetches on an io thread and handles the response on the Android main thread.
 * detachView clears that shared condition, so any later loadPage stops early until a new condition
 * is stored.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.bean.CirculateOrdersAggregationBean;
import com.cynorix.cloundlibrary.manager.bean.CirculateOrdersBean;
import com.cynorix.cloundlibrary.manager.bean.SingleSelectionConditionBean;
import com.cynorix.cloundlibrary.manager.bean.StatisticsConditionBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.inventory.view.CirculateOrdersView2;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CirculateStatisticsPresenter extends BasePresenter<CirculateOrdersView2> implements Presenter {
    @Override
    public void detachView() {
        // The condition is cleared after the base detach, so every later loadPage only calls
        // setOrdersEnabled until DataManager receives a new condition.
        super.detachView();
        //清除条件
        DataManager.getInstance().clearStatisticsCondition();
    }

    /**
     * Every view call gets pageNo == 1 to mark the first page: loadPage(1) passes true,
     * loadPage(3) passes false.
     */
    public void loadPage(final int pageNo) {
        StatisticsConditionBean statisticsCondition = DataManager.getInstance().getStatisticsCondition();
        // Without a condition no request is made, and the view only learns whether this was the
        // first page.
        if (statisticsCondition == null) {
            view.setOrdersEnabled(pageNo == 1);
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing hall code also ends the load
        // before any request.
        String outHallCode = DataManager.getInstance().getLibraryInfo().mHallCode;
        if (TextUtils.isEmpty(outHallCode)) {
            view.setOrdersEnabled(pageNo == 1 ? true : false);
            return;
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("outHallCode", outHallCode);
        params.put("pageNo", String.valueOf(pageNo));
        // The page size is fixed at 20 and sent as a string, like pageNo.
        params.put("pageCount", String.valueOf(20));
        //组装筛选条件
        if (statisticsCondition.getConditionType() == StatisticsConditionBean.ConditionType.SingleSelection) {
            // Only the first selected option is sent, so the list must hold at least one entry or
            // get(0) throws.
            List<SingleSelectionConditionBean> selectConditions = statisticsCondition.getSelectConditionResult();
            params.put(selectConditions.get(0).getKey(), selectConditions.get(0).getValue());//第一个条件
        } else if (statisticsCondition.getConditionType() == StatisticsConditionBean.ConditionType.SingleInput) {
            // A single-input condition adds exactly one key/value pair.
            params.put(statisticsCondition.getSingleConditionKey(), statisticsCondition.getSingleValue());
        } else if (statisticsCondition.getConditionType() == StatisticsConditionBean.ConditionType.DoubleInput
                || statisticsCondition.getConditionType() == StatisticsConditionBean.ConditionType.DateSelection) {
            // Range conditions, both numeric and date, send a start and an end pair; any other
            // condition type adds no filter beyond hall code and paging.
            params.put(statisticsCondition.getStartConditionKey(), statisticsCondition.getStartValue());
            params.put(statisticsCondition.getEndConditionKey(), statisticsCondition.getEndValue());
        }
        // The request runs on Schedulers.io() and the callbacks run on the main thread, so the
        // view methods below are called on the UI thread.
        addSubscription(DataManager.getInstance().getCirculateOrders(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CirculateOrdersAggregationBean<CirculateOrdersBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view can be null here once the presenter is detached, so every
                        // callback checks it first.
                        if (view != null) {
                            if (e instanceof ApiException) {
                                int errorCode = ((ApiException) e).getCode();
                                // Codes 1005 and 1006 pass a message resource to onOrderRemoved
                                // and stop; every other ApiException and every non-API error ends
                                // in setOrdersLoading.
                                if (errorCode == 1005) { //其他点登录同一账号了，自己被踢下线
                                    view.onOrderRemoved(R.string.kicked_offline);
                                    return;
                                } else if (errorCode == 1006) {
                                    view.onOrderRemoved(R.string.operate_timeout);
                                    return;
                                }
                                view.setOrdersLoading(pageNo == 1);
                            } else {
                                view.setOrdersLoading(pageNo == 1);
                            }
                        }
                    }

                    @Override
                    public void onNext(CirculateOrdersAggregationBean<CirculateOrdersBean> response) {
                        if (view != null) {
                            // A non-empty list shows the server totals and the rows; a null or
                            // empty list zeroes the count, number and fee instead.
                            if (response.mList != null && response.mList.size() > 0) {
                                view.showOrdersCountAndFee(response.mTotalCount, response.mCirculateOutTotalNum, response.mCirculateTotalMoney);
                                view.showOrdersList(response.mList, response.mTotalCount, pageNo == 1);
                            } else {
                                view.showOrdersCountAndFee(0, 0, 0.00);
                                view.setOrdersEnabled(pageNo == 1);
                            }
                        }
                    }
                }));
    }
}
