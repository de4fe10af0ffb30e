/*
 * Drives the payment screen through a TransferView: loading the balance, paying from the balance
 * with a password, and running the AliPay and WX flows and then confirming the result.
 * requestAliPay and requestWxPay fetch payment parameters, store the returned orderNum and pass
 * the parameters to the view. A later call to queryPayOrder or queryPayOrderAgain sends that
 * orderNum with a trade number and reports through the shared payResultObserver. When that
 * observer sees an unfinished payment, it schedules another query through pollHandler, up to three
 * times, and queryPendingFlag picks the same kind of query. Each network call runs on the IO
 * scheduler and delivers on the main thread.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.AliPayInfoVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.PayResultVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.WXPayInfoVo;
import com.cynorix.cloundlibrary.manager.inventory.view.TransferView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PaymentPresenter extends BasePresenter<TransferView>
        implements Presenter {
    /**
     * Set only by the two query methods themselves, so it always reflects the most recent query
     * sent.
     */
    private boolean queryPendingFlag;// 轮询时为true则调用queryPayOrderAgain，否则调用queryPayOrder
    /**
     * Counts polls since the last requestAliPay or requestWxPay, the only places it is reset to 0.
     * payResultObserver stops polling once it reaches 3.
     */
    private int retryCount;

    /**
     * Filled from a successful AliPay or WX info reply and sent with every order query. A query
     * before such a reply sends whatever order number is still held, which is null at first.
     */
    private String orderNum;// 订单号
    private String tradeNo;// 交易号

    /**
     * The no-argument Handler binds to the looper of the thread that creates the presenter, so
     * polled queries start there. Message 1000 is the only one acted on, and it is dropped once
     * view is null.
     */
    @SuppressLint("HandlerLeak")
    private Handler pollHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000 && view != null) {
                if (queryPendingFlag) {
                    queryPayOrderAgain(tradeNo);
                } else {
                    queryPayOrder(tradeNo);
                }
            }
        }

    };

    /**
     * Shared by both order queries. Example with retryCount 0 after requestAliPay: an unfinished
     * reply sets it to 1 and posts a poll in 1000 ms, and the next unfinished replies take it to 2
     * and 3. The fourth unfinished reply reports pay_failed, so at most four queries are sent per
     * payment.
     */
    private Observer<PayResultVo> payResultObserver = new Observer<PayResultVo>() {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // Transport errors end polling with a network fault message; no further poll is
            // scheduled.
            if (view != null) {
                view.showTransferEmpty();
                view.onTransferStatusChanged(R.string.network_fault);
            }
        }

        @Override
        public void onNext(PayResultVo responseVo) {
            if (view != null) {
                int resId;
                if (responseVo.status == 200) {
                    if (responseVo.data.value) { //支付完成
                        view.showTransferEmpty();
                        resId = R.string.pay_success;
                    } else { //进行轮询
                        if (retryCount < 3) { //小于3次，进行轮询
                            retryCount += 1;
                            pollHandler.sendEmptyMessageDelayed(1000, 1000);
                            // Returning here skips the status message, so the view shows no result
                            // while the poll is pending.
                            return;
                        } else {
                            resId = R.string.pay_failed;
                            view.showTransferEmpty();
                        }
                    }
                } else {
                    // Codes 1005, 2303 and 7020 to 7022 send kicked_offline, and 1006 sends
                    // operate_timeout, through onTransferSelected, then return without
                    // onTransferStatusChanged. Codes 8000 and 8001 report pay_dealing. Any other
                    // code, or a missing data object, reports a network fault.
                    view.showTransferEmpty();
                    if (responseVo.data != null) {
                        switch (responseVo.data.errorCode) {
                            case 1005:
                                view.onTransferSelected(R.string.kicked_offline);
                                return;
                            case 1006:
                                view.onTransferSelected(R.string.operate_timeout);
                                return;
                            case 2303:
                                view.onTransferSelected(R.string.kicked_offline);
                                return;
                            case 7020:
                            case 7021:
                            case 7022:
                                view.onTransferSelected(R.string.kicked_offline);
                                return;
                            case 8000:
                            case 8001:
                                resId = R.string.pay_dealing;
                                break;
                            default:
                                resId = R.string.network_fault;
                        }
                    } else {
                        resId = R.string.network_fault;
                    }
                }
                view.onTransferStatusChanged(resId);
            }
        }
    };

    /**
     * Needs an attached view, since clearTransferInputs is called without a null check.
     * ApiException codes 1005 and 1006 go to onTransferSelected; every other error, API or not,
     * ends with network_fault.
     */
    public void loadBalance() {
        view.clearTransferInputs();

        addSubscription(DataManager.getInstance().getBalance().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Double>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showTransferEmpty();
                            if (e instanceof ApiException) {
                                switch (((ApiException) e).getCode()) {
                                    case 1005:
                                        view.onTransferSelected(R.string.kicked_offline);
                                        return;
                                    case 1006:
                                        view.onTransferSelected(R.string.operate_timeout);
                                        return;
                                    default:
                                }
                            }
                            view.onTransferStatusChanged(R.string.network_fault);
                        }
                    }

                    @Override
                    public void onNext(Double balance) {
                        if (view != null) {
                            // showTransferEmpty runs before the amount is shown, on success as
                            // well as on failure.
                            view.showTransferEmpty();
                            view.showTransferAmount(balance);
                        }
                    }
                }));
    }

    /**
     * 余额支付
     */
    public void payByBalance(String pwd, double amount) {
        // The password and amount go straight to DataManager. Any emitted Boolean counts as
        // success, because onNext reports pay_success without reading the value.
        addSubscription(DataManager.getInstance().payByBalance(pwd, amount).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showTransferEmpty();
                            if (e instanceof ApiException) {
                                switch (((ApiException) e).getCode()) {
                                    case 1005:
                                        view.onTransferSelected(R.string.kicked_offline);
                                        return;
                                    case 1006:
                                        view.onTransferSelected(R.string.operate_timeout);
                                        return;
                                    default:
                                }
                            }
                            view.onTransferStatusChanged(R.string.network_fault);
                        }
                    }

                    @Override
                    public void onNext(Boolean balance) {
                        if (view != null) {
                            view.showTransferEmpty();
                            view.onTransferStatusChanged(R.string.pay_success);
                        }
                    }
                }));
    }

    /**
     * Resets retryCount so the order queries that follow get a fresh three polls. Needs an
     * attached view, like the other request methods.
     */
    public void requestAliPay(double amount, String title, String subject) {
        retryCount = 0;
        view.clearTransferInputs();

        addSubscription(DataManager.getInstance().getAliPayInfo(amount, title, subject).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AliPayInfoVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showTransferEmpty();
                            view.onTransferStatusChanged(R.string.network_fault);
                        }
                    }

                    @Override
                    public void onNext(AliPayInfoVo responseVo) {
                        if (view != null) {
                            // On status 200, orderNum is stored before the payment parameter
                            // string goes to showTransferTip, so a query started from the view
                            // already has it. On other statuses, codes 6100 and 6101 report
                            // pay_failed.
                            if (responseVo.status == 200) {
                                orderNum = responseVo.data.orderNum;
                                view.showTransferTip(responseVo.data.payParam);
                            } else {
                                int resId;
                                view.showTransferEmpty();

                                if (responseVo.data != null) {
                                    switch (responseVo.data.errorCode) {
                                        case 1005:
                                            view.onTransferSelected(R.string.kicked_offline);
                                            return;
                                        case 1006:
                                            view.onTransferSelected(R.string.operate_timeout);
                                            return;
                                        case 2303:
                                            view.onTransferSelected(R.string.kicked_offline);
                                            return;
                                        case 7020:
                                        case 7021:
                                        case 7022:
                                            view.onTransferSelected(R.string.kicked_offline);
                                            return;
                                        case 6100:
                                        case 6101:
                                            resId = R.string.pay_failed;
                                            break;
                                        default:
                                            resId = R.string.network_fault;
                                    }
                                } else {
                                    resId = R.string.network_fault;
                                }
                                view.onTransferStatusChanged(resId);
                            }
                        }
                    }
                }));
    }

    /**
     * 查询支付结果
     */
    public void queryPayOrder(String tradeNo) {
        // Clears queryPendingFlag so a poll triggered by this reply calls queryPayOrder again, and
        // keeps tradeNo for that poll. orderNum must already be set by an earlier pay info reply.
        queryPendingFlag = false;
        this.tradeNo = tradeNo;

        view.clearTransferInputs();
        addSubscription(DataManager.getInstance().queryPayOrder(orderNum, tradeNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(payResultObserver));
    }

    /**
     * Same flow as requestAliPay, but the seven signing fields go to showTransferDetail, and
     * orderNum is stored after that call. Code 6102 is also treated as pay_failed here.
     */
    public void requestWxPay(double amount, String title, String subject) {
        retryCount = 0;
        view.clearTransferInputs();

        addSubscription(DataManager.getInstance().getWxPayInfo(amount, title, subject).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<WXPayInfoVo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showTransferEmpty();
                            view.onTransferStatusChanged(R.string.network_fault);
                        }
                    }

                    @Override
                    public void onNext(WXPayInfoVo responseVo) {
                        if (view != null) {
                            if (responseVo.status == 200) {
                                view.showTransferDetail(responseVo.data.appid, responseVo.data.partnerid,
                                        responseVo.data.prepayid, responseVo.data.packageName, responseVo.data.noncestr,
                                        responseVo.data.timestamp, responseVo.data.sign);
                                orderNum = responseVo.data.orderNum;
                            } else {
                                int resId;
                                view.showTransferEmpty();
                                if (responseVo.data != null) {
                                    switch (responseVo.data.errorCode) {
                                        case 1005:
                                            view.onTransferSelected(R.string.kicked_offline);
                                            return;
                                        case 1006:
                                            view.onTransferSelected(R.string.operate_timeout);
                                            return;
                                        case 2303:
                                            view.onTransferSelected(R.string.kicked_offline);
                                            return;
                                        case 7020:
                                        case 7021:
                                        case 7022:
                                            view.onTransferSelected(R.string.kicked_offline);
                                            return;
                                        case 6100:
                                        case 6101:
                                        case 6102:
                                            resId = R.string.pay_failed;
                                            break;
                                        default:
                                            resId = R.string.network_fault;
                                    }
                                } else {
                                    resId = R.string.network_fault;
                                }
                                view.onTransferStatusChanged(resId);
                            }
                        }
                    }
                }));
    }

    /**
     * 再次查询支付结果
     */
    public void queryPayOrderAgain(String tradeNo) {
        // Sets queryPendingFlag so polls from this reply keep calling queryPayOrderAgain.
        // Otherwise it matches queryPayOrder except for the DataManager method used.
        queryPendingFlag = true;
        this.tradeNo = tradeNo;

        view.clearTransferInputs();
        addSubscription(DataManager.getInstance().queryPayOrderAgain(orderNum, tradeNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(payResultObserver));
    }
}
