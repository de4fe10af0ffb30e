/*
 * Loads pages of deposit transaction logs, ten per page, and turns each entry into a row bean for
 * a DepositDetailView. The callbacks keep the page number passed in, and each view call is told
 * whether it was page 1. A successful reply with rows shows them with the total count and a summed
 * amount. An empty successful reply, a failed request and server error codes each lead to a
 * different view call.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import android.text.TextUtils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.bean.LibraryDepositDetailBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.LibraryDepositTransLogVo;
import com.cynorix.cloundlibrary.manager.inventory.view.DepositDetailView;
import com.cynorix.cloundlibrary.manager.util.DateUtils;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DepositLogPresenter extends BasePresenter<DepositDetailView>
        implements Presenter {

    /**
     * 加载记录
     */
    public void loadDepositLogs(final int pageIndex) {
        // Without an attached view no request is made and nothing is registered.
        if (null != view) {
            // 10 is the page size; pageIndex is passed as given, and the callbacks treat 1 as the
            // first page.
            Subscription subscription = DataManager.getInstance().queryDepositLogs(pageIndex, 10)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<LibraryDepositTransLogVo>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (null != view) {
                                // Any thrown error, of any type, ends in the same view call for
                                // this page.
                                view.setDepositDetailEnabled(pageIndex == 1);
                            }
                        }

                        @Override
                        public void onNext(LibraryDepositTransLogVo libraryDepositTransLogVo) {
                            if (null != view) {
                                // A reply is judged by its status field: 200 carries rows in data,
                                // while any other status is read for an errorCode in data.
                                if (libraryDepositTransLogVo.status == 200) {
                                    if (libraryDepositTransLogVo.data != null) {
                                        List<LibraryDepositDetailBean> details = new ArrayList<>();
                                        if (libraryDepositTransLogVo.data != null
                                                && libraryDepositTransLogVo.data.resultList != null
                                                && libraryDepositTransLogVo.data.resultList.size() > 0) {
                                            for (LibraryDepositTransLogVo.LibraryDepositTransLog log
                                                    : libraryDepositTransLogVo.data.resultList) {
                                                LibraryDepositDetailBean weekLog = new LibraryDepositDetailBean();
                                                // The date is formatted down to minutes by
                                                // DateUtils.
                                                weekLog.mDate = DateUtils.formatDateTimeMinute(log.transTime);
                                                // Builds "name-operator", or just "name" when the
                                                // operator is empty; an empty name gives "" even if
                                                // an operator is present. For example, name A and
                                                // operator B give "A-B".
                                                weekLog.mProjectAndOperator = TextUtils.isEmpty(log.transName)
                                                        ? "" : log.transName + (TextUtils.isEmpty(log.operator) ? "" : "-" + log.operator);
                                                weekLog.mMoney = PriceFormatter.formatPrice(log.transMoney);
                                                //缴纳状态
                                                if (log.transStatus != null) {
                                                    int status = log.transStatus.index;
                                                    if (status == 2 || status == 3) {
                                                        weekLog.mStatus = log.payStatus;
                                                    }
                                                }
                                                weekLog.mRemark = log.cause;
                                                details.add(weekLog);
                                            }
                                            // totalCount and totalSumPrice are taken from the
                                            // reply's data, not counted from this page's rows.
                                            view.showDepositDetails(details, libraryDepositTransLogVo.data.totalCount, pageIndex == 1);
                                            view.showDepositDetailTip("金额 " + PriceFormatter.formatPrice(libraryDepositTransLogVo.data.totalSumPrice));
                                        } else {
                                            // A 200 reply with no rows and one with null data lead
                                            // to the same view call.
                                            view.setDepositDetailLoading(pageIndex == 1);
                                        }
                                    } else {
                                        view.setDepositDetailLoading(pageIndex == 1);
                                    }
                                } else if (libraryDepositTransLogVo.data != null) {
                                    // 1005 and 1006 go to onDepositDetailSelected with a message;
                                    // any other code is handled like a failed request.
                                    switch (libraryDepositTransLogVo.data.errorCode) {
                                        case 1005:
                                            view.onDepositDetailSelected(R.string.kicked_offline);
                                            break;
                                        case 1006:
                                            view.onDepositDetailSelected(R.string.operate_timeout);
                                            break;
                                        default:
                                            view.setDepositDetailEnabled(pageIndex == 1);
                                            break;
                                    }
                                }
                            }
                        }
                    });
            addSubscription(subscription);
        }
    }

}
