/*
 * Checks a typed compensation amount against the amount due for one batch, and only when it
 * matches asks DataManager to confirm the compensation for that batch. Each outcome is reported to
 * the view. The batch id and the amount due are fixed at construction.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import android.text.TextUtils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.inventory.view.ReaderView;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 缴费界面Presenter2
 */

public class PaymentPresenter2 extends BasePresenter<ReaderView> implements Presenter{

    private final long batchId;
    private final double amountDue;

    public PaymentPresenter2(long batchId, double amountDue) {
        this.batchId = batchId;
        this.amountDue = amountDue;
    }

    /**
     * Checks run in order: empty input, then format through PriceFormatter.isValidAmount, then the
     * parsed amount against amountDue. The first failed check shows its message and no request is
     * sent.
     */
    public void confirmPayment(String payAmount) {
        if (TextUtils.isEmpty(payAmount)) {
            view.showReaderName("赔款金额不能为空！");
            return;
        }
        if (!PriceFormatter.isValidAmount(payAmount)) {
            view.showReaderType(R.string.enter_correct_amount);
            return;
        }
        // Uses != on doubles, so the parsed value must equal amountDue exactly, and any
        // difference, however small, is rejected.
        if (PriceFormatter.parseAmount(payAmount) != amountDue) {
            view.showReaderName("赔款金额错误！");
            return;
        }
        // showLoading pairs with hideLoading in both callbacks, which run before any message is
        // shown.
        view.showLoading();
        addSubscription(DataManager.getInstance().confirmCompensation(batchId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        if (e instanceof ApiException) {
                            ApiException exception = (ApiException) e;
                            int errorCode = exception.getErrorCode();
                            if (errorCode == 1005) {
                                //异地登录的错误码
                                view.showReaderCount(R.string.kicked_offline);
                                return;
                            } else if (errorCode == 1006) {
                                //超时的错误码
                                view.showReaderCount(R.string.operate_timeout);
                                return;
                            } else if (errorCode == 4004) {
                                view.showReaderName("盘点批次已完成！");
                                return;
                            }
                            view.showReaderName(exception.getErrorMessage());
                            return;
                        }

                        view.showReaderType(R.string.error_code_500);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        // A false result is handled like an unknown failure and shows
                        // error_code_500. Only true reaches showNoReader.
                        if (result) {
                            //缴费成功
                            view.showNoReader();
                        } else {
                            view.showReaderType(R.string.error_code_500);
                        }
                    }
                }));
    }
}
