/*
 * Builds a paged query for circulation orders from the operator's hall code and the statistics
 * condition stored in DataManager, fetches it off the main thread, and passes the result to the
 * view. showStatus reads both shared values on every call, so a condition must be set in
 * DataManager before it runs, and detachView clears it again. Each callback checks that a view is
 * still attached before touching it.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.bean.CirculateOrdersAggregationBean;
import com.cynorix.cloundlibrary.manager.bean.CirculateOrdersBean;
import com.cynorix.cloundlibrary.manager.bean.SingleSelectionConditionBean;
import com.cynorix.cloundlibrary.manager.bean.StatisticsConditionBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.inventory.view.CirculateOrderDetailView;
import com.cynorix.cloundlibrary.manager.inventory.view.CirculateOrdersView;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads circulation orders page by page for the operator's current hall, filtered by the
 * statistics condition held in DataManager.
 */
public class CirculateOrdersPresenter extends BasePresenter<CirculateOrdersView> implements CirculateOrderDetailView {

    @Override
    public void detachView() {
        super.detachView();
        // The condition is shared through DataManager, so it is dropped when this screen
        // detaches. A later showStatus without a new condition shows no data.
        DataManager.getInstance().clearStatisticsCondition();
    }

    /**
     * pageNo is sent as given, and every view call passes pageNo == 1 so the view can tell a first
     * load from a later page.
     */
    @Override
    public void showStatus(final int pageNo) {
        //获取查询条件
        StatisticsConditionBean conditionBean = DataManager.getInstance().getStatisticsCondition();
        // With no condition, or no hall code, no request is made and the view gets only
        // showRefreshing, the same call used for an empty result.
        if (conditionBean == null) {
            view.showRefreshing(pageNo == 1);
            return;
        }
        //获取客户端当前查询馆藏点的信息
        String currentHallCode = DataManager.getInstance().getOperatorInfo().mHallCode;
        if (TextUtils.isEmpty(currentHallCode)) {
            view.showRefreshing(pageNo == 1);
            return;
        }
        // Hall and paging entries go in first, so a condition key equal to one of them would
        // replace it, since put overwrites. For pageNo 3 the map starts as inHallCode, pageNo=3,
        // pageCount=20.
        ArrayMap<String, String> conditions = new ArrayMap<>();
        //inHallCode：入库馆藏代码
        conditions.put("inHallCode", currentHallCode);
        //页码
        conditions.put("pageNo", String.valueOf(pageNo));
        //每一页流通单的列表数
        conditions.put("pageCount", String.valueOf(20));
        // Only the first selected entry is sent, so the list must hold at least one element, since
        // list.get(0) throws on an empty list. A condition type outside the four handled here adds
        // no filter, leaving only hall and paging.
        if (conditionBean.getConditionType() == StatisticsConditionBean.ConditionType.SingleSelection) {
            List<SingleSelectionConditionBean> list = conditionBean.getSelectConditionResult();
            conditions.put(list.get(0).getKey(), list.get(0).getValue());
        } else if (conditionBean.getConditionType() == StatisticsConditionBean.ConditionType.SingleInput) {
            conditions.put(conditionBean.getSingleConditionKey(), conditionBean.getSingleValue());
        } else if (conditionBean.getConditionType() == StatisticsConditionBean.ConditionType.DoubleInput
                || conditionBean.getConditionType() == StatisticsConditionBean.ConditionType.DateSelection) {
            //开始条件
            conditions.put(conditionBean.getStartConditionKey(), conditionBean.getStartValue());
            //结束条件
            conditions.put(conditionBean.getEndConditionKey(), conditionBean.getEndValue());
        }
        // The request runs on the io scheduler, its callbacks arrive on the main thread, and the
        // subscription is registered through addSubscription from BasePresenter.
        addSubscription(DataManager.getInstance().getCirculateOrders(conditions).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CirculateOrdersAggregationBean<CirculateOrdersBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        if (e instanceof ApiException) {
                            int errorCode = ((ApiException) e).getErrorCode();
                            // Codes 1005 and 1006 each get their own string through showOrderCount
                            // and stop there. Any other failure, ApiException or not, ends in
                            // showLoadMore.
                            if (errorCode == 1005) {
                                //异地登录的错误码
                                view.showOrderCount(R.string.kicked_offline);
                                return;
                            } else if (errorCode == 1006) {
                                //超时的错误码
                                view.showOrderCount(R.string.operate_timeout);
                                return;
                            }
                        }
                        view.showLoadMore(pageNo == 1);
                    }

                    @Override
                    public void onNext(CirculateOrdersAggregationBean<CirculateOrdersBean> response) {
                        if (view == null) {
                            return;
                        }
                        // A non-empty page updates the summary totals and the list together. A
                        // null or empty list goes to showRefreshing instead, and neither the
                        // summary nor the list is updated.
                        if (response.mList != null && response.mList.size() > 0) {
                            //流通单总数、入库总数、入库总金额和流通单列表数据
                            view.showOrderSummary(response.mTotalCount, response.mCirculateInTotalNum,
                                    response.mCirculateInTotalMoney);
                            view.showOrders(response.mList, response.mTotalCount, pageNo == 1);
                        } else {
                            view.showRefreshing(pageNo == 1);
                        }
                    }
                }));
    }
}
