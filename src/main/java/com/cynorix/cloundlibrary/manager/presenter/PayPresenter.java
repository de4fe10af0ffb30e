/*
 * Creates an Alipay order for an amount and password, then checks whether it was paid, and reports
 * each outcome to a ReaderCheckView. createAliPayOrder resets the retry count, stores the returned
 * order number and hands the payment parameters to the view. Either query method then sends that
 * order number to its own endpoint, and both share payResultObserver. When a result comes back
 * unpaid, the observer posts a delayed message to pollHandler, which repeats whichever query ran
 * last. The query methods rely on createAliPayOrder having set orderNum first.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.AliPayInfoVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.PayResultVo;
import com.cynorix.cloundlibrary.manager.inventory.view.ReaderCheckView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayPresenter extends BasePresenter<ReaderCheckView> implements Presenter {
    /**
     * 下单后轮询支付结果的次数，最多轮询3次
     */
    private int retryCount;

    /**
     * 创建支付宝订单后返回的订单号
     */
    private String orderNum;

    /**
     * 是否属于支付宝轮询请求
     */
    private boolean isPollingRequest;

    /**
     * The no-arg Handler binds to the Looper of the thread that builds the presenter; message 1000
     * re-runs the query chosen by isPollingRequest, so each retry goes to the same endpoint as the
     * request before it.
     */
    @SuppressLint("HandlerLeak")
    private Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                if (isPollingRequest) {
                    queryAliPayResult();
                } else {
                    queryOrderPayResult();
                }
            }
        }
    };

    /**
     * Shared result handler for both queries: status 200 with data.value true means paid, status
     * 200 with false means not yet paid and may retry, and any other status maps data.errorCode to
     * a message.
     */
    private Observer<PayResultVo> payResultObserver = new Observer<PayResultVo>() {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            if (view != null) {
                view.showReaderCheckLoading();
                view.setReaderCheckEnabled(R.string.network_fault, false);
            }
        }

        @Override
        public void onNext(PayResultVo response1) {
            if (view != null) {
                int info = 0;
                if (response1.status == 200) {
                    if (response1.data.value) {
                        view.showReaderCheckLoading();
                        view.setReaderCheckEnabled(R.string.pay_success, true);
                        return;//支付成功
                    }
                    // Worked count: the first unpaid answer sees retryCount 0, and three unpaid
                    // answers raise it to 3, each scheduling one more query; the fourth unpaid
                    // answer shows pay_failed, so one order gets at most four queries.
                    if (retryCount < 3) {//未轮询到支付结果，轮询3次
                        retryCount++;
                        // The what value 1000 must match the check in handleMessage; the delay is
                        // 1000 ms.
                        pollHandler.sendEmptyMessageDelayed(1000, 1000);
                        return;
                    } else {
                        view.showReaderCheckLoading();
                        info = R.string.pay_failed;//支付失败
                    }
                } else {
                    view.showReaderCheckLoading();
                    // Codes 1005, 1006, 2303 and 7020–7022 go to onReaderCheckSelected and return
                    // early; 8000/8001 mean the payment is still being processed; anything else,
                    // or missing data, shows network_fault.
                    if (response1.data != null) {
                        int errorCode = response1.data.errorCode;
                        if (errorCode == 1005) { //其他点登录同一账号了，自己被踢下线
                            view.onReaderCheckSelected(R.string.kicked_offline);
                            return;
                        } else if (errorCode == 1006) {
                            view.onReaderCheckSelected(R.string.operate_timeout);
                            return;
                        } else if (errorCode == 2303) {
                            view.onReaderCheckSelected(R.string.kicked_offline);//其他设备登录，被踢下线
                            return;
                        } else if (errorCode == 8000
                                || errorCode == 8001) {
                            info = R.string.pay_dealing;
                        } else if (errorCode == 7020 || errorCode == 7021
                                || errorCode == 7022) {
                            view.onReaderCheckSelected(R.string.kicked_offline);//登录异常，被踢下线
                            return;
                        } else {
                            info = R.string.network_fault;
                        }
                    } else {
                        info = R.string.network_fault;
                    }
                }
                // Reached only from the retry-exhausted and error paths, each of which has set
                // info; the view is always marked not enabled here.
                view.setReaderCheckEnabled(info, false);
            }
        }
    };

    /**
     * Resetting retryCount here gives every new order the full three retries, because the query
     * methods never reset it.
     */
    public void createAliPayOrder(final double payMoney, String password) {
        retryCount = 0;
        // hideReaderCheckLoading is paired with showReaderCheckLoading on each failure path; a
        // successful order instead goes to showReaderCheckTip.
        view.hideReaderCheckLoading();
        addSubscription(DataManager.getInstance().requestAliPayOrder(payMoney, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AliPayInfoVo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showReaderCheckLoading();
                            view.setReaderCheckEnabled(R.string.network_fault, false);
                        }
                    }

                    @Override
                    public void onNext(AliPayInfoVo aliPayInfo) {
                        if (view != null) {
                            int info = 0;
                            if (aliPayInfo.status == 200) {
                                // orderNum is kept in a field because both query methods send it
                                // later.
                                orderNum = aliPayInfo.data.orderNum;
                                view.showReaderCheckTip(aliPayInfo.data.payParam);
                                return;
                            } else {
                                view.showReaderCheckLoading();
                                if (aliPayInfo.data != null) {
                                    int errorCode = aliPayInfo.data.errorCode;
                                    if (errorCode == 1005) { //其他点登录同一账号了，自己被踢下线
                                        view.onReaderCheckSelected(R.string.kicked_offline);
                                        return;
                                    } else if (errorCode == 1006) {
                                        view.onReaderCheckSelected(R.string.operate_timeout);
                                        return;
                                    } else if (errorCode == 2303) {
                                        view.onReaderCheckSelected(R.string.kicked_offline);//其他设备登录，被踢下线
                                        return;
                                    } else if (errorCode == 6100
                                            || errorCode == 6101) {
                                        info = R.string.pay_failed;
                                    } else if (errorCode == 7020 || errorCode == 7021
                                            || errorCode == 7022) {
                                        view.onReaderCheckSelected(R.string.kicked_offline);//登录异常，被踢下线
                                        return;
                                    } else {
                                        info = R.string.network_fault;
                                    }
                                } else {
                                    info = R.string.network_fault;
                                }
                                view.setReaderCheckEnabled(info, false);
                            }

                        }
                    }
                }));
    }

    /**
     * 查询订单支付结果
     */
    public void queryOrderPayResult() {
        // Setting the flag to false makes pollHandler retries repeat this order-result query.
        isPollingRequest = false;
        view.hideReaderCheckLoading();
        addSubscription(DataManager.getInstance().getOrderPayResult(orderNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payResultObserver));
    }

    /**
     * 查询支付宝支付结果
     */
    public void queryAliPayResult() {
        // Setting the flag to true makes pollHandler retries repeat this Alipay-result query.
        isPollingRequest = true;
        view.hideReaderCheckLoading();
        addSubscription(DataManager.getInstance().getAliPayResult(orderNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payResultObserver));
    }
}
